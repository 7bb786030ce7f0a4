package com.baidu.zeus.media;

import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * The player behind a ZeusHTML5VideoView, made by the host's video player factory.
 */
public interface ZeusVideoPlayerInterface {

    /**
     * Events the player reports back through the listener given to setListener.
     */
    interface VideoPlayerListener {
        void onPlayed();

        void onPaused();

        void onEnded();

        void onError(int extra);

        void onInfo(int what, Object extra);
    }

    void setListener(VideoPlayerListener listener);

    // The player places its video in this holder.
    void setVideoViewHolder(FrameLayout holder);

    /**
     * When true, the default controller is laid over this player's video.
     */
    boolean needShowDefaultController();

    // Keys: 0 url, 1 page title, 2 user agent, 3 cookie, 4 hide-url flag, 5 page url.
    void setDataSource(HashMap<Integer, String> data);

    void play();

    void resume();

    void pause();

    void seekTo(int pos);

    void end();

    boolean goBackOrForground(boolean forground);

    boolean isPlaying();

    int getDuration();

    int getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    void notify(int what, Object extra);
}
