package com.baidu.blink;

/**
 * Stand-in for the engine's SSL error (the engine can't be had): its code and URL.
 */
public class SslError {
    private final int mPrimaryError;
    private final String mUrl;

    public SslError(int primaryError, String url) {
        mPrimaryError = primaryError;
        mUrl = url;
    }

    public int getPrimaryError() {
        return mPrimaryError;
    }

    public String getUrl() {
        return mUrl;
    }
}
