package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's per-view settings API (the SDK can't be had): the members that
 * the engine's WebSettingsProxy implements, and the enums it converts.
 */
public abstract class BWebSettings {
    public enum BLayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum BPluginState { ON, ON_DEMAND, OFF }

    public enum BTextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGERLITTLE, LARGERMORE, LARGEST }

    public enum BRenderPriority { NORMAL, HIGH, LOW }

    public enum BZoomDensity { FAR, MEDIUM, CLOSE }

    public enum BFlingAlgorithm { FAST, QUADRATIC, CUBIC }

    public enum BImgQuality { NO_COMPRESS, LOW_COMPRESS, MEDIUM_COMPRESS, HIGHT_COMPRESS }

    public enum BRemoveAdLevel { DISABLE, LOW_LEVEL, HIGH_LEVEL }

    protected abstract BLayoutAlgorithm getLayoutAlgorithmImpl();
    protected abstract BPluginState getPluginStateImpl();
    protected abstract BTextSize getTextSizeImpl();
    protected abstract void setLayoutAlgorithmImpl(BLayoutAlgorithm l);
    protected abstract void setPluginStateImpl(BPluginState state);
    protected abstract void setRenderPriorityImpl(BRenderPriority priority);
    protected abstract void setTextSizeImpl(BTextSize t);
    protected abstract boolean enableSmoothTransitionImpl();
    protected abstract boolean getBlockNetworkImageImpl();
    protected abstract boolean getBlockNetworkLoadsImpl();
    protected abstract String getCursiveFontFamilyImpl();
    protected abstract boolean getDatabaseEnabledImpl();
    protected abstract String getDatabasePathImpl();
    protected abstract int getDefaultFixedFontSizeImpl();
    protected abstract int getDefaultFontSizeImpl();
    protected abstract String getDefaultTextEncodingNameImpl();
    protected abstract boolean getDisplayZoomControlsImpl();
    protected abstract void setPageCacheCapacityImpl(int size);
    protected abstract boolean getDomStorageEnabledImpl();
    protected abstract String getFantasyFontFamilyImpl();
    protected abstract String getFixedFontFamilyImpl();
    protected abstract boolean getJavaScriptCanOpenWindowsAutomaticallyImpl();
    protected abstract boolean getJavaScriptEnabledImpl();
    protected abstract boolean getLoadsImagesAutomaticallyImpl();
    protected abstract int getMinimumFontSizeImpl();
    protected abstract int getMinimumLogicalFontSizeImpl();
    protected abstract boolean getPluginsEnabledImpl();
    protected abstract String getPluginsPathImpl();
    protected abstract String getSansSerifFontFamilyImpl();
    protected abstract String getSerifFontFamilyImpl();
    protected abstract String getStandardFontFamilyImpl();
    protected abstract int getTextZoomImpl();
    protected abstract boolean getUseDoubleTreeImpl();
    protected abstract boolean getUseWideViewPortImpl();
    protected abstract int getUserAgentImpl();
    protected abstract String getUserAgentStringImpl();
    protected abstract void setAppCacheEnabledImpl(boolean flag);
    protected abstract void setPrivateBrowsingEnabledImpl(boolean flag);
    protected abstract void setAppCacheMaxSizeImpl(long appCacheMaxSize);
    protected abstract void setAppCachePathImpl(String appCachePath);
    protected abstract void setBlockNetworkImageImpl(boolean flag);
    protected abstract void setBlockNetworkLoadsImpl(boolean flag);
    protected abstract void setCursiveFontFamilyImpl(String font);
    protected abstract void setDatabaseEnabledImpl(boolean flag);
    protected abstract void setDatabasePathImpl(String databasePath);
    protected abstract void setDefaultFixedFontSizeImpl(int size);
    protected abstract void setDefaultFontSizeImpl(int size);
    protected abstract void setDefaultTextEncodingNameImpl(String encoding);
    protected abstract void setDisplayZoomControlsImpl(boolean enabled);
    protected abstract void setDomStorageEnabledImpl(boolean flag);
    protected abstract void setEnableSmoothTransitionImpl(boolean enable);
    protected abstract void setFantasyFontFamilyImpl(String font);
    protected abstract void setFixedFontFamilyImpl(String font);
    protected abstract void setGeolocationDatabasePathImpl(String databasePath);
    protected abstract void setGeolocationEnabledImpl(boolean flag);
    protected abstract void setJavaScriptCanOpenWindowsAutomaticallyImpl(boolean flag);
    protected abstract void setJavaScriptEnabledImpl(boolean flag);
    protected abstract void setLinkPrefetchEnabledImpl(boolean flag);
    protected abstract void setADblockEnabledImpl(boolean flag);
    protected abstract void setSafePageEnabledImpl(boolean flag);
    protected abstract void setAntiHackInfoEnabledImpl(boolean flag);
    protected abstract void setLoadsImagesAutomaticallyImpl(boolean flag);
    protected abstract void setImagesEnabledImpl(boolean flag);
    protected abstract void setMinimumFontSizeImpl(int size);
    protected abstract void setMinimumLogicalFontSizeImpl(int size);
    protected abstract void setPluginsEnabledImpl(boolean flag);
    protected abstract void setPluginsPathImpl(String pluginsPath);
    protected abstract void setSansSerifFontFamilyImpl(String font);
    protected abstract void setSerifFontFamilyImpl(String font);
    protected abstract void setStandardFontFamilyImpl(String font);
    protected abstract void setSupportMultipleWindowsImpl(boolean support);
    protected abstract void setTextZoomImpl(int textZoom);
    protected abstract void setUsesPageCacheImpl(boolean flag);
    protected abstract boolean getUsesPageCacheImpl();
    public abstract void setBaiduOptEnabledImpl(boolean flag);
    protected abstract void setUseDoubleTreeImpl(boolean use);
    protected abstract void setUseWideViewPortImpl(boolean use);
    protected abstract void setUserAgentImpl(int ua);
    protected abstract void setUserAgentStringImpl(String ua);
    protected abstract boolean supportMultipleWindowsImpl();
    protected abstract void setForcePageCanBeScaledImpl(boolean pageCanScale);
    protected abstract boolean getForcePageCanBeScaledImpl();
    protected abstract void setUseGLRenderingImpl(boolean useGL);
    public abstract void setUrlSecurityCheckEnabledImpl(boolean status);
    public abstract boolean getUrlSecurityCheckEnabledImpl();
    public abstract void setKeywordExtensionEnabledImpl(boolean status);
    public abstract boolean getKeywordExtensionEnabledImpl();
    public abstract void setScrollSpeedImpl(int speed);
    public abstract int getScrollSpeedImpl();
    public abstract int getScrollSpeed();
    protected abstract void setPlayVideoInFullScreenModeImpl(boolean flag);
    protected abstract void setHtml5NotificationEnabledImpl(boolean flag);
    protected abstract boolean getHtml5NotificationEnabledImpl();
    protected abstract void setWorkersEnabledImpl(boolean flag);
    protected abstract void setHardwareAccelSkiaEnabledImpl(boolean flag);
    public abstract void setMixedContentModeImpl(int mode);
    public abstract int getMixedContentModeImpl();
    protected abstract void setXSSAuditorEnabledImpl(boolean flag);
    public abstract int getCacheMode();
    public abstract BZoomDensity getDefaultZoom();
    public abstract void setCacheMode(int mode);
    public abstract void setDefaultZoom(BZoomDensity zoom);
    protected abstract boolean getAllowContentAccessImpl();
    public abstract boolean getAllowFileAccess();
    protected abstract boolean getAllowFileAccessFromFileURLsImpl();
    protected abstract boolean getAllowUniversalAccessFromFileURLsImpl();
    public abstract boolean getBuiltInZoomControls();
    public abstract boolean getLightTouchEnabled();
    public abstract boolean getLoadWithOverviewMode();
    public abstract boolean getNavDump();
    public abstract boolean getSaveFormData();
    public abstract boolean getSavePassword();
    protected abstract boolean getUseWebViewBackgroundForOverscrollBackgroundImpl();
    protected abstract void setAllowContentAccessImpl(boolean allow);
    public abstract void setAllowFileAccess(boolean allow);
    protected abstract void setAllowFileAccessFromFileURLsImpl(boolean flag);
    protected abstract void setAllowUniversalAccessFromFileURLsImpl(boolean flag);
    public abstract void setBuiltInZoomControls(boolean enabled);
    public abstract void setLightTouchEnabled(boolean enabled);
    public abstract void setLoadWithOverviewMode(boolean overview);
    public abstract void setNavDump(boolean enabled);
    public abstract void setNeedInitialFocus(boolean flag);
    public abstract void setSaveFormData(boolean save);
    public abstract void setSavePassword(boolean save);
    public abstract void setSupportZoom(boolean support);
    protected abstract void setUseWebViewBackgroundForOverscrollBackgroundImpl(boolean view);
    public abstract boolean supportZoom();
    public abstract boolean getUseGLRendering();
    public abstract boolean getPlayVideoInFullScreenMode();
    public abstract void setMarkSubjectEnabled(boolean mark);
    public abstract boolean getMarkSubjectEnabled();
    public abstract void setNightModeEnabled(boolean flag);
    public abstract boolean getNightModeEnabled();
    public abstract void setEyeShieldMode(int aIndex);
    public abstract int getEyeShieldMode();
    public abstract void setEnableVendorSpecifiedFont(boolean flag);
    public abstract boolean enableVendorSpecifiedFont();
    public abstract void setCustomFocusEnabled(boolean mark);
    public abstract boolean getCustomFocusEnabled();
    public abstract void setHtml5VideoEnabled(boolean flag);
    public abstract boolean getHtml5VideoEnabled();
    public abstract void setShowUnderLine(boolean flag);
    public abstract boolean getShowUnderLine();
    public abstract void setPreloadEnabled(boolean flag);
    public abstract boolean getPreloadEnabled();
    public abstract void setUseScaleStore(boolean flag);
    public abstract boolean getUseScaleStore();
    public abstract void setPauseAudioEnabled(boolean flag);
    public abstract boolean getPauseAudioEnabled();
    public abstract void setShrinksStandaloneImagesToFit(boolean shrink);
    public abstract void setImageMaxWidth(int maxWidth);
    public abstract void setCollectMainAction(boolean collect);
    public abstract boolean getCollectMainAction();
    protected abstract void setFeatureDatabasePathImpl(String path);
    public abstract void setStatisticsInfoImpl(String longInfo, String shortInfo);
    protected abstract void setFastFlingDampFactorImpl(float factor);
    protected abstract float getFastFlingDampFactorImpl();
    protected abstract void setFlingAlgorithmImpl(BFlingAlgorithm l);
    protected abstract BFlingAlgorithm getFlingAlgorithmImpl();
    protected abstract void setMultiScaleEnableTextWrapImpl(boolean flag);
    protected abstract boolean getMultiScaleEnableTextWrapImpl();
    protected abstract void setMediaPlaybackRequiresUserGestureImpl(boolean require);
    protected abstract boolean getMediaPlaybackRequiresUserGestureImpl();
}
