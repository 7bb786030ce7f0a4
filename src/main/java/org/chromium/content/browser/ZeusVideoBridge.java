/*
 * Connects a native media player to a Java video view that plays a page's video over the content
 * view, and turns the view's playback events back into native callbacks. Native code creates the
 * bridge with createContentVideoView, asks for a view through requestVideoView, sets a data
 * source, then drives start, pause and seekTo while sending position rects through
 * updateVideoPosition. Listener callbacks from the view update cached duration, size, position and
 * playing state, then post message codes to a Handler that forwards each one to a native method
 * while the native pointer is nonzero. A static current bridge means that requesting a view tears
 * down the previous bridge's view and leaves a cover view whose button rebuilds the view and
 * replays the stored data source. Rects arrive in CSS units, are converted to local pixels, and
 * are shifted by scroll or fixed-position offsets before reaching the view.
 */
package org.chromium.content.browser;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.baidu.zeus.media.ZeusHTML5VideoView;
import com.baidu.zeus.media.ZeusVideoCoverView;
import com.baidu.zeus.media.ZeusVideoPlayerInterface;

import java.util.HashMap;

import org.chromium.base.CalledByNative;
import org.chromium.base.JNINamespace;
import org.chromium.base.ThreadUtils;
import org.chromium.ui.base.ViewAndroid;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

@JNINamespace("content")
public class ZeusVideoBridge implements ZeusHTML5VideoView.VideoViewListener,
        ZeusVideoCoverView.CoverButtonListener, ViewAndroidDelegate {
    private static final String TAG = "[zeusvideo]" + "[ZeusVideoBridge]";
    private static final boolean CONFIG_MULTI_VIDEO_VIEW = false;
    /**
     * Gates only the Log calls wrapped in it; the other Log.d calls in this class run regardless.
     */
    public static boolean ZEUS_VIDEO_DEBUG = false;
    /**
     * Static, so it is shared by every bridge; goBackOrForground sets it true only when the view
     * accepted a move to the background.
     */
    public static boolean isSmallWindowStatus = false;
    // A media player error that occurs not in the video decode stage.
    private static final int MEDIA_ERROR_FORMAT = 0;
    // A media player error that occurs in the video decode stage.
    private static final int MEDIA_ERROR_DECODE = 1;
    // A media player error indicating that the video resource is not valid for
    // progressive playback.
    private static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 2;
    // A media player error thrown when an invalid state transition is encountered.
    private static final int MEDIA_ERROR_INVALID_CODE = 3;
    /**
     * Message codes posted to mCallbackHandler, each mapped to one native callback in
     * handleMessage; ON_MEDIA_ERROR carries the error type in arg1, and ON_CANCEL_PLAYED carries 1
     * for cancel or 0 for resume.
     */
    private static final int ON_PLAYED = 0;
    private static final int ON_PAUSED = 1;
    private static final int ON_ENDED = 2;
    private static final int ON_PREPARED = 3;
    private static final int ON_DURATION_CHANGED = 4;
    private static final int ON_VIDEO_SIZE_CHANGED = 5;
    private static final int ON_SEEK_COMPLETED = 6;
    private static final int ON_MEDIA_ERROR = 7;
    private static final int ON_EXIT_FULLSCREEN = 8;
    private static final int ON_CANCEL_PLAYED = 9;

    /**
     * The bridge that last got a video view through requestVideoView; destroyContentVideoView
     * clears it only when it still points at that bridge.
     */
    private static ZeusVideoBridge mCurProxy = null;
    private final ContentViewCore mContentViewCore;
    private ZeusHTML5VideoView mVideoView = null;
    private ZeusVideoCoverView mCoverView = null;
    /**
     * Last map given to the view, kept so onCoverButtonClicked can feed it to a freshly built
     * view.
     */
    private HashMap<Integer, String> mDataSource = null;
    private ViewAndroid mViewAndroid = null;
    private ViewGroup mContainerView = null;
    /**
     * Host for fixed-position videos; stays null when the container's parent is not a ViewGroup,
     * and fixed videos then go into the container.
     */
    private ViewGroup mParentView = null;
    private Handler mCallbackHandler;
    /**
     * Zeroed by destroyContentVideoView; handleMessage drops every message while it is zero, so no
     * native call follows teardown.
     */
    private long mNativeZeusVideoBridge;
    /**
     * These cached values back the native getters, which return them only while a video view
     * exists.
     */
    private int mDuration = 0;
    private int mCurrentPosition = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean mIsPlaying;
    ContentVideoViewClient mClient = null;
    private boolean mFullscreen = false;
    /**
     * Result of the last updateVideoPosition call; setDataSource reads it to accept special URLs
     * without a view.
     */
    private boolean hasEmptyRect = false;
    /**
     * Last rect from native in CSS units; mVideoLocalRectF holds the same rect in pixels, before
     * any scroll or fixed offset is added.
     */
    private RectF mVideoCssRectF;
    private RectF mVideoLocalRectF;
    /**
     * Substrings matched by isSpecialURL against the video URL; any match makes the URL special.
     */
    String suffix[] = {"sohu.com"};
    /**
     * Set by onCancelPlay; while true, the native requestVideoView and start do nothing. Cleared
     * by onCoverButtonClicked and reapplied from the ON_CANCEL_PLAYED message.
     */
    private boolean mCancelPlayed = false;
    /**
     * True when the view is hosted in mParentView and placed with mOffsetX and mOffsetY instead of
     * the page scroll.
     */
    private boolean mIsPositionFixed = false;
    // Offset of a fixed-position video view when the view is scrolled past its origin
    private float mOffsetX = 0;
    private float mOffsetY = 0;
    /**
     * True after the view was sent to the background, either by an empty rect or by
     * goBackOrForground(false).
     */
    private boolean mIsBackground = false;

    /**
     * The Handler is created here on the calling thread, which createContentVideoView asserts is
     * the UI thread, so native callbacks are delivered there.
     */
    protected ZeusVideoBridge(Context context, long nativePointer,
            ContentVideoViewClient client, ContentViewCore contentViewCore) {
        mNativeZeusVideoBridge = nativePointer;
        mContentViewCore = contentViewCore;
        mContainerView = mContentViewCore.getContainerView();
        // The parent is kept only when it can hold child views, since fixed-position videos are
        // added to it.
        if (mContainerView.getParent() instanceof ViewGroup) {
            mParentView = (ViewGroup)mContainerView.getParent();
        }
        // This bridge is the ViewAndroid's delegate, and the ViewAndroid's native pointer is what
        // getNativeViewAndroid hands to native.
        mViewAndroid = new ViewAndroid(
                new WindowAndroid(context.getApplicationContext()), this);
        mClient = client;
        createCallBackHandler();
    }

    /**
     * Returns null, and builds no bridge, when the context or its application context is null.
     */
    @CalledByNative
    public static ZeusVideoBridge createContentVideoView(Context context,
            long nativePointer, ContentVideoViewClient client, ContentViewCore contentViewCore,
            boolean legacy) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG) {
            Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative createContentVideoView");
        }
        ThreadUtils.assertOnUiThread();
        if (context == null || context.getApplicationContext() == null) return null;
        return new ZeusVideoBridge(
                context.getApplicationContext(), nativePointer, client, contentViewCore);
    }

    /**
     * Asks the content view core's factory for a player and wraps it in a view hosted in the
     * parent for fixed videos, or else in the container. mIsPositionFixed records the host
     * actually chosen, so a fixed request with no parent falls back to the container and stores
     * false. Returns null when the factory, the container or the player is missing.
     */
    private ZeusHTML5VideoView createNewVideoView(boolean isFixed) {
        ZeusHTML5VideoView videoView = null;
        if (mContentViewCore != null && mContentViewCore.getVideoPlayerFactory() != null
                && mContainerView != null) {
            Context context = mContainerView.getContext();
            ZeusVideoPlayerInterface player = mContentViewCore.getVideoPlayerFactory().create(
                    context);
            if (player != null) {
                if (isFixed && mParentView != null) {
                    videoView = new ZeusHTML5VideoView(mParentView, player);
                    mIsPositionFixed = true;
                } else {
                    videoView = new ZeusHTML5VideoView(mContainerView, player);
                    mIsPositionFixed = false;
                }
                videoView.setListener(this);
            } else {
                Log.w(TAG, "factory create video player error!!!");
            }
        }
        return videoView;
    }

    /**
     * Runs on the previous current bridge from requestVideoView, and from onCancelPlay. Before the
     * view goes, a cover view is placed over the same rect in the container; clearing the listener
     * first stops events from the dying view reaching this bridge.
     */
    private void destroyVideoView() {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG)
            Log.d(TAG, "destroyVideoView called !!!! mVideoView:" + mVideoView);
        if (mVideoView != null) {
            Rect rect = mVideoView.getVideoRect();
            // A cover is built at most once, and none is built when the view reports no rect.
            if (mCoverView == null
                    && mContentViewCore != null && mContainerView != null && rect != null) {
                mCoverView = new ZeusVideoCoverView(mContainerView.getContext()
                        .getApplicationContext());
                // The params take width, height, x and y; a rect of (10, 20, 330, 200) gives a 320
                // by 180 cover at (10, 20).
                AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                        rect.width(), rect.height(), rect.left, rect.top);
                mContentViewCore.getContainerView().addView(mCoverView, lp);
                mCoverView.setListener(this);
            }
            mVideoView.setListener(null);
            mVideoView.destroy();
            mVideoView = null;
        }
    }

    @CalledByNative
    private boolean isVideoViewInited() {
        return mVideoView != null;
    }

    /**
     * Does nothing while playback is cancelled. Otherwise it makes sure a view exists and this
     * bridge is current, resends the same notify(1, null) that enterFullscreen uses when
     * fullscreen was asked for earlier, shows the view and positions it.
     */
    @CalledByNative
    private void requestVideoView(float x, float y, float right, float bottom, boolean isFixed) {
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG)
            Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative requestVideoView mCancelPlayed:"
                    + mCancelPlayed + " isPositionFixed:" + isFixed);
        if (!mCancelPlayed) {
            requestVideoView(isFixed);
            if (mFullscreen && mVideoView != null)
                mVideoView.notify(1, null);
            if (mVideoView != null)
                mVideoView.show();
            updateVideoPosition(x, y, right, bottom, isFixed);
        }
    }

    /**
     * An existing view is kept. If creation fails, mVideoView stays null but this bridge still
     * becomes the current one.
     */
    public void requestVideoView(boolean isFixed) {
        // Create a ZeusHTML5VideoView
        if (mVideoView == null) {
            mVideoView = createNewVideoView(isFixed);
            if (mVideoView == null) {
                if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG)
                    Log.w(TAG, "createNewVideoView error !!!!");
            }
        }
        if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG)
            Log.d(TAG, "requestVideoView mVideoView:" + mVideoView + " mCurProxy:" + mCurProxy
                    + " this:" + this);
        // Only the previous current bridge loses its view here; this bridge's own view is left
        // alone.
        if (mCurProxy != null && mCurProxy != this) {
            // Only one bridge keeps a video view; tear down the previous one.
            if (ZeusVideoBridge.ZEUS_VIDEO_DEBUG)
                Log.d(TAG, "requestVideoView ZeusHTML5VideoView destroyVideoView");
            mCurProxy.destroyVideoView();
        }
        mCurProxy = this;
        if (mContentViewCore != null) {
            // 记录当前 ContentViewCore 所对应的 ZeusVideoBridge
            mContentViewCore.setZeusVideoBridge(this);
            mContentViewCore.removeZeusVideoBridge(this);
            mContentViewCore.addZeusVideoBridge(this);
        }
    }

    /**
     * Returns the view's answer, or false when there is no view. For example, a false argument
     * answered true sets isSmallWindowStatus and mIsBackground true, and a later true argument
     * clears both; mIsBackground follows the argument even when the view answers false.
     */
    public boolean goBackOrForground(boolean is_goForground) {
        Log.d(TAG, "onGoBackOrForground is_goForground:" + is_goForground);
        boolean ret = false;
        if (mVideoView != null) {
            ret = mVideoView.goBackOrForground(is_goForground);
            isSmallWindowStatus = ret && !is_goForground;
            mIsBackground = !is_goForground;
        }
        return ret;
    }

    /**
     * The rect counts as empty when it has no positive extent, e.g. x=10, right=10 gives
     * 10 - 10 = 0, so it is empty.
     */
    private boolean isEmptyRect(float x, float y, float right, float bottom) {
        if ((right - x <= 0.0) || (bottom - y <= 0.0)) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty URL is never special.
     */
    private boolean isSpecialURL(String url) {
        boolean isSpecial = false;
        if (url != null && url.length() > 0) {
            for (String rule : suffix) {
                if (url.contains(rule)) {
                    isSpecial = true;
                    break;
                }
            }
        }
        return isSpecial;
    }

    /**
     * Moves the view to the host that matches mIsPositionFixed, using the same container fallback
     * as createNewVideoView when there is no parent.
     */
    private void adjustVideoContentView() {
        if (mVideoView != null) {
            ViewGroup rootContent = null;
            if (mParentView != null && mIsPositionFixed) {
                rootContent = mParentView;
            } else {
                rootContent = mContainerView;
            }
            mVideoView.adjustContentView(rootContent);
        }
    }

    /**
     * Works in three stages: re-host the view when the fixed flag changes, pause and background on
     * an empty rect or return to the foreground on a non-empty one, then convert the rect and push
     * it to the view or cover. refreshVideoRect replays the stored rect through here.
     */
    @CalledByNative
    private void updateVideoPosition(float x, float y, float right, float bottom, boolean isFixed) {
        if (ZEUS_VIDEO_DEBUG)
            Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative updateVideoPosition isPositionFixed:" + isFixed
                + " mIsPositionFixed:" + mIsPositionFixed);
        if (mIsPositionFixed != isFixed) {
            mIsPositionFixed = isFixed;
            adjustVideoContentView();
        }
        // An empty rect pauses playback and sends the video to the background
        hasEmptyRect = isEmptyRect(x, y, right, bottom);
        if (hasEmptyRect) {
            // mIsPlaying is cleared and ON_PAUSED posted here whether or not the view also reports
            // onPaused.
            if (mVideoView != null) {
                mVideoView.pause();
                mIsPlaying = false;
                sendCallbackMessage(ON_PAUSED);
                // The background call is made once per empty period; a run of empty rects does not
                // call goBackOrForground again.
                if (!mIsBackground) {
                    mIsBackground = true;
                    goBackOrForground(false);
                }
            }
        } else if (mIsBackground) {
            mIsBackground = false;
            goBackOrForground(true);
        }
        // The first rect is always converted.
        if (mVideoCssRectF == null) {
            mVideoCssRectF = new RectF(x, y, right, bottom);
            updateLocalRect();
        } else {
            float oldWidth = mVideoCssRectF.width();
            float oldHeight = mVideoCssRectF.height();
            mVideoCssRectF.set(x, y, right, bottom);
            float newWidth = mVideoCssRectF.width();
            float newHeight = mVideoCssRectF.height();
            // A scrolling video's local rect is recomputed on every call. A fixed video's is
            // recomputed only when the size changes or none exists yet, so a fixed rect moving
            // from (0, 0, 320, 180) to (0, 50, 320, 230) keeps its old local rect and is placed by
            // mOffsetX and mOffsetY.
            if ((!mIsPositionFixed) || oldWidth != newWidth || oldHeight != newHeight
                    || mVideoLocalRectF == null) {
                updateLocalRect();
            }
        }

        // When the video view was torn down and replaced by a cover, the cover follows the rect
        // instead.
        if (mVideoView != null) {
            Rect rect = getAbsoluteRect();
            mVideoView.updateVideoRect(rect);
        } else if (mCoverView != null) { // in case of cover view is displaying
            Rect rect = getAbsoluteRect();
            mCoverView.updateVideoRect(rect);
        }
    }

    /**
     * Converts the CSS corners to pixels through RenderCoordinates and reuses the existing RectF
     * when there is one.
     */
    private void updateLocalRect() {
        if (mVideoCssRectF != null) {
            RenderCoordinates renderCoords = mContentViewCore.getRenderCoordinates();
            RenderCoordinates.NormalizedPoint leftTop = renderCoords.createNormalizedPoint();
            RenderCoordinates.NormalizedPoint bottomRight = renderCoords.createNormalizedPoint();
            leftTop.setAbsoluteCss(mVideoCssRectF.left, mVideoCssRectF.top);
            bottomRight.setAbsoluteCss(mVideoCssRectF.right, mVideoCssRectF.bottom);
            if (mVideoLocalRectF == null) {
                mVideoLocalRectF = new RectF(leftTop.getXPix(), leftTop.getYPix(),
                        bottomRight.getXPix(), bottomRight.getYPix());
            } else {
                mVideoLocalRectF.set(leftTop.getXPix(), leftTop.getYPix(),
                        bottomRight.getXPix(), bottomRight.getYPix());
            }
        }
    }

    /**
     * With no local rect yet this gives an all-zero rect. A scrolling video adds the scroll pixels
     * plus the full title height; a fixed video adds mOffsetX, mOffsetY and the visible title
     * height. For example, a local rect (100, 200, 420, 380) with scroll (0, 500) and title 60
     * gives (100, 760, 420, 940); each edge is rounded separately.
     */
    private Rect getAbsoluteRect() {
        Rect rect = null;
        if (mVideoLocalRectF == null) {
            return new Rect(0, 0, 0, 0);
        } else {
            float offsetX = 0;
            float offsetY = 0;
            if (!mIsPositionFixed) {
                RenderCoordinates renderCoords = mContentViewCore.getRenderCoordinates();
                offsetX = renderCoords.getScrollXPix();
                offsetY = renderCoords.getScrollYPix() + mContentViewCore.getTitleHeight();
            } else {
                offsetX = mOffsetX;
                offsetY = mOffsetY + mContentViewCore.getVisibleTitleHeight();
            }
            int left = Math.round(mVideoLocalRectF.left + offsetX);
            int top = Math.round(mVideoLocalRectF.top + offsetY);
            int right = Math.round(mVideoLocalRectF.right + offsetX);
            int bottom = Math.round(mVideoLocalRectF.bottom + offsetY);
            rect =  new Rect(left, top, right, bottom);
        }
        return rect;
    }

    /**
     * Must only be called while a video view exists, since getVideoView() is dereferenced
     * directly. For a fixed video the view's rect is shifted by the scroll pixels into page
     * coordinates; other rects are returned as the view gives them.
     */
    public Rect getValidVideoRect() {
        Rect rect = getVideoView().getPluginVideoViewRect();
        if (mIsPositionFixed && rect != null) {
            RenderCoordinates renderCoords = mContentViewCore.getRenderCoordinates();
            int left = Math.round(rect.left + renderCoords.getScrollXPix());
            int top = Math.round(rect.top + renderCoords.getScrollYPix());
            int right = Math.round(rect.right + renderCoords.getScrollXPix());
            int bottom = Math.round(rect.bottom + renderCoords.getScrollYPix());
            rect.set(left, top, right, bottom);
        }
        return rect;
    }

    /**
     * Acts only for fixed videos. With all scroll values non-negative, it refreshes only while the
     * title bar is partly visible; when any value is negative, the offsets store the size of the
     * negative part. For example, l = 0 and t = -40 give offsets 0 and 40.
     */
    public void adjustVideoRectWhenScrollChange(int l, int t, int oldl, int oldt) {
        if (mIsPositionFixed) {
            if (l >= 0 && t >= 0 && oldl >= 0 && oldt >= 0) {
                if (mContentViewCore.getVisibleTitleHeight() > 0
                        && mContentViewCore.getVisibleTitleHeight() != mContentViewCore
                                .getTitleHeight()) {
                    refreshVideoRect();
                }
            } else {
                mOffsetX = l <= 0 ? Math.abs(l) : 0;
                mOffsetY = t <= 0 ? Math.abs(t) : 0;
                refreshVideoRect();
            }
        }
    }

    /**
     * Replays the last CSS rect, as its left, top, right and bottom edges, through
     * updateVideoPosition.
     */
    public void refreshVideoRect() {
        // Nothing happens before the first updateVideoPosition; passing mIsPositionFixed keeps the
        // current host, so only the empty-rect checks and the rect push run again.
        if (mVideoCssRectF != null) {
            updateVideoPosition(mVideoCssRectF.left, mVideoCssRectF.top,
                    mVideoCssRectF.right, mVideoCssRectF.bottom, mIsPositionFixed);
        }
    }

    public ZeusHTML5VideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Starts no preparation itself. It reports prepared at once so native can go on, returning
     * false when no view exists yet; onPrepared later sends the real duration and size.
     */
    @CalledByNative
    protected boolean prepareAsync() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative prepareAsync");
        if (mVideoView != null) {
            mDuration = 1000; // Placeholder duration until onPrepared reports the real one
            sendCallbackMessage(ON_PREPARED);
            return true;
        }
        return false;
    }

    /**
     * Native gets 0 here; the real size reaches native through ON_VIDEO_SIZE_CHANGED after
     * onPrepared.
     */
    @CalledByNative
    protected int getVideoWidth() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative getVideoWidth");
        return 0;
    }

    @CalledByNative
    protected int getVideoHeight() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative getVideoHeight");
        return 0;
    }

    /**
     * Holds the value from the last onTimeUpdate, or the duration after onEnded.
     */
    @CalledByNative
    protected int getCurrentPosition() {
        return (mVideoView != null) ? mCurrentPosition : 0;
    }

    @CalledByNative
    protected int getDuration() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative getDuration");
        return (mVideoView != null) ? mDuration : 0;
    }

    /**
     * Pauses only when playback is known to be running, then runs the full teardown.
     */
    @CalledByNative
    protected void release() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative release");
        if (mVideoView != null && mIsPlaying) { // Pause before releasing
            mVideoView.pause();
        }
        destroyContentVideoView(true);
    }

    @CalledByNative
    protected void setVolume(double volume) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative setVolume");
    }

    @CalledByNative
    protected boolean isPlaying() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative isPlaying");
        return (mVideoView != null) ? mIsPlaying : false;
    }

    /**
     * Returns true without touching the view when the rect is empty and the URL is special.
     * Otherwise it needs a view and a content view core, and the map is kept for replay after a
     * cover click.
     */
    @CalledByNative
    protected boolean setDataSource(Context context, String url, String cookie,
            String userAgent, boolean hideURLLog) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative setDataSource: url=" + url + " userAgent="
                + userAgent + " hideUrlLog=" + hideURLLog);
        boolean isDataSourceSet = false;
        // Special sites with an empty video rect are accepted without a data source
        if (hasEmptyRect && isSpecialURL(url)) {
            return true;
        }
        if (mVideoView != null && mContentViewCore != null) {
            // Keys: 0 video URL, 1 page title, 2 user agent, 3 cookie, 4 hide flag as "true" or
            // "false", 5 page URL.
            HashMap<Integer, String> map = new HashMap<Integer, String>();
            map.put(0, url);
            map.put(3, cookie);
            map.put(2, userAgent);
            map.put(4, hideURLLog ? "true" : "false");
            map.put(1, mContentViewCore.getTitle());
            map.put(5, mContentViewCore.getUrl());

            mVideoView.setDataSource(map);
            mDataSource = map;
            isDataSourceSet = true;
        }
        return isDataSourceSet;
    }

    /**
     * Data URIs are not accepted; this returns false.
     */
    @CalledByNative
    protected boolean setDataUriDataSource(Context context, String videoUrl) {
        return false;
    }

    /**
     * Ignored while playback is cancelled. A hidden view is shown, repositioned and put back into
     * fullscreen when needed before play is called.
     */
    @CalledByNative
    protected void start() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative start");
        if (mCancelPlayed) {
            return;
        }
        if (mVideoView != null) {
            if (!mVideoView.isShown()) { // First play after the view was hidden
                mVideoView.show();
                refreshVideoRect();
                if (mFullscreen) {
                    mVideoView.notify(1, null);
                }
            }
            mVideoView.play();
        }
    }

    @CalledByNative
    protected void pause() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative pause");
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @CalledByNative
    protected void seekTo(int msec) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative seekTo: " + msec);
        if (mVideoView != null) {
            mVideoView.seekTo(msec);
        }
    }

    @CalledByNative
    private long getNativeViewAndroid() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative getNativeViewAndroid");
        return mViewAndroid.getNativePointer();
    }

    /**
     * Native is told that pausing and seeking in either direction are all disallowed.
     */
    @CalledByNative
    protected AllowedOperations getAllowedOperations() {
        return new AllowedOperations(false, false, false);
    }

    /**
     * No anchor view is provided, and the position and release calls below do nothing.
     */
    @Override
    public View acquireAnchorView() {
        return null;
    }

    @Override
    public void setAnchorViewPosition(View view, float x, float y, float width, float height) {
    }

    @Override
    public void releaseAnchorView(View anchorView) {
    }

    /**
     * The flag is remembered so requestVideoView and start can reapply fullscreen to a view
     * created or shown later.
     */
    @CalledByNative
    public void enterFullscreen() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative enterFullscreen");
        mFullscreen = true;
        if (mVideoView != null) {
            mVideoView.notify(1, null);
        }
    }

    /**
     * Only the flag is cleared, so a later onExitFromFullscreen from the view posts nothing to
     * native.
     */
    @CalledByNative
    public void exitFullscreen() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative exitFullscreen");
        mFullscreen = false;
    }

    /**
     * Unregisters from the content view core, gives up the current slot if held, zeroes the native
     * pointer, then destroys the view and the cover. It is also reached through release.
     */
    @CalledByNative
    protected void destroyContentVideoView(boolean nativeViewDestroyed) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>CalledByNative destroyContentVideoView");
        if (mContentViewCore != null) {
            mContentViewCore.setZeusVideoBridge(null);
            mContentViewCore.removeZeusVideoBridge(this);
        }
        if (mCurProxy == this) {
            if (ZEUS_VIDEO_DEBUG)
                Log.d(TAG, "case END: set null mCurProxy:" + mCurProxy);
            mCurProxy = null;
        }
        // Zeroed before the view is destroyed, so any message posted during teardown is dropped in
        // handleMessage.
        mNativeZeusVideoBridge = 0;
        if (mVideoView != null) {
            mVideoView.setListener(null);
            // Pause when the video view goes away
            mVideoView.pause();
            mVideoView.destroy();
            mVideoView = null;
        }
        destroyCoverView();
    }

    public static ZeusVideoBridge getContentVideoView() {
        return null;
    }

    /**
     * Both messages are posted, and the size message reads mVideoWidth and mVideoHeight when it is
     * handled, not when it is posted.
     */
    @Override
    public void onPrepared(int duration, int width, int height) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onPrepared: duration=" + duration + " videoWidth=" + width
                + " videoHeight=" + height);
        if (mVideoView != null) {
            mDuration = duration;
            mVideoWidth = width;
            mVideoHeight = height;
            sendCallbackMessage(ON_PREPARED);
            sendCallbackMessage(ON_VIDEO_SIZE_CHANGED);
        }
    }

    /**
     * The isPlaying guard means repeated onPlayed calls post one ON_PLAYED until a pause or end
     * clears the flag; the view is also made visible.
     */
    @Override
    public void onPlayed() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onPlayed");
        if ((mVideoView != null) && !isPlaying()) {
            mVideoView.show();
            mIsPlaying = true;
            sendCallbackMessage(ON_PLAYED);
        }
    }

    /**
     * Posts ON_PAUSED only on a change from playing, so repeated pauses are reported once.
     */
    @Override
    public void onPaused() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onPaused");
        if (mVideoView != null && isPlaying()) {
            mIsPlaying = false;
            sendCallbackMessage(ON_PAUSED);
        }
    }

    /**
     * Setting the position to the duration makes getCurrentPosition report the end, e.g. 1000 for
     * a 1000 ms clip.
     */
    @Override
    public void onEnded() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onEnded");
        if (mVideoView != null) {
            mIsPlaying = false;
            mCurrentPosition = mDuration;
            sendCallbackMessage(ON_ENDED);
        }
    }

    /**
     * Posted even without a view; handleMessage still needs a nonzero native pointer.
     */
    @Override
    public void onSeeked() {
        sendCallbackMessage(ON_SEEK_COMPLETED);
    }

    /**
     * Maps the view's code to the native error type: 0 and 3 give MEDIA_ERROR_FORMAT, 1 and 2 give
     * MEDIA_ERROR_DECODE, and any other code, such as 7, gives MEDIA_ERROR_INVALID_CODE.
     */
    @Override
    public void onError(int extra) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onError: " + extra);
        int errorType = MEDIA_ERROR_INVALID_CODE;
        switch (extra) {
            case 0:
            case 3:
                errorType = MEDIA_ERROR_FORMAT;
                break;
            case 1:
            case 2:
                errorType = MEDIA_ERROR_DECODE;
                break;
            default:
                errorType = MEDIA_ERROR_INVALID_CODE;
                break;
        }
        sendCallbackMessage(ON_MEDIA_ERROR, errorType);
    }

    /**
     * Native is not notified; it reads the value through getCurrentPosition.
     */
    @Override
    public void onTimeUpdate(int currentMS) {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onTimeUpdate: " + currentMS);
        mCurrentPosition = currentMS;
    }

    /**
     * The fullscreen view is handed to the client, and onStopFullScreen below tells the client to
     * drop it.
     */
    @Override
    public void onStartFullScreen(View view) {
        if (mClient != null) {
            mClient.onShowCustomView(view);
        }
    }

    @Override
    public void onStopFullScreen() {
        if (mClient != null) {
            mClient.onDestroyContentVideoView();
        }
    }

    @Override
    public void onRestoreState() {
    }

    /**
     * The cancel flag is set before teardown so native requestVideoView and start are ignored from
     * now on. ON_PAUSED and then ON_CANCEL_PLAYED with 1 are posted, and the view is swapped for a
     * cover; the bridge stays current without a view.
     */
    @Override
    public void onCancelPlay() {
        Log.d("zeusvideo", "[ZeusVideoBridge]===>onCancelPlay");
        mIsPlaying = false;
        mCancelPlayed = true;
        sendCallbackMessage(ON_PAUSED);
        sendCallbackMessage(ON_CANCEL_PLAYED, 1);
        destroyVideoView();
    }

    /**
     * Reports the exit to native only when fullscreen was on, so a second call posts nothing.
     */
    @Override
    public void onExitFromFullscreen() {
        if (mFullscreen) {
            mFullscreen = false;
            sendCallbackMessage(ON_EXIT_FULLSCREEN);
        }
    }

    /**
     * The Handler binds to the looper of the creating thread, so each native callback runs after
     * the event that posted it, on that thread.
     */
    private void createCallBackHandler() {
        mCallbackHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("zeusvideo", "[ZeusVideoBridge]===>handleCallback: " + msg.what);
                if (mNativeZeusVideoBridge == 0) {
                    return;
                }
                switch (msg.what) {
                    case ON_PLAYED:
                        nativeOnPlay(mNativeZeusVideoBridge);
                        break;
                    case ON_PAUSED:
                        nativeOnPause(mNativeZeusVideoBridge);
                        break;
                    case ON_ENDED:
                        nativeOnPlaybackComplete(mNativeZeusVideoBridge);
                        break;
                    case ON_PREPARED:
                        nativeOnMediaPrepared(mNativeZeusVideoBridge);
                        break;
                    case ON_VIDEO_SIZE_CHANGED:
                        nativeOnVideoSizeChanged(mNativeZeusVideoBridge, mVideoWidth, mVideoHeight);
                        break;
                    case ON_DURATION_CHANGED:
                        nativeOnDurationChanged(mNativeZeusVideoBridge);
                        break;
                    case ON_SEEK_COMPLETED:
                        nativeOnSeekComplete(mNativeZeusVideoBridge);
                        break;
                    case ON_MEDIA_ERROR:
                        nativeOnMediaError(mNativeZeusVideoBridge, msg.arg1);
                        break;
                    case ON_EXIT_FULLSCREEN:
                        nativeOnExitFullScreen(mNativeZeusVideoBridge);
                        break;
                    case ON_CANCEL_PLAYED:
                        Log.d("zeusvideo", "nativeOnCancelPlay msg.arg1:" + msg.arg1);
                        // The flag is set again from arg1 when the message arrives, so it matches
                        // what native is told: 1 from onCancelPlay gives true, 0 from
                        // onCoverButtonClicked gives false.
                        mCancelPlayed = msg.arg1 == 1;
                        nativeOnCancelOrResumePlay(mNativeZeusVideoBridge, mCancelPlayed);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Message.obtain reuses pooled messages; the handler is set in the constructor, so the null
     * check only matters before that.
     */
    private void sendCallbackMessage(int what) {
        if (mCallbackHandler != null) {
            Log.d("zeusvideo", "[ZeusVideoBridge]===>sendCallbackMessage: " + what);
            Message msg = Message.obtain(mCallbackHandler, what);
            mCallbackHandler.sendMessage(msg);
        }
    }

    /**
     * Same as above, with extra carried in arg1 for the error type or the cancel flag.
     */
    private void sendCallbackMessage(int what, int extra) {
        if (mCallbackHandler != null) {
            Log.d("zeusvideo", "[ZeusVideoBridge]===>sendCallbackMessage: " + what);
            Message msg = Message.obtain(mCallbackHandler, what);
            msg.arg1 = extra;
            mCallbackHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCoverButtonClicked() { // Cover view is shown and playback was cancelled
        if (ZEUS_VIDEO_DEBUG)
            Log.d(TAG, "onOverPlayButtonClicked");
        // The flag is cleared first so the requestVideoView call below is not skipped. Native is
        // then told playback resumed, the cover is removed, and a new view is built, which makes
        // this bridge current and tears down another bridge's view. Without a stored data source
        // the view is shown but not played.
        mCancelPlayed = false;
        sendCallbackMessage(ON_CANCEL_PLAYED, 0);
        destroyCoverView();
        requestVideoView(mIsPositionFixed);
        if (mVideoView != null) {
            mVideoView.show();
            refreshVideoRect();
            if (mDataSource != null) {
                mVideoView.setDataSource(mDataSource);
                mVideoView.play();
            }
        }
    }

    /**
     * The cover is removed from whatever parent it ended up in, and its listener is cleared so
     * later clicks do nothing.
     */
    public void destroyCoverView() {
        if (mCoverView != null) {
            mCoverView.setListener(null);
            mCoverView.removeAllViews();
            if (mCoverView.getParent() != null) {
                ((ViewGroup) mCoverView.getParent()).removeView(mCoverView);
            }
            mCoverView = null;
        }
    }

    /**
     * Immutable permission flags that native reads through the three getters below;
     * getAllowedOperations passes false for all three.
     */
    protected static class AllowedOperations {
        private final boolean mCanPause;
        private final boolean mCanSeekForward;
        private final boolean mCanSeekBackward;

        // This is not instantiated from native, so the visibility is public instead
        // of package.
        public AllowedOperations(boolean canPause, boolean canSeekForward,
                boolean canSeekBackward) {
            mCanPause = canPause;
            mCanSeekForward = canSeekForward;
            mCanSeekBackward = canSeekBackward;
        }

        @CalledByNative("AllowedOperations")
        private boolean canPause() {
            return mCanPause;
        }

        @CalledByNative("AllowedOperations")
        private boolean canSeekForward() {
            return mCanSeekForward;
        }

        @CalledByNative("AllowedOperations")
        private boolean canSeekBackward() {
            return mCanSeekBackward;
        }
    }

    // Calls into the native side.
    private native void nativeOnPlay(long nativeContentVideoView);
    private native void nativeOnPause(long nativeContentVideoView);
    private native void nativeOnPlaybackComplete(long nativeContentVideoView);
    private native void nativeOnMediaPrepared(long nativeContentVideoView);
    private native void nativeOnDurationChanged(long nativeContentVideoView);
    private native void nativeOnVideoSizeChanged(long nativeContentVideoView, int width,
            int height);
    private native void nativeOnSeekComplete(long nativeContentVideoView);
    private native void nativeOnMediaError(long nativeContentVideoView, int errorType);
    private native void nativeOnExitFullScreen(long nativeContentVideoView);
    /**
     * Receives true when playback was cancelled and false when it was resumed from the cover
     * button.
     */
    private native void nativeOnCancelOrResumePlay(long nativeContentVideoView, boolean isCancel);
}
