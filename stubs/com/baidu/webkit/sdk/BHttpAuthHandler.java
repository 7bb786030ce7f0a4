package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's HTTP authentication handler (the SDK can't be had).
 */
public abstract class BHttpAuthHandler {
    public abstract void proceed(String username, String password);

    public abstract void cancel();
}
