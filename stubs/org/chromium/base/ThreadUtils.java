package org.chromium.base;

import android.os.Looper;

/**
 * Stand-in for the engine's thread helper (the engine can't be had).
 */
public class ThreadUtils {
    public static void assertOnUiThread() {
        // This stub always throws off the main looper, while Chromium's check is a Java assert,
        // which is skipped when assertions are off.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the UI thread.");
        }
    }
}
