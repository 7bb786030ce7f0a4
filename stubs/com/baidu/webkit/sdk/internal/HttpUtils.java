package com.baidu.webkit.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WebKit SDK's HTTP helper (the SDK can't be had): a GET with HttpURLConnection
 * on the calling thread, reporting to its listener in order: start, response code, headers, data,
 * shutdown. A listener answering false stops the steps after it; shutdown always comes last.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public interface OnNetListener {
        boolean onConnStart();

        boolean onResponseCode(int code);

        boolean onReceivedHeaders(Map<String, List<String>> headers);

        boolean onReceivedData(byte[] data, int offset, int len);

        boolean onConnShutdown();
    }

    private final String mUrl;
    private final OnNetListener mListener;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private int mConnTimeOut;
    private int mReadTimeOut;

    public HttpUtils(Context context, String url, OnNetListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public static boolean isRedirectCode(int code) {
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void setConnTimeOut(int timeout) {
        mConnTimeOut = timeout;
    }

    public void setReadTimeOut(int timeout) {
        mReadTimeOut = timeout;
    }

    public void download() {
        Log.d(TAG, "GET " + mUrl);
        HttpURLConnection conn = null;
        try {
            if (!mListener.onConnStart()) {
                return;
            }
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(mConnTimeOut);
            conn.setReadTimeout(mReadTimeOut);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (mListener.onResponseCode(conn.getResponseCode())
                    && mListener.onReceivedHeaders(conn.getHeaderFields())) {
                InputStream in = conn.getInputStream();
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0 && mListener.onReceivedData(buf, 0, len)) {
                }
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            mListener.onConnShutdown();
        }
    }
}
