/*
 * Connects a web page's video element to a pluggable player and to a listener that reports events
 * back to the page. It builds a small view tree: a VideoContainer holding a FrameLayout that the
 * player draws into, plus a controller when one is present. It places that tree either inline, in
 * a content ViewGroup at a rect, or in a full-screen holder. Calls such as setDataSource, play,
 * pause and seekTo, together with player callbacks such as onPlayed, onPaused, onEnded and
 * onError, drive a state machine held in mCurrentState. While playing, a Timer polls the position
 * every 250 ms and posts controller updates back to this Handler. Full-screen state and its holder
 * are static, so all instances share them; the expected order is construct, setListener,
 * setDataSource, play, and finally destroy.
 */
package com.baidu.zeus.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.chromium.content.browser.ZeusVideoBridge;

/**
 * Extends Handler so the timer thread can hand controller work to the thread whose Looper this
 * object is bound to; the no-argument Handler constructor binds to the creating thread's Looper.
 */
public class ZeusHTML5VideoView extends Handler implements ZeusVideoWindowManager,
        ZeusVideoPlayerInterface.VideoPlayerListener, ZeusVideoController.VideoPlayer {
    private static String TAG = "[zeusvideo][ZeusHTML5VideoView]";

    /**
     * Events passed outward; each call here is guarded by a null check on mListener, so having no
     * listener is allowed.
     */
    public interface VideoViewListener {

        void onPlayed();

        void onTimeUpdate(int pos);

        void onPaused();

        void onSeeked();

        void onEnded();

        void onError(int code);

        void onRestoreState();

        void onCancelPlay();

        /**
         * Fired once per preparation with the duration and size read from the player when the
         * first onPlayed arrives in PREPARING.
         */
        void onPrepared(int duration, int width, int height);

        /**
         * Receives a freshly created holder; the listener must add it to a parent before
         * returning, otherwise enterFullScreenMode abandons full screen.
         */
        void onStartFullScreen(View view);

        void onStopFullScreen();

        void onExitFromFullscreen();
    }

    /**
     * The numeric order matters: onPaused accepts any state >= STATE_PREPARED, which covers
     * PREPARED, PLAYING, PAUSED, COMPLETED and ERROR.
     */
    private static final int STATE_INITIALIZED = 0;

    private static final int STATE_PREPARING = 1;

    private static final int STATE_PREPARED = 2;

    private static final int STATE_PLAYING = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_COMPLETED = 5;

    private static final int STATE_ERROR = 6;

    /**
     * Static, so it is shared by every instance: attach and detach in all instances follow it, and
     * only one layout is meant to sit in the full-screen holder.
     */
    private static boolean mIsFullScreen = false;

    private static FrameLayout mFullScreenVideoHolder = null;

    private ZeusVideoController mVideoController;

    private static final boolean CONFIG_ZEUS_CONTROLLER = false;

    // The timer for timeupdate events.
    private static final long TIMEUPDATE_PERIOD = 250;  // ms

    /**
     * Posted from the timer thread and handled in handleMessage.
     */
    private static final int MSG_UPDATE_CONTROLLER = 0;

    /**
     * arg1 carries 1 when the video counts as prepared and 0 after an end or an error.
     */
    private static final int MSG_SHOW_CONTROLLER = 1;

    /**
     * Size caps applied only to the player's holder by adjustVideoRectSize; the outer layout still
     * takes the full rect.
     */
    private static final int VIDEO_MAX_WIDTH = 3000;

    private static final int VIDEO_MAX_HEIGHT = 2000;

    // Timer for firing timeupdate events.
    private Timer mTimer;

    /**
     * Set by setListener; may stay null.
     */
    private VideoViewListener mListener;

    // Data, such as video url and so on.
    private HashMap<Integer, String> mDataSource;

    /**
     * One of the STATE_* values; reset returns it to STATE_INITIALIZED, which is also the field's
     * default of 0.
     */
    private int mCurrentState;

    /**
     * Stays 0 until preparation; 0 turns off clamping in seekTo and makes onEnded report a pause
     * rather than an end.
     */
    private int mDuration;

    /**
     * Target of the last seek, which the timer compares against to detect that the seek is done;
     * pause and error also store the resume position here.
     */
    private int mSaveSeekPosition;

    // Current playback position (in msec).
    private int mPosition;

    /**
     * Guards mSeeking and mSaveSeekPosition between seekTo on the caller's thread and the timer
     * thread.
     */
    private Object mLock = new Object();

    // If seeking.
    volatile private boolean mSeeking;

    /**
     * Set to null by destroy, after which most methods return early.
     */
    private ZeusVideoPlayerInterface mPlayer;

    /**
     * Inline parent; attach gives the layout AbsoluteLayout.LayoutParams and updateVideoRect casts
     * back to that type.
     */
    private ViewGroup mContentView;

    /**
     * Inline position and size; it starts as a 1x1 rect at the origin so attach can succeed before
     * the first updateVideoRect.
     */
    private Rect mRect;

    /**
     * Records whether the last updateVideoRect capped the holder; a change in it switches the
     * background between black and transparent.
     */
    private boolean mIsVideoSizeAdjusted;

    /**
     * Autoplay flag read in onPlayed: play sets it, and pause clears it while the video is still
     * preparing.
     */
    private boolean mPlayWhenPrepared;

    /**
     * Set only by show and hide; getVideoRect and getPluginVideoViewRect return null while it is
     * false.
     */
    private boolean mIsShown;

    /**
     * When true, play detaches and reattaches the layout first; a successful attach clears it.
     */
    private boolean mNeedReattach = false;

    /**
     * Outer view that gets moved between the content view and the full-screen holder.
     */
    public static class VideoContainer extends FrameLayout {
        public VideoContainer(Context context) {
            super(context);
        }
    }

    private VideoContainer mVideoLayout;

    /**
     * Handed to the player through setVideoViewHolder; getPluginVideoViewRect treats a child in it
     * as proof that the player has shown something.
     */
    private FrameLayout mVideoViewHolder;

    /**
     * Read from the player at preparation and cleared to 0 by reset.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private Context mContext;

    public ZeusHTML5VideoView(ViewGroup container, ZeusVideoPlayerInterface player) {
        super();
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>create ZeusHTML5VideoView");
        }
        // The context is taken from the container, so all views built here belong to the
        // container's context.
        mContext = container.getContext();
        mContentView = container;
        mVideoLayout = new VideoContainer(mContext);
        mVideoViewHolder = new FrameLayout(mContext);
        mPlayer = player;
        // The listener is registered before any playback call, so callbacks from the player reach
        // this object from the start.
        mPlayer.setListener(this);
        mPlayer.setVideoViewHolder(mVideoViewHolder);

        if (mVideoController != null && !mPlayer.needShowDefaultController()) {
            // Hides the default ZeusVideoController
            mVideoController.setVisibility(View.GONE);
        }
        // Placeholder rect that lets attach work before the first updateVideoRect.
        mRect = new Rect(0, 0, 1, 1);
        mIsShown = false;
        // Builds the view tree only; nothing becomes visible until show or attach adds the layout
        // to a parent.
        InitUI();
        // The state is already INITIALIZED here, so reset does not end the player; it only zeroes
        // the counters.
        reset();
    }

    /**
     * The holder fills the container and is centred; a controller, when present, is added after it
     * and so draws on top.
     */
    private void InitUI() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        // add video and video controller to Video Layout (mVideoLayout)
        mVideoLayout.addView(mVideoViewHolder, lp);
        if (mVideoController != null) {
            mVideoLayout.addView(mVideoController, lp);
        }
    }

    public void setListener(VideoViewListener listener) {
        mListener = listener;
    }

    // Call this when a new video is about to play.
    public void setDataSource(HashMap<Integer, String> data) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>setDataSource: " + data.get(0));
        }
        if (mPlayer == null) {
            return;
        }
        // When a source already exists, a null or empty new URL, or the same URL ignoring case, is
        // ignored. For example, a current "a.mp4" and a new "A.MP4" change nothing. With no
        // previous source, any map is accepted.
        if (data != null && mDataSource != null) {
            String curUrl = data.get(0);
            String lastUrl = mDataSource.get(0);
            if (curUrl == null || curUrl.isEmpty() || curUrl.equalsIgnoreCase(lastUrl)) {
                return;
            }
        }
        // Resetting first ends the old stream while the state still describes it, before
        // mDataSource is replaced.
        reset();
        mDataSource = data;
        mPlayer.setDataSource(data);
    }

    public HashMap<Integer, String> getDataSource() {
        return mDataSource;
    }

    // Call this when Video is able to start playing.
    public void play() {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>play");
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>mCurrentState=" + mCurrentState);
        }
        // The URL is kept under key 0; without a non-empty one there is nothing to play.
        if (mDataSource == null || mPlayer == null || mDataSource.get(0) == null || mDataSource.get(0).isEmpty()) {
            return;
        }
        if (mNeedReattach) {
            detach();
            attach();
        }
        // Set true to enable auto play once it is ready.
        mPlayWhenPrepared = true;

        // PREPARING waits, because onPlayed will resume since the flag is now set. PREPARED and
        // PAUSED resume, and PLAYING does nothing. INITIALIZED, COMPLETED and ERROR start a fresh
        // load through player.play.
        if (mCurrentState == STATE_PREPARING) {
            return;
        } else if (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PAUSED) {
            mPlayer.resume();
        } else if (mCurrentState == STATE_PLAYING) {
            return;
        } else {
            mPlayer.play();
            mCurrentState = STATE_PREPARING;
        }
    }

    /**
     * Delegates to the player and returns false when no player is set.
     */
    public boolean goBackOrForground(boolean forground) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d(TAG, "onGoBackOrForground isGoForground:" + forground);
        }
        boolean ret = false;
        if (mPlayer != null) {
            ret = mPlayer.goBackOrForground(forground);
            if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                Log.d(TAG, "onGoBackOrForground ret:" + ret);
            }
        }
        return ret;
    }

    public void pause() {
        if (mPlayer == null) {
            return;
        }
        // During preparation the player is paused and autoplay is cleared, so onPlayed parks the
        // video in PREPARED instead of playing it.
        if (mCurrentState == STATE_PREPARING) {
            if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                Log.d(TAG, "pause still preparing. mPlayWhenPrepared set false");
            }
            mPlayer.pause();
            mPlayWhenPrepared = false;
            return;
        }
        if (isPlaying()) {
            // The state becomes PAUSED before player.pause, so a synchronous onPaused callback
            // still passes its >= STATE_PREPARED check and saves the position.
            mCurrentState = STATE_PAUSED;
            mSaveSeekPosition = mPlayer.getCurrentPosition();
            mPlayer.pause();
        }
    }

    public void seekTo(int pos) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>seekTo: " + pos);
        }
        // mSeeking is raised here and lowered by the timer once the position reaches
        // mSaveSeekPosition, or by onPaused or onEnded.
        synchronized (mLock) {
            if (mPlayer != null) {
                mSeeking = true;
                // Clamped to the duration once it is known. Before preparation mDuration is 0, and
                // the position is passed on as requested.
                if (mDuration > 0 && pos >= mDuration) {
                    // For example, pos 90000 with mDuration 60000 becomes 60000, so the timer's >=
                    // check can still be met.
                    pos = mDuration;
                }
                mPlayer.seekTo(pos);
                mSaveSeekPosition = pos;
            }
        }
    }

    // Ends playback in the player.
    public void end() {
        // Leaves mCurrentState alone; only the player's later callbacks, if any, change it.
        if (mPlayer != null) {
            if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                Log.d("zeusvideo", "[ZeusHTML5VideoView]===>end ");
            }
            mPlayer.end();
        }
    }

    /**
     * Ends the player only in PREPARING, PREPARED, PLAYING or PAUSED. It keeps mDataSource,
     * mSaveSeekPosition, mPlayWhenPrepared and any running timer.
     */
    public void reset() {
        if (mPlayer != null &&
                (mCurrentState == STATE_PREPARING || mCurrentState == STATE_PREPARED
                        || mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED)) {
            mPlayer.end();
        }
        mCurrentState = STATE_INITIALIZED;
        mDuration = 0;
        mPosition = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    public void destroy() {
        // The timer stops first so that no tick reads the player while it is being released.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mPlayer != null) {
            mPlayer.end();
            // Clearing the listener and holder means later player callbacks no longer reach this
            // object or its views.
            mPlayer.setListener(null);
            mPlayer.setVideoViewHolder(null);
            mPlayer = null;
        }
        if (mVideoViewHolder != null) {
            mVideoViewHolder.removeAllViews();
            mVideoViewHolder = null;
        }
        if (mVideoController != null) {
            mVideoController.removeAllViews();
            mVideoController = null;
        }
        if (mVideoLayout != null) {
            mVideoLayout.removeAllViews();
            if (mContentView != null && mVideoLayout.getParent() == mContentView) {
                mContentView.removeView(mVideoLayout);
            }
            // The full-screen video ends full screen for every instance, and lets the holder go.
            if (mFullScreenVideoHolder != null && mVideoLayout.getParent() == mFullScreenVideoHolder) {
                mFullScreenVideoHolder.removeView(mVideoLayout);
                mFullScreenVideoHolder = null;
                mIsFullScreen = false;
            }
            mVideoLayout = null;
        }
        // After this the instance cannot be shown again, because mVideoLayout and mContentView are
        // null.
        mContext = null;
        mContentView = null;
    }

    /**
     * Fits the rect within 3000x2000 while keeping its aspect ratio, comparing the ratios by
     * cross-multiplying. For 6000x2000, 12,000,000 > 6,000,000, so the height becomes
     * round(3000*2000/6000) = 1000, giving 3000x1000. For 2000x4000 the width becomes
     * round(2000*2000/4000) = 1000, giving 1000x2000. Equal ratios give exactly 3000x2000.
     */
    private Rect adjustVideoRectSize(Rect rect) {
        if (rect.width() > 0 && rect.height() > 0) {
            if (rect.width() > VIDEO_MAX_WIDTH || (rect.height() > VIDEO_MAX_HEIGHT)) {
                int destWidth = VIDEO_MAX_WIDTH;
                int destHeight = VIDEO_MAX_HEIGHT;
                int srcWidth = rect.width();
                int srcHeight = rect.height();
                int rectX = rect.left;
                int rectY = rect.top;

                if (srcWidth * destHeight > destWidth * srcHeight) {
                    destHeight = Math.round(destWidth * srcHeight * 1.f / srcWidth);
                } else if (srcWidth * destHeight < destWidth * srcHeight) {
                    destWidth = Math.round(destHeight * srcWidth * 1.f / srcHeight);
                }

                // The rect passed in is changed in place and keeps its top-left corner.
                rect.set(rectX, rectY, rectX + destWidth, rectY + destHeight);
                mIsVideoSizeAdjusted = true;
            } else {
                mIsVideoSizeAdjusted = false;
            }
        } else {
            mIsVideoSizeAdjusted = false;
        }
        return rect;
    }

    /**
     * Stores the rect even when detached, hidden or full screen, so a later attach uses it. The
     * layout is changed only when position or size differs. lp is null while the layout has no
     * parent, and a failed cast is caught and logged.
     */
    public void updateVideoRect(Rect rect) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>updateVideoRect rect:" + rect);
        }
        mRect = rect;
        if (mContentView == null || mVideoLayout == null) {
            return;
        }
        if (mRect == null) {
            return;
        }
        if (mIsFullScreen) {
            return;
        }
        try {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mVideoLayout.getLayoutParams();
            if (lp != null) {
                if (lp.x != mRect.left || lp.y != mRect.top || lp.width != mRect.width()
                        || lp.height != mRect.height()) {
                    lp.x = mRect.left;
                    lp.y = mRect.top;
                    lp.width = mRect.width();
                    lp.height = mRect.height();
                    mVideoLayout.setLayoutParams(lp);
                    if (mVideoViewHolder != null) {
                        // Saved before adjustVideoRectSize overwrites the flag; the background
                        // changes only on a transition. Black fills the area around a capped
                        // holder.
                        boolean lastAdjust = mIsVideoSizeAdjusted;
                        // A copy is capped, so mRect and the caller's rect keep the layout's size.
                        Rect cappedRect = adjustVideoRectSize(new Rect(rect));
                        FrameLayout.LayoutParams lpVideo = (FrameLayout.LayoutParams) mVideoViewHolder
                                .getLayoutParams();
                        if (lpVideo != null) {
                            lpVideo.width = cappedRect.width();
                            lpVideo.height = cappedRect.height();
                            mVideoViewHolder.setLayoutParams(lpVideo);
                        }
                        if (lastAdjust != mIsVideoSizeAdjusted) {
                            if (mIsVideoSizeAdjusted) {
                                mVideoLayout.setBackgroundColor(Color.BLACK);
                            } else {
                                mVideoLayout.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.w(TAG, "updateVideoRect invoke fail ...", ex);
        }

    }

    /**
     * The inline rect, or null while hidden.
     */
    public Rect getVideoRect() {
        return mIsShown ? mRect : null;
    }

    public Rect getPluginVideoViewRect() {
        // Non-null only once the player has put a child into the holder.
        if (mIsShown && mVideoViewHolder != null && mVideoViewHolder.getChildCount() > 0) {
            return mRect;
        }
        return null;
    }

    /**
     * Moves the layout to a new parent. When the view is in full screen, detach and attach both
     * act on the full-screen holder instead, and a null container leaves the layout detached.
     */
    public void adjustContentView(ViewGroup newContainer) {
        if (mContentView != newContainer) {
            detach();
            mContentView = newContainer;
            attach();
        }
    }

    /**
     * Does nothing if the layout already has a parent. It returns true only when the layout was
     * actually added.
     */
    public boolean attach() {
        if (mVideoLayout != null && mVideoLayout.getParent() == null) {
            if (mIsFullScreen) {
                if (mFullScreenVideoHolder == null) {
                    return false;
                }
                if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                    Log.d("zeusvideo", "[ZeusHTML5VideoView]===>attach to fullscreen this=" + this);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mFullScreenVideoHolder.addView(mVideoLayout, lp);
                mNeedReattach = false;
                // Gives the controller focus, so it can take key input, when the player wants the
                // default controller.
                if (mPlayer.needShowDefaultController() && mVideoController != null) {
                    mVideoController.setFocusable(true);
                    mVideoController.setFocusableInTouchMode(true);
                    mVideoController.requestFocus();
                }
                return true;
            } else {
                if (mContentView == null || mVideoLayout == null || mRect == null) {
                    return false;
                }
                if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                    Log.d("zeusvideo", "[ZeusHTML5VideoView]===>attach to webview this=" + this);
                    Log.d("zeusvideo", "[ZeusHTML5VideoView]===>mRect=" + mRect);
                }
                // AbsoluteLayout params place the layout at mRect's top-left corner with its size.
                AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(mRect.width(), mRect.height(),
                        mRect.left, mRect.top);
                mContentView.addView(mVideoLayout, lp);
                mNeedReattach = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the layout only from the parent that matches the current mode; if it sits in the
     * other one, it stays where it is.
     */
    public void detach() {
        if (mVideoLayout != null && mVideoLayout.getParent() != null) {
            if (mIsFullScreen) {
                if (mFullScreenVideoHolder != null && mFullScreenVideoHolder == mVideoLayout.getParent()) {
                    if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                        Log.d("zeusvideo", "[ZeusHTML5VideoView]===>detach from fullscreen this=" + this);
                    }
                    mFullScreenVideoHolder.removeView(mVideoLayout);
                }
            } else if (mContentView != null && mContentView == mVideoLayout.getParent()) {
                if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                    Log.d("zeusvideo", "[ZeusHTML5VideoView]===>detach from webview this=" + this);
                }
                mContentView.removeView(mVideoLayout);
            }
        }
    }

    public void show() {
        if (!mIsShown) {
            // Every view is cleared from the shared holder first, so layouts of other instances
            // are dropped from it.
            if (mIsFullScreen && mFullScreenVideoHolder != null) {
                mFullScreenVideoHolder.removeAllViews();
            }
            attach();
            // Set even when attach fails, for example because the holder is missing.
            mIsShown = true;
        }
    }

    public void hide() {
        if (mIsShown) {
            detach();
            mIsShown = false;
        }
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Runs on the Handler's Looper thread, so controller views are touched there and not on the
     * timer thread.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_UPDATE_CONTROLLER:
            if (mVideoController != null) {
                mVideoController.update();
            }
            break;
        case MSG_SHOW_CONTROLLER:
            if (mVideoController != null) {
                boolean isPrepared = (msg.arg1 == 1);
                mVideoController.show(isPrepared);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void enterFullScreenMode() {
        if (mPlayer == null) {
            return;
        }
        if (mVideoLayout == null) {
            return;
        }
        if (mIsFullScreen) {
            return;
        }
        // A new holder is made on each entry; the listener is expected to give it a parent
        // synchronously.
        mFullScreenVideoHolder = new FrameLayout(mContext);
        if (mListener != null) {
            mListener.onStartFullScreen(mFullScreenVideoHolder);
        }
        if (mFullScreenVideoHolder.getParent() == null) {
            mFullScreenVideoHolder = null;
            return;
        }
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>enterFullScreenMode");
        }
        // Playback pauses while the views move, and resumes only if attach succeeded and the video
        // was playing before.
        boolean isPlaying = mPlayer.isPlaying();
        if (isPlaying) {
            mPlayer.pause();
        }
        detach();
        // Set before attach so that attach takes the full-screen branch; being static, it also
        // switches every other instance's mode.
        mIsFullScreen = true;
        // Playback resumes only if it was playing before entering full screen.
        if (attach() && isPlaying) {
            mPlayer.resume();
        }
    }

    @Override
    public void enterInlineMode() {
        if (mPlayer == null) {
            return;
        }
        if (mVideoLayout == null) {
            return;
        }
        if (!mIsFullScreen) {
            return;
        }
        // The listener is told first; if the content view is gone, the method returns with
        // mIsFullScreen still true.
        if (mListener != null) {
            mListener.onStopFullScreen();
        }
        if (mContentView == null) {
            return;
        }
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>enterInlineMode");
        }
        boolean isPlaying = mPlayer.isPlaying();
        if (isPlaying) {
            mPlayer.pause();
        }
        detach();
        mIsFullScreen = false;
        mFullScreenVideoHolder = null;
        if (attach()) {
            if (isPlaying) {
                mPlayer.resume();
            }
        } else {
            // With no inline place to return to, reset ends playback.
            reset();
        }
    }

    /**
     * Does nothing; getCurrentMode only ever reports inline or full screen.
     */
    @Override
    public void enterFloatMode() {
    }

    // 1: fullscreen, 0: inline
    @Override
    public int getCurrentMode() {
        return mIsFullScreen ? 1 : 0;
    }

    // VideoPlayerListener callbacks.
    @Override
    public void onPlayed() {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onPlayed mCurrentState = " + mCurrentState);
        }
        if (mPlayer == null) {
            return;
        }
        if (mCurrentState == STATE_PREPARING) {
            mCurrentState = STATE_PREPARED;
            mDuration = mPlayer.getDuration();
            mVideoWidth = mPlayer.getVideoWidth();
            mVideoHeight = mPlayer.getVideoHeight();
            if (mListener != null) {
                mListener.onPrepared(mDuration, mVideoWidth, mVideoHeight);
            }
            if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
                Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onPlayed onPrepared called "
                        + "isPlaying():" + mPlayer.isPlaying());
            }
            if (!mPlayer.isPlaying() && mPlayWhenPrepared) {
                mPlayer.resume();
                return;
            }
        }
        // Reached after a pause during preparation: the player is paused, and autoplay is re-armed
        // so the next onPlayed counts as playing.
        if (mCurrentState == STATE_PREPARED && !mPlayWhenPrepared) {
            mPlayer.pause();
            mPlayWhenPrepared = true;
        } else {
            mCurrentState = STATE_PLAYING;

            // Created at most once per playing period; onPaused, onEnded, onError, onCancelPlay
            // and destroy cancel it and set it to null.
            if (mTimer == null) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (mPlayer != null && mCurrentState == STATE_PLAYING) {
                            int curPosition = mPlayer.getCurrentPosition();
                            synchronized (mLock) {
                                // A seek counts as done once the position reaches its target. For
                                // a seek to 30000 and a tick reading 30120, the listener gets
                                // onTimeUpdate(30120) and then onSeeked, and the flag is cleared.
                                if (mSeeking && curPosition >= mSaveSeekPosition) {
                                    if (mListener != null) {
                                        mListener.onTimeUpdate(curPosition);
                                        mListener.onSeeked();
                                    }
                                    mSeeking = false;
                                }
                            }
                            // Avoid resend pos == 0 and pos == existed mPos.
                            if (curPosition != 0 && curPosition != mPosition) {
                                mPosition = curPosition;
                                if (mListener != null) {
                                    mListener.onTimeUpdate(curPosition);
                                }
                                // Only a message is sent, so the controller is updated on the
                                // Handler's thread.
                                sendEmptyMessage(MSG_UPDATE_CONTROLLER);
                            }
                        }
                    }
                }, TIMEUPDATE_PERIOD, TIMEUPDATE_PERIOD);
            }
            if (mListener != null) {
                mListener.onPlayed();
            }
        }
        // Sent after every onPlayed except the early return for autoplay, marking the video as
        // prepared.
        Message msg = obtainMessage();
        msg.what = MSG_SHOW_CONTROLLER;
        msg.arg1 = 1;
        sendMessage(msg);
    }

    @Override
    public void onPaused() {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onPaused");
        }
        if (mPlayer == null) {
            return;
        }
        // Only allow transition to PAUSED state from other "active" states.
        if (mCurrentState >= STATE_PREPARED) {
            mCurrentState = STATE_PAUSED;
            mSaveSeekPosition = mPosition;
            if (mTimer != null) {
                mTimer.purge();
                mTimer.cancel();
                mTimer = null;
            }
            if (mListener != null) {
                if (mSeeking) {
                    mListener.onSeeked();
                    mSeeking = false;
                }
                mListener.onPaused();
            }
            Message msg = obtainMessage();
            msg.what = MSG_SHOW_CONTROLLER;
            msg.arg1 = 1;
            sendMessage(msg);
        }
    }

    @Override
    public void onEnded() {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onEnded: mCurrentState=" + mCurrentState);
        }
        if (mPlayer == null || mCurrentState == STATE_ERROR) {
            return;
        }
        mCurrentState = STATE_COMPLETED;
        mPosition = mDuration;
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            if (mSeeking) {
                mListener.onSeeked();
                mSeeking = false;
            }
            // If mDuration is 0, no ended event is fired; pause is reported instead.
            if (mDuration > 0) {
                mSaveSeekPosition = 0;
                mPlayer.seekTo(mSaveSeekPosition);
                mListener.onEnded();
            } else {
                mListener.onPaused();
            }
        }
        Message msg = obtainMessage();
        msg.what = MSG_SHOW_CONTROLLER;
        msg.arg1 = 0;
        sendMessage(msg);
    }

    @Override
    public void onError(int extra) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onError: " + extra);
        }
        if (mPlayer == null) {
            return;
        }
        mCurrentState = STATE_ERROR;
        mSaveSeekPosition = mPosition;
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            mListener.onError(extra);
            mListener.onPaused();
        }
        Message msg = obtainMessage();
        msg.what = MSG_SHOW_CONTROLLER;
        msg.arg1 = 0;
        sendMessage(msg);
    }

    /**
     * Reached from onInfo code 100. It stops the timer and informs the listener before reset, so
     * the listener sees the cancel before the counters are cleared.
     */
    private void onCancelPlay() {
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mListener != null) {
            mListener.onCancelPlay();
        }
        reset();
    }

    /**
     * Only forwards the event; the mode switch happens in enterInlineMode.
     */
    void onExitFullscreen() {
        if (mListener != null) {
            mListener.onExitFromFullscreen();
        }
    }

    @Override
    public void onInfo(int what, Object extra) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>onInfo: what=" + what + " extra=" + extra);
        }
        // Codes other than 100 and 101 are ignored.
        switch (what) {
        case 100: // cancel play
            onCancelPlay();
            break;
        case 101: // exit full screen
            onExitFullscreen();
            break;
        }
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * Also passes the current holder to the player again.
     */
    public void setNeedReattach(boolean needReattach) {
        mNeedReattach = needReattach;
        if (mPlayer != null) {
            mPlayer.setVideoViewHolder(mVideoViewHolder);
        }
    }

    /**
     * Compares the URL exactly, unlike the case-insensitive check in setDataSource, so "a" against
     * "A" gives false. Two nulls count as the same, and with no data source the result is always
     * false.
     */
    public boolean isSameUrl(String url) {
        boolean isSame = false;
        if (mDataSource != null) {
            String curUrl = mDataSource.get(0);
            if (curUrl != null && url != null) {
                isSame = curUrl.equals(url);
            } else if (curUrl == null && url != null || curUrl != null && url == null) {
                isSame = false;
            } else {
                isSame = true;
            }
        }
        return isSame;
    }

    /**
     * Forwards to the player and does nothing once destroy has run.
     */
    public void notify(int what, Object extra) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusHTML5VideoView]===>notify what = " + what);
        }
        if (mPlayer != null) {
            mPlayer.notify(what, extra);
        }
    }

}
