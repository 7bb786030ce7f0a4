/*
 * Holds process-wide network and engine settings as static state and forwards most of them to
 * native code through JNI, with the Chromium annotation placing the native bindings in the net
 * namespace. Most setters keep a cached Java copy and call the native setter only when the value
 * actually changes, and the matching getters read that cache. Other getters, and the setters that
 * have no cached copy, go straight to native code on every call. Nearly every public method is
 * static synchronized, so Java callers are serialized on the class lock while a native call runs.
 */
package com.baidu.blink;

import android.util.Log;

import org.chromium.base.JNINamespace;

/**
 * Manage Blink Settings.
 */
@JNINamespace("net")
public class BlinkSettings {
    /**
     * Used only by setRemoveAdLevel and setImgQuality to log a level they could not map to an int.
     */
    private static final String LOG_TAG = "BlinkSettings_java";

    /**
     * Each cached flag starts at the value shown here, and that default decides which first call
     * reaches native code: mSetSpdyCompressEnabled starts true, so an initial
     * setSpdyCompressEnabled(true) is dropped and only a later false is forwarded.
     * mEnableEngineStat is kept only on the Java side, since its setter calls no native method.
     */
    static boolean mEnableEngineStat = true;
    static boolean mSetEnableSpdy = false;
    static boolean mSetEnableProxy = false;
    static boolean mSetT5SDKSpdyEnabled = false;
    static boolean mGifOneFrameEnabled = false;
    static RemoveAdLevel  mRemoveAdLevel = RemoveAdLevel.DISABLE;
    static ImgQuality mImgQuality = ImgQuality.NO_COMPRESS;
    static boolean mEnableLog = false;
    static boolean mSendEngineUsageInfoEnabled = false;
    /**
     * Together with mBlinkManagerPkgName, stored only on the Java side; neither is passed to
     * native code here.
     */
    static boolean mEnableBlinkManager = false;
    static String mBlinkManagerPkgName = null;
    static boolean mSetMainLinkDirectEnabled = false;
    static boolean mSetSpdyCompressEnabled = true;
    static boolean mSetWebessenseEnabled = true;
    static boolean mSetSessionHeaderEnabled = true;
    static boolean mSetOnePacketEnabled = false;
    static boolean mSetSpdyEncryptionEnabled = false;
    /**
     * Java-only flag, read and written solely through setShowWebProviderBy and
     * isShowWebProviderBy.
     */
    static boolean mIShowWebProviderBy = false;

    /**
     * These four stay null until their setters run, and the setters ignore null, so once a value
     * is set it cannot be cleared back to null.
     */
    static String mCuid;
    static String mAppid;
    static String mProxyInfo;
    static String mVersion;

    /**
     * setRemoveAdLevel sends these to native code as 0, 1 and 2 in declaration order.
     */
    public enum RemoveAdLevel {
        DISABLE,
        LOW_LEVEL,
        HIGH_LEVEL
    };

    /**
     * setImgQuality sends these to native code as 0 through 3 in declaration order.
     */
    public enum ImgQuality {
        NO_COMPRESS,
        LOW_COMPRESS,
        MEDIUM_COMPRESS,
        HIGHT_COMPRESS
    };

    /**
     * Change-guarded setter: updating the cache before the native call means a repeat call with
     * the same flag returns at once without crossing JNI. The other boolean setters below follow
     * the same pattern.
     */
    public synchronized static void setMainLinkDirectEnabled(boolean flag) {
        if (mSetMainLinkDirectEnabled != flag) {
            mSetMainLinkDirectEnabled = flag;
            nativeZeusSetMainLinkDirectEnabled(flag);
        }
    }

    public synchronized static void setSpdyCompressEnabled(boolean flag) {
        if (mSetSpdyCompressEnabled != flag) {
            mSetSpdyCompressEnabled = flag;
            nativeZeusSetSpdyCompressEnabled(flag);
        }
    }

    public synchronized static void setWebessenseEnabled(boolean flag) {
        if (mSetWebessenseEnabled != flag) {
            mSetWebessenseEnabled = flag;
            nativeZeusSetWebessenseEnabled(flag);
        }
    }

    public synchronized static void setSessionHeaderEnabled(boolean flag) {
        if (mSetSessionHeaderEnabled != flag) {
            mSetSessionHeaderEnabled = flag;
            nativeZeusSetSessionHeaderEnabled(flag);
        }
    }

    public synchronized static void setOnePacketEnabled(boolean flag) {
        if (mSetOnePacketEnabled != flag) {
            mSetOnePacketEnabled = flag;
            nativeZeusSetOnePacketEnabled(flag);
        }
    }

    public synchronized static void setSpdyEncryptionEnabled(boolean flag) {
        if (mSetSpdyEncryptionEnabled != flag) {
            mSetSpdyEncryptionEnabled = flag;
            nativeZeusSetSpdyEncryptionEnabled(flag);
        }
    }

    /**
     * Not cached, so every call is forwarded even when the same settings string is passed again.
     */
    public synchronized static void setCloudSettingsToT5(String settings) {
        nativeZeusSetCloudSettingsToT5(settings);
    }
                             
    public synchronized static void setHttpDnsCache(String dnsCache) {
        nativeZeusSetHttpDnsCache(dnsCache);
    }

    /**
     * Returns the cached value, which is the field's default until the setter has changed it;
     * native code is not asked.
     */
    public synchronized static boolean getMainLinkDirectEnabled() {
        return mSetMainLinkDirectEnabled;
    }

    public synchronized static boolean getWebessenseEnabled() {
        return mSetWebessenseEnabled;
    }

    public synchronized static boolean getSessionHeaderEnabled() {
        return mSetSessionHeaderEnabled;
    }

    public synchronized static boolean getOnePacketEnabled() {
        return mSetOnePacketEnabled;
    }

    public synchronized static boolean getSpdyEncryptionEnabled() {
        return mSetSpdyEncryptionEnabled;
    }

    /**
     * Asks native code rather than returning mSetSpdyCompressEnabled, so the result reflects the
     * native side even if the two differ.
     */
    public synchronized static boolean getSpdyCompressEnabled() {
        return nativeZeusGetSpdyCompressEnabled();
    }

    public synchronized static boolean getSysProxyEnabled() {
	return nativeZeusGetSysProxyEnabled();
    }
    public synchronized static boolean getLaunchPredict(String url) {
        return nativeZeusGetLaunchPredict(url);
    }

    public synchronized static boolean getQuicEnabled() {
	return nativeZeusGetQuicEnabled();
    }

    public synchronized static boolean getPFLogEnabled() {
	return nativeZeusGetPFLogEnabled();
    }

    public synchronized static boolean getPrefetchCssJsEnabled() {
	return nativeZeusGetPrefetchCssJsEnabled();
    }

    /**
     * Reads a native counter; clearSavingBytes resets it, so a caller that reads and then clears
     * sees each byte count once.
     */
    public synchronized static int getSavingBytes() {
	return nativeZeusGetSavingBytes();
    }

    public synchronized static void clearSavingBytes() {
	nativeZeusClearSavingBytes();
    }

    /**
     * Paired with clearNetworkFlow in the same read-then-reset way as getSavingBytes and
     * clearSavingBytes.
     */
    public synchronized static int getNetworkFlow() {
	return nativeZeusGetNetworkFlow();
    }

    public synchronized static void clearNetworkFlow() {
	nativeZeusClearNetworkFlow();
    }

    public synchronized static void setEnableSpdy(boolean flag) {
        if (mSetEnableSpdy != flag) {
            mSetEnableSpdy = flag;
            nativeZeusSetEnableSpdy(flag);
        }
    }

    /**
     * Only the Java flag changes; no native setter is called, so this setting is visible only
     * through getEnableEngineStat.
     */
    public synchronized static void setEnableEngineStat(boolean flag) {
        if (mEnableEngineStat != flag) {
            mEnableEngineStat = flag;
        }
    }

    public synchronized static void setEnableProxy(boolean flag) {
        if (mSetEnableProxy != flag) {
            mSetEnableProxy = flag;
            nativeZeusSetEnableProxy(flag);
        }
    }

    public synchronized static void setT5SDKSpdyEnabled(boolean flag) {
        if (mSetT5SDKSpdyEnabled != flag) {
            mSetT5SDKSpdyEnabled = flag;
            nativeZeusSetT5SDKSpdyEnabled(flag);
        }
    }

    /**
     * Reads the native value instead of mSetEnableSpdy, unlike getEnableProxy, which returns its
     * cache.
     */
    public synchronized static boolean getEnableSpdy() {
        return nativeZeusGetEnableSpdy();
    }

    public synchronized static boolean getSpdy31Enabled() {
        return nativeZeusGetSpdy31Enabled();
    }
    
    public synchronized static boolean getEnableEngineStat() {
        return mEnableEngineStat;
    }
    
    public synchronized static boolean getEnableProxy() {
        return mSetEnableProxy;
    }

    public synchronized static void setGifOneFrameEnabled(boolean flag) {
        if (mGifOneFrameEnabled != flag) {
            mGifOneFrameEnabled = flag;
            nativeZeusSetGifOneFrameEnabled(flag);
        }
    }

    public synchronized static boolean getGifOneFrameEnabled() {
        return mGifOneFrameEnabled;
    }

    /**
     * Maps the enum to the native int before storing it, for example HIGH_LEVEL becomes 2. A null
     * level is not equal to the cached value, matches no branch, is logged and ignored, so the
     * cache is left unchanged.
     */
    public synchronized static void setRemoveAdLevel(RemoveAdLevel level) {
        int adLevel_;
        // An equal level returns before any mapping, so setting the current level never reaches
        // native code.
        if (mRemoveAdLevel == level) {
            return;
        }

        if (level == RemoveAdLevel.DISABLE) {
            adLevel_ = 0;
        } else if (level == RemoveAdLevel.LOW_LEVEL) {
            adLevel_ = 1;
        } else if (level == RemoveAdLevel.HIGH_LEVEL) {
            adLevel_ = 2;
        } else {
            Log.d(LOG_TAG, "setRemoveAdLevel fail " + level);
            return;
        }

        // The cache is written only after a successful mapping, so a rejected value never replaces
        // the stored level.
        mRemoveAdLevel = level;
        nativeZeusSetRmAdLevel(adLevel_);
    }

    public synchronized static RemoveAdLevel getRemoveAdLevel() {
        return mRemoveAdLevel;
    }

    /**
     * Same flow as setRemoveAdLevel: MEDIUM_COMPRESS maps to 2 and HIGHT_COMPRESS to 3, while null
     * is logged and ignored with mImgQuality left as it was.
     */
    public synchronized static void setImgQuality(ImgQuality imgQuality) {
        int imgQuality_;
        if (mImgQuality == imgQuality) {
            return;
        }

        if (imgQuality == ImgQuality.NO_COMPRESS) {
            imgQuality_ = 0;
        } else if (imgQuality == ImgQuality.LOW_COMPRESS) {
            imgQuality_ = 1;
        } else if (imgQuality == ImgQuality.MEDIUM_COMPRESS) {
            imgQuality_ = 2;
        } else if (imgQuality == ImgQuality.HIGHT_COMPRESS) {
            imgQuality_ = 3;
        } else {
            Log.d(LOG_TAG, "setImgQuality fail " + imgQuality);
            return;
        }

        mImgQuality = imgQuality;
        nativeZeusSetImgQuality(imgQuality_);
    }

    public synchronized static ImgQuality getImgQuality() {
        return mImgQuality;
    }

    /**
     * Ignores null and repeats. A new value is cached first, then handed to WebKitInit and then to
     * native code, so both receive each distinct cuid once, in that order.
     */
    public synchronized static void setCuid(String cuid) {
        if (cuid == null || cuid.equals(mCuid))
            return;
        mCuid = cuid;
        WebKitInit.setCuid(cuid);
        nativeZeusSetCuid(cuid);
    }

    public synchronized static String getCuid() {
        return mCuid;
    }

    /**
     * Same null and repeat filtering as setCuid, but the value goes only to native code.
     */
    public synchronized static void setAppId(String appid) {
        if (appid == null || appid.equals(mAppid))
            return;
        mAppid = appid;
        nativeZeusSetAppId(appid);
    }

    /**
     * Not cached: getPacUrl reads the URL back from native code, and setPacData sends PAC content
     * through a separate call.
     */
    public synchronized static void setPacUrl(String url) {
        nativeZeusSetPacUrl(url);
    }

    public synchronized static String getPacUrl() {
        return nativeZeusGetPacUrl();
    }

    /**
     * The engine-stat, cloud-setting, HTTP DNS, cloud host and QUIC host values all come from
     * native code on each call, with no Java copy.
     */
    public synchronized static String getEngineStatUrl() {
        return nativeZeusGetEngineStatUrl();
    }

    public synchronized static String getCloudSettingUrl() {
        return nativeZeusGetCloudSettingUrl();
    }

    public synchronized static String getHttpDnsUrl() {
        return nativeZeusGetHttpDnsUrl();
    }

    public synchronized static String getCloudHost() {
        return nativeZeusGetCloudHost();
    }
  
    public synchronized static String getQuicHost() {
	return nativeZeusGetQuicHost();
    }
  
    public synchronized static void setEngineStatUrl(String url) {
        nativeZeusSetEngineStatUrl(url);
    }

    /**
     * Filters null and unchanged strings with equals, so passing an equal but distinct string
     * object does not call native code again.
     */
    public synchronized static void setProxyInfo(String info) {
        if (info == null || info.equals(mProxyInfo))
            return;
        mProxyInfo = info;
        nativeZeusSetProxyInfo(info);
    }

    /**
     * Start and cancel take the same URL and are forwarded as-is; neither checks whether a preload
     * for that URL is already running.
     */
    public synchronized static void startPreload(String url) {
        nativeZeusStartPreload(url);
    }

    public synchronized static void cancelPreload(String url) {
        nativeZeusCanclePreload(url);
    }

    public synchronized static String getAppId() {
        return mAppid;
    }

    public synchronized static String getProxyInfo() {
        return mProxyInfo;
    }

    /**
     * mVersion already holds the new value when the native call runs, so native code receives the
     * same string that was passed in.
     */
    public synchronized static void setVersion(String version) {
        if (version == null || version.equals(mVersion))
            return;
        mVersion = version;
        nativeZeusSetVersion(mVersion);
    }

    public synchronized static String getVersion() {
        return mVersion;
    }

    /**
     * Unlike its neighbours, this setter is not synchronized and calls no native method; the flag
     * is only read back by getSendEngineUsageInfoEnabled.
     */
    public static void setSendEngineUsageInfoEnabled(boolean status) {
        if (mSendEngineUsageInfoEnabled != status) {
	        mSendEngineUsageInfoEnabled = status;
        }
    }

    public static boolean getSendEngineUsageInfoEnabled() {
        return mSendEngineUsageInfoEnabled;
    }

    /**
     * Change-guarded like the other flag setters; getEnableLog returns the cache, not a native
     * value.
     */
    public synchronized static void setEnableLog(boolean flag) {
        if (mEnableLog != flag) {
            mEnableLog = flag;
            nativeZeusSetEnableLog(flag);
        }
    }

    public synchronized static boolean getEnableLog() {
        return mEnableLog;
    }

    /**
     * Java-only flag; the change check has no side effect beyond the assignment.
     */
    public synchronized static void setEnableBlinkManager(boolean enable) {
        if (mEnableBlinkManager != enable) {
            mEnableBlinkManager = enable;
        }
    }

    public synchronized static boolean getEnableBlinkManager() {
        return mEnableBlinkManager;
    }

    /**
     * No null or equality check, so null is stored as given and every call overwrites the field.
     */
    public synchronized static void setBlinkManagerPkgName(String pkgName) {
        mBlinkManagerPkgName = pkgName;
    }

    public synchronized static String getBlinkManagerPkgName() {
        return mBlinkManagerPkgName;
    }

    public synchronized static void setPacData(String data) {
        nativeZeusSetPacData(data);
    }

    public synchronized static String getQualityStr() {
	    return nativeZeusGetQualityStr();
    }

    /**
     * Entries are looked up by main-frame id; removeMainFrameIdInfo drops the entry for the same
     * id.
     */
    public synchronized static String getMainFrameIdInfo(int id) {
	    return nativeZeusGetMainFrameIdInfo(id);
    }

    public synchronized static void removeMainFrameIdInfo(int id) {
        nativeZeusRemoveMainFrameIdInfo(id);
    }

    public synchronized static boolean shouldAccessNetworkOverSpdy(String url) {
        return nativeZeusShouldAccessNetworkOverSpdy(url);
    }

    /**
     * Forwarded to native code while holding the class lock, so it waits for any other
     * synchronized settings call in progress to finish.
     */
    public synchronized static void prepareToQuit() {
        nativeZeusPrepareToQuit();
    }

    public synchronized static int getElapseTime(String host) {
	    return nativeZeusGetElapseTime(host);
    }

    /**
     * The parameter is passed through unchanged in seconds, with no range check here.
     */
    public synchronized static void setSpdyTimeout(int timeSeconds) {
        nativeZeusSetSpdyTimeout(timeSeconds);
    }

    public synchronized static void setTimgConfUrl(String url) {
        nativeZeusSetTimgConfUrl(url);
    }

    public synchronized static void setTimgConfData(String data) {
        nativeZeusSetTimgConfData(data);
    }

    public synchronized static String getTimgConfUrl() {
        return nativeZeusGetTimgConfUrl();
    }

    public synchronized static void setProxyType(int type) {
        nativeZeusSetProxyType(type);
    }

    public synchronized static void setBrotliEnabled(boolean enabled) {
        nativeZeusSetBrotliEnabled(enabled);
    }

    public synchronized static void setCHACHA20Enabled(boolean enabled) {
        nativeZeusSetCHACHA20Enabled(enabled);
    }

    /**
     * Lengths are passed through without checks against in or out, so the caller must size both
     * arrays as the native side expects; out is filled by native code.
     */
    public synchronized static void kernelEncrypt(byte[] in, int len, byte[] out) {
        nativeZeusKernelEncrypt(in, len, out);
    }

    public synchronized static void setHijackEnv(boolean flag) {
	    nativeZeusSetHijackEnv(flag);
    }
    /**
     * Stored only in mIShowWebProviderBy; no native call is made.
     */
    public synchronized static void setShowWebProviderBy(boolean aIsShow) {
        mIShowWebProviderBy = aIsShow;
    }
    public synchronized static boolean isShowWebProviderBy() {
        return mIShowWebProviderBy;
    }

    public synchronized static int getNetworkSpeed() {
        return nativeZeusGetNetworkSpeed();
    }

    /**
     * DNS entries are keyed by host; removeDnsInfo clears the entry for the same host string.
     */
    public synchronized static String getDnsInfo(String host) {
	    return nativeZeusGetDnsInfo(host);
    }

    public synchronized static void removeDnsInfo(String host) {
        nativeZeusRemoveDnsInfo(host);
    }

	/**
	 * Not synchronized, and it keeps no Java copy, so the value can only be observed on the native
	 * side.
	 */
	public static void setNavigationInterception(boolean flag) {
        nativeZeusSetNavigationInterceptionEnable(flag);
    }

    public synchronized static String getMainFrameIdReferrer(int id) {
        return nativeZeusGetMainFrameIdReferrer(id);
    }


    // Native methods
    private static native void nativeZeusSetSendEngineUsageInfoEnabled(boolean flag);
    /**
     * These are implemented in native code under the net namespace; the wrappers above are the
     * only callers.
     */
    private static native void nativeZeusSetMainLinkDirectEnabled(boolean flag);
    private static native void nativeZeusSetSpdyCompressEnabled(boolean flag);
    private static native void nativeZeusSetWebessenseEnabled(boolean flag);
    private static native void nativeZeusSetSessionHeaderEnabled(boolean flag);
    private static native void nativeZeusSetOnePacketEnabled(boolean flag);
    private static native void nativeZeusSetSpdyEncryptionEnabled(boolean flag);
    private static native void nativeZeusSetCloudSettingsToT5(String settings);
    private static native void nativeZeusSetHttpDnsCache(String dnsCache);
    private static native boolean nativeZeusGetSpdyCompressEnabled();
    private static native boolean nativeZeusGetSysProxyEnabled();
    private static native boolean nativeZeusGetLaunchPredict(String url);
    private static native boolean nativeZeusGetQuicEnabled();
    private static native boolean nativeZeusGetPFLogEnabled();
    private static native boolean nativeZeusGetPrefetchCssJsEnabled();
    private static native int nativeZeusGetSavingBytes();
    private static native void nativeZeusClearSavingBytes();
    private static native int nativeZeusGetNetworkFlow();
    private static native void nativeZeusClearNetworkFlow();
    private static native void nativeZeusSetEnableSpdy(boolean flag);
    private static native void nativeZeusSetEnableProxy(boolean flag);
    private static native void nativeZeusSetT5SDKSpdyEnabled(boolean flag);
    private static native boolean nativeZeusGetEnableSpdy();
    private static native boolean nativeZeusGetSpdy31Enabled();
    private static native void nativeZeusSetGifOneFrameEnabled(boolean flag);
    private static native boolean nativeZeusGetGifOneFrameEnabled();
    private static native void nativeZeusSetRmAdLevel(int adLevel);
    private static native int nativeZeusGetRmAdLevel();
    private static native void nativeZeusSetImgQuality(int imgQuality);
    private static native int nativeZeusGetImgQuality();
    private static native void nativeZeusSetCuid(String cuid);
    private static native void nativeZeusSetAppId(String appid);
    private static native void nativeZeusSetPacUrl(String url);
    private static native void nativeZeusSetEngineStatUrl(String engineStatUrl);
    private static native String nativeZeusGetCuid();
    private static native String nativeZeusGetAppId();
    private static native String nativeZeusGetPacUrl();
    private static native String nativeZeusGetVersion();
    private static native void nativeZeusSetVersion(String version);
    private static native void nativeZeusSetProxyInfo(String proxyInfo);
    private static native void nativeZeusStartPreload(String originUrl);
    private static native void nativeZeusCanclePreload(String originUrl);
    private static native boolean nativeZeusGetSendEngineUsageInfoEnabled();
    private static native void nativeZeusSetEnableLog(boolean flag);
    private static native boolean nativeZeusGetEnableLog();
    private static native void nativeZeusSetPacData(String PacData);
    private static native String nativeZeusGetQualityStr();
    private static native String nativeZeusGetMainFrameIdInfo(int id);
    private static native String nativeZeusGetMainFrameIdReferrer(int id);
    private static native void nativeZeusRemoveMainFrameIdInfo(int id);
    private static native boolean nativeZeusShouldAccessNetworkOverSpdy(String url);
    private static native void nativeZeusPrepareToQuit();
    private static native String nativeZeusGetEngineStatUrl();
    private static native String nativeZeusGetCloudSettingUrl();
    private static native String nativeZeusGetHttpDnsUrl();
    private static native String nativeZeusGetProxyInfo();
    private static native int nativeZeusGetElapseTime(String host);
    private static native void nativeZeusSetSpdyTimeout(int timeSeconds);
    private static native void nativeZeusSetTimgConfUrl(String url);
    private static native void nativeZeusSetTimgConfData(String data);
    private static native String nativeZeusGetTimgConfUrl();
    private static native void nativeZeusSetProxyType(int type);
    private static native void nativeZeusSetBrotliEnabled(boolean enabled);
    private static native void nativeZeusSetCHACHA20Enabled(boolean enabled);
    private static native void nativeZeusKernelEncrypt(byte[] in, int len, byte[] out);
    private static native void nativeZeusSetHijackEnv(boolean flag);
    private static native String nativeZeusGetDnsInfo(String host);
    private static native void nativeZeusRemoveDnsInfo(String host);
    private static native int nativeZeusGetNetworkSpeed();
    private static native void nativeZeusSetNavigationInterceptionEnable(boolean aEnable);
    private static native String nativeZeusGetCloudHost();
    private static native String nativeZeusGetQuicHost();
}
