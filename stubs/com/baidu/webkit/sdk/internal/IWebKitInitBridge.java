package com.baidu.webkit.sdk.internal;

/**
 * Stand-in for the WebKit SDK's engine-start interface (the SDK can't be had): the counter kinds.
 */
public interface IWebKitInitBridge {
    enum CountsType { PageCache, HistoryNavigation }
}
