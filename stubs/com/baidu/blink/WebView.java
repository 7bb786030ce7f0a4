package com.baidu.blink;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Stand-in for the engine's view (the engine can't be had): its settings, the URL it loads, and
 * the scripts it is given, which it keeps and logs since no script engine runs here.
 */
public class WebView {
    private static final String TAG = "WebView";
    private final WebSettings mSettings = new WebSettings();
    private String mUrl;
    private String mOriginalUrl;
    private String mScript;

    public WebView(Context context) {
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void loadUrl(String url) {
        mUrl = url;
        mOriginalUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public boolean isMobileSite() {
        return false;
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mScript = script;
        Log.d(TAG, "evaluateJavascript " + mScript);
    }

    public void distillPage() {
        Log.d(TAG, "distillPage " + mUrl);
    }
}
