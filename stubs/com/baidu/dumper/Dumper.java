package com.baidu.dumper;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash-dump library's native crash reporter (not to be had): it holds the log
 * name, path, upload URL and options it is given and whether it is installed; no crash handler is
 * set up here.
 */
public class Dumper {
    private static final String TAG = "Dumper";
    private static Dumper sInstance;
    private final Map<String, String> mOptions = new LinkedHashMap<String, String>();
    private String mLogName;
    private String mLogPath;
    private String mHostUrl;
    private boolean mInstalled;

    public static synchronized Dumper getInstance() {
        if (sInstance == null) {
            sInstance = new Dumper();
        }
        return sInstance;
    }

    public void setRequireLogName(String name) {
        mLogName = name;
    }

    public void setRequireLogPath(String path) {
        mLogPath = path;
    }

    public void setRequireHostUrl(String url) {
        mHostUrl = url;
    }

    public void addOption(String key, String value) {
        mOptions.put(key, value);
    }

    public synchronized boolean install() {
        Log.d(TAG, "install " + mLogName + " in " + mLogPath + " for " + mHostUrl + " " + mOptions);
        mInstalled = mLogName != null && mLogPath != null && mHostUrl != null;
        return mInstalled;
    }

    public synchronized void uninstall() {
        mInstalled = false;
    }

    public synchronized boolean isInstalled() {
        return mInstalled;
    }

    public void recordLibraryBaseAddr() {
        Log.d(TAG, "recordLibraryBaseAddr");
    }
}
