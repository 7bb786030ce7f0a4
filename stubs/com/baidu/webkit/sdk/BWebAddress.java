package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's web address (the SDK can't be had): it holds the engine's object.
 */
public class BWebAddress {
    private final Object mWebKitObj;

    public BWebAddress(Object webKitObj) {
        mWebKitObj = webKitObj;
    }

    public Object getWebKitObj() {
        return mWebKitObj;
    }
}
