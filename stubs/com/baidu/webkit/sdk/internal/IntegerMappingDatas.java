package com.baidu.webkit.sdk.internal;

import android.util.SparseIntArray;

/**
 * Stand-in for the WebKit SDK's two-way integer map (the SDK can't be had): generic codes on one
 * side, the engine's on the other.
 */
public class IntegerMappingDatas {
    private final SparseIntArray mToWebkit = new SparseIntArray();
    private final SparseIntArray mToGeneric = new SparseIntArray();

    public void addMapping(int genericData, int webkitData) {
        mToWebkit.put(genericData, webkitData);
        mToGeneric.put(webkitData, genericData);
    }

    public int convertToGenericData(int webkitData, int defaultValue) {
        return mToGeneric.get(webkitData, defaultValue);
    }

    public int convertToWebkitData(int genericData, int defaultValue) {
        return mToWebkit.get(genericData, defaultValue);
    }
}
