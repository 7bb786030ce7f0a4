package org.chromium.android_webview;

import android.util.Log;

/**
 * Stand-in for the engine's rule-file loaders (the engine can't be had): it logs the folder it is
 * handed and whether it is an update.
 */
public class AwContents {
    private static final String TAG = "AwContents";

    public static void SiteInfoInit(String path, boolean update) {
        Log.d(TAG, "SiteInfoInit " + path + " update=" + update);
    }

    public static void SpdySwitchInit(String path, boolean update) {
        Log.d(TAG, "SpdySwitchInit " + path + " update=" + update);
    }

    public static void AdBlockInit(String path, boolean update) {
        Log.d(TAG, "AdBlockInit " + path + " update=" + update);
    }
}
