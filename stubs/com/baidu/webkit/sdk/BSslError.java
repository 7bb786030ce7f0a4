package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's SSL error (the SDK can't be had).
 */
public abstract class BSslError {
    public abstract int getPrimaryError();

    public abstract String getUrl();
}
