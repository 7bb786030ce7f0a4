package com.baidu.webkit.sdk.internal;

/**
 * Stand-in for the WebKit SDK's key-value store interface (the SDK can't be had): what the
 * engine's NativeRestoreProxy implements.
 */
public interface IRestoreBridge {
    boolean put(String key, byte[] value);

    boolean putInt(String key, int value);

    int getInt(String key, int defValue);

    byte[] get(String key);

    boolean putString(String key, String value);

    String getString(String key);

    String[] keys();

    boolean remove(String key);

    boolean isEmpty();

    int size();

    boolean flush();

    boolean unflush();

    void clear();
}
