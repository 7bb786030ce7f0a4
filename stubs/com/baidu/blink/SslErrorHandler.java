package com.baidu.blink;

/**
 * Stand-in for the engine's SSL error handler (the engine can't be had).
 */
public class SslErrorHandler {
    public void proceed() {
    }

    public void cancel() {
    }
}
