package com.baidu.webkit.sdk;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the WebKit SDK's client-certificate request handler (the SDK can't be had).
 */
public abstract class BClientCertRequestHandler {
    public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);

    public abstract void ignore();

    public abstract void cancel();
}
