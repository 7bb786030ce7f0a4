package com.baidu.webkit.sdk.internal.blink;

import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the WebKit SDK's global settings (the SDK can't be had): the cloud settings, the
 * httpdns cache and the engine-stat switch that the SDK fills, read back by key.
 */
public class WebSettingsGlobalBlink {
    private static final Map<String, String> sCloudSettings = new HashMap<String, String>();
    private static final Set<String> sHttpDnsHosts = new HashSet<String>();
    private static boolean sEnableEngineStat = false;

    public static synchronized void setCloudSettingsValue(String key, String value) {
        if (value == null) {
            sCloudSettings.remove(key);
        } else {
            sCloudSettings.put(key, value);
        }
    }

    public static synchronized String GetCloudSettingsValue(String key) {
        return sCloudSettings.get(key);
    }

    public static synchronized void setHttpDnsCache(String host, boolean cached) {
        if (cached) {
            sHttpDnsHosts.add(host);
        } else {
            sHttpDnsHosts.remove(host);
        }
    }

    public static synchronized boolean GetHttpDnsCache(String url) {
        return sHttpDnsHosts.contains(Uri.parse(url).getHost());
    }

    public static synchronized void setEnableEngineStat(boolean enable) {
        sEnableEngineStat = enable;
    }

    public static synchronized boolean getEnableEngineStat() {
        return sEnableEngineStat;
    }
}
