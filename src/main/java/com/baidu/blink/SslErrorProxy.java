package com.baidu.blink;

import com.baidu.webkit.sdk.BSslError;

/**
 * Forwards the BSslError members to the engine's SslError.
 */
public class SslErrorProxy extends BSslError {
	private SslError mError = null;

	/**
	 * Both getters read the wrapped error on every call, so it must not be null.
	 */
	public SslErrorProxy(SslError error) {
		mError = error;
	}

    public int getPrimaryError() {
        return mError.getPrimaryError();
    }

    public String getUrl() {
        return mError.getUrl();
    }
}
