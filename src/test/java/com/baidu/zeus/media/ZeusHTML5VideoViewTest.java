/*
 * Tests ZeusHTML5VideoView against a fake player and a fake listener, both of which record into
 * the shared mCalls list. mPlaying and mDuration let a test choose what the player answers.
 * mHolder captures the holder the view hands the player, and mWindow is the full-screen target,
 * left null until a test sets it. The tests check the order of player commands and listener
 * reports, repeated sources, seek limits, rect capping and switching between inline and
 * full-screen modes.
 */
package com.baidu.zeus.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeusHTML5VideoViewTest {
    private final List<String> mCalls = new ArrayList<String>();
    private final AbsoluteLayout mContainer = new AbsoluteLayout(RuntimeEnvironment.getApplication());
    private FrameLayout mHolder;
    private boolean mPlaying;
    /**
     * The duration the fake reports: onPrepared passes it on, and seeks beyond it are limited to
     * it.
     */
    private int mDuration = 1000;

    /** The player: records what the view asks of it; the test plays its callbacks. */
    private final ZeusVideoPlayerInterface mPlayer = new ZeusVideoPlayerInterface() {
        public void setListener(VideoPlayerListener listener) {}
        public void setVideoViewHolder(FrameLayout holder) {
            // Keeps the last non-null holder, so the rect test can reach the holder and its
            // parent.
            if (holder != null) {
                mHolder = holder;
            }
        }
        public boolean needShowDefaultController() { return false; }
        public void setDataSource(HashMap<Integer, String> data) { mCalls.add("source " + data.get(0)); }
        public void play() { mCalls.add("play"); }
        public void resume() { mCalls.add("resume"); }
        public void pause() { mCalls.add("pause"); }
        public void seekTo(int pos) { mCalls.add("seek " + pos); }
        public void end() { mCalls.add("end"); }
        public boolean goBackOrForground(boolean forground) { return true; }
        public boolean isPlaying() { return mPlaying; }
        public int getDuration() { return mDuration; }
        public int getCurrentPosition() { return 0; }
        public int getVideoWidth() { return 640; }
        public int getVideoHeight() { return 360; }
        public void notify(int what, Object extra) {}
    };

    /**
     * The view starts with no listener; tests that need reports call setListener first.
     */
    private final ZeusHTML5VideoView mView = new ZeusHTML5VideoView(mContainer, mPlayer);

    /** The listener: records what the view reports, and places the full-screen holder. */
    private final ZeusHTML5VideoView.VideoViewListener mListener = new ZeusHTML5VideoView.VideoViewListener() {
        public void onPlayed() { mCalls.add("onPlayed"); }
        public void onTimeUpdate(int pos) {}
        public void onPaused() { mCalls.add("onPaused"); }
        public void onSeeked() {}
        public void onEnded() { mCalls.add("onEnded"); }
        public void onError(int code) { mCalls.add("onError " + code); }
        public void onRestoreState() {}
        public void onCancelPlay() {}
        public void onPrepared(int duration, int width, int height) {
            mCalls.add("onPrepared " + duration + " " + width + "x" + height);
        }
        public void onStartFullScreen(View view) {
            // While mWindow is null the full-screen view is not attached, which the full-screen
            // test uses to show the view stays inline.
            if (mWindow != null) {
                mWindow.addView(view);
            }
        }
        public void onStopFullScreen() {
            // Clearing mWindow takes the video out of full screen so the view can return it to the
            // container.
            mWindow.removeAllViews();
        }
        public void onExitFromFullscreen() {}
    };

    /**
     * Read only when the listener runs, so the listener sees whatever value a test gave it last.
     */
    private FrameLayout mWindow;

    @After
    public void destroy() {
        mView.destroy();
    }

    private void source(String url) {
        HashMap<Integer, String> data = new HashMap<Integer, String>();
        // Key 0 of the data map carries the video URL.
        data.put(0, url);
        mView.setDataSource(data);
    }

    private void startPlaying() {
        mView.setListener(mListener);
        source("http://v.test/a.mp4");
        mView.play();
        // mPlaying is set before onPlayed, so the view sees a playing player when the callback
        // arrives.
        mPlaying = true;
        mView.onPlayed();
    }

    @Test
    public void playPreparesOnTheFirstPlayedAndReportsPlaying() {
        startPlaying();
        // onPrepared is sent on the first onPlayed, with 1000 ms from mDuration and 640x360 from
        // the fake.
        assertEquals(List.of("source http://v.test/a.mp4", "play", "onPrepared 1000 640x360", "onPlayed"), mCalls);
        mCalls.clear();
        // The same URL, the same URL in another case, an empty string and null send nothing to the
        // player.
        source("http://v.test/a.mp4");
        source("HTTP://V.TEST/A.MP4");
        source("");
        source(null);
        assertEquals(List.of(), mCalls);
        source("http://v.test/b.mp4");
        // A different URL ends the current playback before setting the new source.
        assertEquals(List.of("end", "source http://v.test/b.mp4"), mCalls);
    }

    @Test
    public void pauseWhilePreparingKeepsPlaybackFromStarting() {
        mView.setListener(mListener);
        source("http://v.test/a.mp4");
        mView.play();
        mView.pause();
        mPlaying = true;
        mView.onPlayed();
        // A pause while preparing wins: after onPlayed the view reports onPrepared, then pauses
        // the player again and does not report onPlayed.
        assertEquals(List.of("source http://v.test/a.mp4", "play", "pause", "onPrepared 1000 640x360", "pause"),
                mCalls);
    }

    @Test
    public void seekEndAndErrorFollowTheDuration() {
        startPlaying();
        mCalls.clear();
        mView.seekTo(5000);
        mView.onEnded();
        mView.onError(2);
        // Seeking to 5000 is limited to the 1000 ms duration; the end seeks back to 0 before
        // onEnded; an error reports its code and then onPaused.
        assertEquals(List.of("seek 1000", "seek 0", "onEnded", "onError 2", "onPaused"), mCalls);

        mCalls.clear();
        source("http://v.test/b.mp4");
        mView.onEnded();
        // After a new source, an end gives only onPaused, with no seek back and no onEnded.
        assertEquals(List.of("source http://v.test/b.mp4", "onPaused"), mCalls);
    }

    @Test
    public void aLargeRectIsCappedKeepingItsAspectRatio() {
        mView.show();
        // A 6000x2000 rect is 3:1; the parent takes the full 6000 width while the holder is
        // limited to 3000x1000, which keeps the 3:1 ratio.
        mView.updateVideoRect(new Rect(0, 0, 6000, 2000));
        assertEquals(6000, ((View) mHolder.getParent()).getLayoutParams().width);
        assertEquals(3000, mHolder.getLayoutParams().width);
        assertEquals(1000, mHolder.getLayoutParams().height);
    }

    @Test
    public void fullScreenMovesTheVideoIntoTheListenersHolder() {
        mView.setListener(mListener);
        mView.show();
        View video = mContainer.getChildAt(0);
        mView.enterFullScreenMode();
        // With no window from the listener, full screen is refused and the mode stays 0.
        assertEquals(0, mView.getCurrentMode());

        mWindow = new FrameLayout(RuntimeEnvironment.getApplication());
        mView.enterFullScreenMode();
        assertEquals(1, mView.getCurrentMode());
        // In full screen the video sits inside a holder that the listener placed in mWindow.
        assertSame(mWindow, video.getParent().getParent());
        mView.enterInlineMode();
        assertEquals(0, mView.getCurrentMode());
        assertSame(mContainer, video.getParent());
        // Nothing was playing, so neither move paused or resumed the player.
        assertEquals(List.of(), mCalls);

        // A playing video pauses for the move and plays on; destroying it ends full screen.
        mPlaying = true;
        mView.enterFullScreenMode();
        assertEquals(List.of("pause", "resume"), mCalls);
        mView.destroy();
        // A new view on the same container starts inline, since destroy ended full screen.
        assertEquals(0, new ZeusHTML5VideoView(mContainer, mPlayer).getCurrentMode());
    }
}
