package com.baidu.webkit.sdk.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebKit SDK's config file (the SDK can't be had): values by key, kept for the
 * process.
 */
public class CfgFileUtils {
    private static final Map<String, String> sValues = new HashMap<String, String>();

    public static synchronized String get(String key, String defaultValue) {
        String value = sValues.get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized void set(String key, String value) {
        sValues.put(key, value);
    }
}
