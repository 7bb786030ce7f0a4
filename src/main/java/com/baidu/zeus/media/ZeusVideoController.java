package com.baidu.zeus.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The default playback controller laid over a video.
 */
public class ZeusVideoController extends FrameLayout {

    public interface VideoPlayer {
        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();
    }

    private final VideoPlayer mPlayer;

    /**
     * update reads the player on every call, so it must not be null.
     */
    public ZeusVideoController(Context context, VideoPlayer player) {
        super(context);
        mPlayer = player;
    }

    // Shows the player's current position against its duration.
    public void update() {
        // For example, position 1500 and duration 60000 give "1500/60000".
        setContentDescription(mPlayer.getCurrentPosition() + "/" + mPlayer.getDuration());
    }

    public void show(boolean isPrepared) {
        setVisibility(View.VISIBLE);
        update();
    }
}
