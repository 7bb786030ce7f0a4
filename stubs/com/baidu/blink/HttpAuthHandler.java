package com.baidu.blink;

/**
 * Stand-in for the engine's HTTP authentication handler (the engine can't be had).
 */
public class HttpAuthHandler {
    public void proceed(String username, String password) {
    }

    public void cancel() {
    }
}
