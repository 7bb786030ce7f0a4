package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's resource response (the SDK can't be had): it holds the engine's object.
 */
public class BWebResourceResponse {
    private final Object mWebKitObj;

    public BWebResourceResponse(Object webKitObj) {
        mWebKitObj = webKitObj;
    }

    public Object getWebKitObj() {
        return mWebKitObj;
    }
}
