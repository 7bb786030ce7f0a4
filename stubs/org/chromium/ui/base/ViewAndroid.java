package org.chromium.ui.base;

/**
 * Stand-in for the engine's view wrapper (the engine can't be had): no native view is made here,
 * so its pointer is 0.
 */
public class ViewAndroid {
    private final WindowAndroid mWindow;
    private final ViewAndroidDelegate mDelegate;

    public ViewAndroid(WindowAndroid window, ViewAndroidDelegate delegate) {
        mWindow = window;
        mDelegate = delegate;
    }

    public long getNativePointer() {
        return 0;
    }
}
