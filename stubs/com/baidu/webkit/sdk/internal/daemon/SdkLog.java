package com.baidu.webkit.sdk.internal.daemon;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the WebKit SDK's log encoder (the SDK can't be had): a plain URL-safe Base64 of
 * the text's UTF-8 bytes.
 */
public class SdkLog {
    public static String encodeLog(String log) {
        return Base64.encodeToString(log.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
