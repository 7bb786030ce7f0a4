package com.baidu.blink;

/**
 * Stand-in for the engine's resource response (the engine can't be had).
 */
public class WebResourceResponse {
}
