package com.baidu.webkit.sdk.internal.daemon;

import android.util.Log;

import com.baidu.webkit.sdk.BWebView;

/**
 * Stand-in for the WebKit SDK's URL security check (the SDK can't be had): no check server is
 * here, so it logs what it was asked to check.
 */
public class UrlSecurityCheckTask {
    public static void tryCheckUrlSecurityAsync(BWebView view, String url, String referer) {
        Log.d("UrlSecurityCheckTask", "check " + url + " referer " + referer);
    }
}
