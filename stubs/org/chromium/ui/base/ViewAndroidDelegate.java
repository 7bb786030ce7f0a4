package org.chromium.ui.base;

import android.view.View;

/**
 * Stand-in for the engine's anchor-view delegate (the engine can't be had).
 */
public interface ViewAndroidDelegate {
    View acquireAnchorView();

    void setAnchorViewPosition(View view, float x, float y, float width, float height);

    void releaseAnchorView(View anchorView);
}
