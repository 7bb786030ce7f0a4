package org.chromium.ui.base;

import android.content.Context;

/**
 * Stand-in for the engine's window wrapper (the engine can't be had): it holds its context.
 */
public class WindowAndroid {
    private final Context mContext;

    public WindowAndroid(Context context) {
        mContext = context;
    }
}
