package com.baidu.blink;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the engine's client-certificate request handler (the engine can't be had).
 */
public class ClientCertRequestHandler {
    public void proceed(PrivateKey privateKey, X509Certificate[] chain) {
    }

    public void ignore() {
    }

    public void cancel() {
    }
}
