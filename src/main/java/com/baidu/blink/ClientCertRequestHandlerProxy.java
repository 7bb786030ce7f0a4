/*
 * Adapts the engine's client-certificate request handler to the SDK's BClientCertRequestHandler
 * type. Each of proceed, ignore and cancel passes straight to the handler given at construction,
 * with the key and chain unchanged.
 */
package com.baidu.blink;

import com.baidu.webkit.sdk.BClientCertRequestHandler;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Forwards the BClientCertRequestHandler operations to the engine's ClientCertRequestHandler.
 */
public class ClientCertRequestHandlerProxy extends BClientCertRequestHandler {
	/**
	 * Set once by the constructor and never replaced, so every call reaches the same engine
	 * handler.
	 */
	private ClientCertRequestHandler mHandler = null;

	public ClientCertRequestHandlerProxy(ClientCertRequestHandler handler) {
		mHandler = handler;
	}

    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
        mHandler.proceed(privateKey, chain);
    }

    public void ignore() {
        mHandler.ignore();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
