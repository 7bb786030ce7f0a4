package org.chromium.content.browser;

import android.view.View;

/**
 * Stand-in for the engine's full-screen video client (the engine can't be had): the host
 * implements it.
 */
public interface ContentVideoViewClient {
    void onShowCustomView(View view);

    void onDestroyContentVideoView();
}
