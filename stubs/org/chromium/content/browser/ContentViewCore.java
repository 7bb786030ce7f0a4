package org.chromium.content.browser;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.zeus.media.ZeusVideoPlayerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's page core (the engine can't be had): its container view, the page's
 * title and URL, title-bar heights and coordinates as the engine sets them, the video player
 * factory that the host sets, and the video bridges of the page.
 */
public class ContentViewCore {
    public interface VideoPlayerFactory {
        ZeusVideoPlayerInterface create(Context context);
    }

    private final ViewGroup mContainerView;
    private final RenderCoordinates mRenderCoordinates = new RenderCoordinates();
    private final List<ZeusVideoBridge> mZeusVideoBridges = new ArrayList<ZeusVideoBridge>();
    private ZeusVideoBridge mZeusVideoBridge;
    private VideoPlayerFactory mVideoPlayerFactory;
    private String mTitle;
    private String mUrl;
    private int mTitleHeight;
    private int mVisibleTitleHeight;

    public ContentViewCore(ViewGroup containerView) {
        mContainerView = containerView;
    }

    public ViewGroup getContainerView() {
        return mContainerView;
    }

    public RenderCoordinates getRenderCoordinates() {
        return mRenderCoordinates;
    }

    public void setVideoPlayerFactory(VideoPlayerFactory factory) {
        mVideoPlayerFactory = factory;
    }

    public VideoPlayerFactory getVideoPlayerFactory() {
        return mVideoPlayerFactory;
    }

    public void setPage(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTitleHeights(int titleHeight, int visibleTitleHeight) {
        mTitleHeight = titleHeight;
        mVisibleTitleHeight = visibleTitleHeight;
    }

    public int getTitleHeight() {
        return mTitleHeight;
    }

    public int getVisibleTitleHeight() {
        return mVisibleTitleHeight;
    }

    public void setZeusVideoBridge(ZeusVideoBridge bridge) {
        mZeusVideoBridge = bridge;
    }

    public ZeusVideoBridge getZeusVideoBridge() {
        return mZeusVideoBridge;
    }

    public void addZeusVideoBridge(ZeusVideoBridge bridge) {
        mZeusVideoBridges.add(bridge);
    }

    public void removeZeusVideoBridge(ZeusVideoBridge bridge) {
        mZeusVideoBridges.remove(bridge);
    }
}
