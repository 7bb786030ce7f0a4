package com.baidu.blink;

/**
 * Stand-in for the engine's web address (the engine can't be had): it holds the URL.
 */
public class WebAddress {
    private final String mUrl;

    public WebAddress(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
