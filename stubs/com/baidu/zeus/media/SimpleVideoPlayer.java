package com.baidu.zeus.media;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * Stand-in for the host's video player (no media decoder is here): it keeps its state, position
 * and duration, and tells its listener on the main looper, as a player does, when it plays,
 * pauses and reaches the end.
 */
public class SimpleVideoPlayer implements ZeusVideoPlayerInterface {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mMediaDuration;
    private final int mWidth;
    private final int mHeight;
    private VideoPlayerListener mListener;
    private FrameLayout mHolder;
    private HashMap<Integer, String> mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private int mPosition;

    /** The media's duration in ms and its size, as a decoder would find them. */
    public SimpleVideoPlayer(int duration, int width, int height) {
        mMediaDuration = duration;
        mWidth = width;
        mHeight = height;
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
    }

    public void setVideoViewHolder(FrameLayout holder) {
        mHolder = holder;
    }

    public boolean needShowDefaultController() {
        return false;
    }

    public void setDataSource(HashMap<Integer, String> data) {
        mDataSource = data;
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
    }

    public void play() {
        mPrepared = mDataSource != null;
        resume();
    }

    public void resume() {
        if (mPrepared && !mPlaying) {
            mPlaying = true;
            post(new Runnable() {
                public void run() {
                    mListener.onPlayed();
                }
            });
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            post(new Runnable() {
                public void run() {
                    mListener.onPaused();
                }
            });
        }
    }

    public void seekTo(int pos) {
        mPosition = Math.max(0, Math.min(pos, mMediaDuration));
    }

    /** Plays on to the end of the media. */
    public void playToEnd() {
        if (mPlaying) {
            mPlaying = false;
            mPosition = mMediaDuration;
            post(new Runnable() {
                public void run() {
                    mListener.onEnded();
                }
            });
        }
    }

    public void end() {
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
    }

    public boolean goBackOrForground(boolean forground) {
        return mPrepared;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getDuration() {
        return mPrepared ? mMediaDuration : 0;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public int getVideoWidth() {
        return mPrepared ? mWidth : 0;
    }

    public int getVideoHeight() {
        return mPrepared ? mHeight : 0;
    }

    public void notify(int what, Object extra) {
    }

    private void post(Runnable event) {
        mHandler.post(new Runnable() {
            public void run() {
                if (mListener != null) {
                    event.run();
                }
            }
        });
    }
}
