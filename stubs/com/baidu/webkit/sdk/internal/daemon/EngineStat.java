package com.baidu.webkit.sdk.internal.daemon;

import android.content.Context;
import android.util.Log;

import com.baidu.webkit.sdk.BWebView;

/**
 * Stand-in for the WebKit SDK's engine statistics (the SDK can't be had): the statistics script
 * the SDK keeps, and its update, which only logs since no script server is here.
 */
public class EngineStat {
    public static byte[] mJsData = null;

    public static void tryToUpdataJsAsync(BWebView view, Context context) {
        Log.d("EngineStat", "tryToUpdataJsAsync " + view.getUrl());
    }
}
