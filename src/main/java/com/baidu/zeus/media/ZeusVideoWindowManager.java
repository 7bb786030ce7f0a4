package com.baidu.zeus.media;

/**
 * The window modes a video view can be shown in.
 */
public interface ZeusVideoWindowManager {
    void enterFullScreenMode();

    void enterInlineMode();

    void enterFloatMode();

    // 1: fullscreen, 0: inline
    int getCurrentMode();
}
