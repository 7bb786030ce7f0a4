package com.baidu.webkit.sdk.internal.util;

import android.util.Log;

/**
 * Stand-in for the WebKit SDK's logger (the SDK can't be had): it writes to android.util.Log.
 */
public class BdLog {
    private static final String TAG = "BdLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
