/*
 * Adapts the engine's HTTP authentication handler to the SDK's BHttpAuthHandler. proceed hands the
 * username and password on unchanged, and cancel is passed through, both to the handler given at
 * construction.
 */
package com.baidu.blink;

import com.baidu.webkit.sdk.BHttpAuthHandler;

/**
 * Forwards the BHttpAuthHandler operations to the engine's HttpAuthHandler.
 */
public class HttpAuthHandlerProxy extends BHttpAuthHandler {
	private HttpAuthHandler mHandler = null;

	public HttpAuthHandlerProxy(HttpAuthHandler handler) {
		mHandler = handler;
	}

    public void proceed(String username, String password) {
        mHandler.proceed(username, password);
    }

    public void cancel() {
        mHandler.cancel();
    }
}
