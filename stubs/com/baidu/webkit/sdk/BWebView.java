package com.baidu.webkit.sdk;

import android.content.Context;

/**
 * Stand-in for the WebKit SDK's view (the SDK can't be had): what the engine's callbacks read of
 * it, and the calls through which the SDK changes that.
 */
public class BWebView {
    private final Context mContext;
    private String mUrl;
    private String mReferer;
    private boolean mDestroyed;
    private boolean mPaused;

    public BWebView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void loadUrl(String url) {
        mReferer = mUrl;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getReferer() {
        return mReferer;
    }

    public void setReferer(String referer) {
        mReferer = referer;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
