/*
 * Adapts the engine's SSL error handler to the SDK's BSslErrorHandler, passing proceed and cancel
 * through to the handler given at construction.
 */
package com.baidu.blink;

import com.baidu.webkit.sdk.BSslErrorHandler;

/**
 * Forwards the BSslErrorHandler operations to the engine's SslErrorHandler.
 */
public class SslErrorHandlerProxy extends BSslErrorHandler {
	private SslErrorHandler mHandler = null;

	public SslErrorHandlerProxy(SslErrorHandler handler) {
		mHandler = handler;
	}

    public void proceed() {
        mHandler.proceed();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
