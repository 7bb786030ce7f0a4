package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's SSL error handler (the SDK can't be had).
 */
public abstract class BSslErrorHandler {
    public abstract void proceed();

    public abstract void cancel();
}
