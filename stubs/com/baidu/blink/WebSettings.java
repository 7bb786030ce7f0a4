/*
 * Each setter only stores its value in a field, and each getter returns that field as last set, so
 * nothing here lays out or renders a page. Fields with no initializer start at false, zero or
 * null. Two getters have names that differ from their setters: getFlashFullScreenMode reads what
 * setEnableFlashFullScreenMode stored, and getNotification reads what setEnableNotification
 * stored.
 */
package com.baidu.blink;

/**
 * Stand-in for the engine's per-view settings (the engine can't be had): it holds each value that
 * WebSettingsProxy sets and hands it back from the matching getter.
 */
public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGERLITTLE, LARGERMORE, LARGEST }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    public enum FlingAlgorithm { FAST, QUADRATIC, CUBIC }

    private boolean mADblockEnabled;
    private boolean mAllowContentAccess = true;
    private boolean mAllowFileAccess = true;
    private boolean mAllowFileAccessFromFileURLs;
    private boolean mAllowUniversalAccessFromFileURLs;
    private boolean mAntiHackInfoEnabled;
    private boolean mAppCacheEnabled;
    private long mAppCacheMaxSize;
    private String mAppCachePath;
    private boolean mBaiduOptEnabled;
    private boolean mBlockNetworkImage;
    private boolean mBlockNetworkLoads;
    private boolean mBuiltInZoomControls;
    private int mCacheMode = -1;
    private boolean mCollectMainAction;
    private String mCursiveFontFamily = "cursive";
    private boolean mCustomFocusEnabled;
    private boolean mDatabaseEnabled;
    private String mDatabasePath = "";
    private int mDefaultFixedFontSize = 13;
    private int mDefaultFontSize = 16;
    private String mDefaultTextEncodingName = "UTF-8";
    private ZoomDensity mDefaultZoom = ZoomDensity.MEDIUM;
    private boolean mDisplayZoomControls;
    private boolean mDomStorageEnabled;
    private boolean mEnableFlashFullScreenMode;
    private boolean mEnableNotification;
    private boolean mEnableSmoothTransition;
    private boolean mEnableVideo = true;
    private int mEyeShieldMode;
    private String mFantasyFontFamily = "fantasy";
    private float mFastFlingDampFactor;
    private String mFeatureDatabasePath;
    private String mFixedFontFamily = "monospace";
    private FlingAlgorithm mFlingAlgorithm = FlingAlgorithm.FAST;
    private boolean mForcePageCanBeScaled;
    private String mGeolocationDatabasePath;
    private boolean mGeolocationEnabled;
    private boolean mHardwareAccelSkiaEnabled;
    private int mImageMaxWidth;
    private boolean mImagesEnabled = true;
    private boolean mJavaScriptCanOpenWindowsAutomatically;
    private boolean mJavaScriptEnabled;
    private boolean mKeywordExtensionEnabled;
    private LayoutAlgorithm mLayoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;
    private boolean mLightTouchEnabled;
    private boolean mLinkPrefetchEnabled;
    private boolean mLoadWithOverviewMode;
    private boolean mLoadsImagesAutomatically = true;
    private boolean mMarkSubjectEnabled;
    private boolean mMediaPlaybackRequiresUserGesture = true;
    private int mMinimumFontSize = 8;
    private int mMinimumLogicalFontSize = 8;
    private boolean mMultiScaleEnableTextWrap;
    private boolean mNavDump;
    private boolean mNeedInitialFocus;
    private boolean mNightModeEnabled;
    private int mPageCacheCapacity;
    private boolean mPauseAudioEnabled;
    private PluginState mPluginState = PluginState.OFF;
    private boolean mPluginsEnabled;
    private String mPluginsPath = "";
    private boolean mPreloadEnabled;
    private boolean mPrivateBrowsingEnabled;
    private RenderPriority mRenderPriority = RenderPriority.NORMAL;
    private String mSansSerifFontFamily = "sans-serif";
    private boolean mSaveFormData = true;
    private boolean mSavePassword = true;
    private String mSerifFontFamily = "serif";
    private boolean mShrinksStandaloneImagesToFit;
    private String mStandardFontFamily = "sans-serif";
    private String mStatisticsInfoLongInfo;
    private String mStatisticsInfoShortInfo;
    private boolean mSupportMultipleWindows;
    private boolean mSupportZoom = true;
    private TextSize mTextSize = TextSize.NORMAL;
    private int mTextZoom = 100;
    private boolean mUrlSecurityCheckEnabled;
    private boolean mUseDoubleTree;
    private boolean mUseGLRendering;
    private boolean mUseScaleStore;
    private boolean mUseUnderLine;
    private boolean mUseWebViewBackgroundForOverscrollBackground;
    private boolean mUseWideViewPort;
    private int mUserAgent;
    private String mUserAgentString;
    private boolean mUsesPageCache = true;
    private boolean mWorkersEnabled;

    public void setADblockEnabled(boolean value) {
        mADblockEnabled = value;
    }

    public void setAllowContentAccess(boolean value) {
        mAllowContentAccess = value;
    }

    public void setAllowFileAccess(boolean value) {
        mAllowFileAccess = value;
    }

    public void setAllowFileAccessFromFileURLs(boolean value) {
        mAllowFileAccessFromFileURLs = value;
    }

    public void setAllowUniversalAccessFromFileURLs(boolean value) {
        mAllowUniversalAccessFromFileURLs = value;
    }

    public void setAntiHackInfoEnabled(boolean value) {
        mAntiHackInfoEnabled = value;
    }

    public void setAppCacheEnabled(boolean value) {
        mAppCacheEnabled = value;
    }

    public void setAppCacheMaxSize(long value) {
        mAppCacheMaxSize = value;
    }

    public void setAppCachePath(String value) {
        mAppCachePath = value;
    }

    public void setBaiduOptEnabled(boolean value) {
        mBaiduOptEnabled = value;
    }

    public void setBlockNetworkImage(boolean value) {
        mBlockNetworkImage = value;
    }

    public void setBlockNetworkLoads(boolean value) {
        mBlockNetworkLoads = value;
    }

    public void setBuiltInZoomControls(boolean value) {
        mBuiltInZoomControls = value;
    }

    public void setCacheMode(int value) {
        mCacheMode = value;
    }

    public void setCollectMainAction(boolean value) {
        mCollectMainAction = value;
    }

    public void setCursiveFontFamily(String value) {
        mCursiveFontFamily = value;
    }

    public void setCustomFocusEnabled(boolean value) {
        mCustomFocusEnabled = value;
    }

    public void setDatabaseEnabled(boolean value) {
        mDatabaseEnabled = value;
    }

    public void setDatabasePath(String value) {
        mDatabasePath = value;
    }

    public void setDefaultFixedFontSize(int value) {
        mDefaultFixedFontSize = value;
    }

    public void setDefaultFontSize(int value) {
        mDefaultFontSize = value;
    }

    public void setDefaultTextEncodingName(String value) {
        mDefaultTextEncodingName = value;
    }

    public void setDefaultZoom(ZoomDensity value) {
        mDefaultZoom = value;
    }

    public void setDisplayZoomControls(boolean value) {
        mDisplayZoomControls = value;
    }

    public void setDomStorageEnabled(boolean value) {
        mDomStorageEnabled = value;
    }

    public void setEnableFlashFullScreenMode(boolean value) {
        mEnableFlashFullScreenMode = value;
    }

    public void setEnableNotification(boolean value) {
        mEnableNotification = value;
    }

    public void setEnableSmoothTransition(boolean value) {
        mEnableSmoothTransition = value;
    }

    public void setEnableVideo(boolean value) {
        mEnableVideo = value;
    }

    public void setEyeShieldMode(int value) {
        mEyeShieldMode = value;
    }

    public void setFantasyFontFamily(String value) {
        mFantasyFontFamily = value;
    }

    public void setFastFlingDampFactor(float value) {
        mFastFlingDampFactor = value;
    }

    public void setFeatureDatabasePath(String value) {
        mFeatureDatabasePath = value;
    }

    public void setFixedFontFamily(String value) {
        mFixedFontFamily = value;
    }

    public void setFlingAlgorithm(FlingAlgorithm value) {
        mFlingAlgorithm = value;
    }

    public void setForcePageCanBeScaled(boolean value) {
        mForcePageCanBeScaled = value;
    }

    public void setGeolocationDatabasePath(String value) {
        mGeolocationDatabasePath = value;
    }

    public void setGeolocationEnabled(boolean value) {
        mGeolocationEnabled = value;
    }

    public void setHardwareAccelSkiaEnabled(boolean value) {
        mHardwareAccelSkiaEnabled = value;
    }

    public void setImageMaxWidth(int value) {
        mImageMaxWidth = value;
    }

    public void setImagesEnabled(boolean value) {
        mImagesEnabled = value;
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean value) {
        mJavaScriptCanOpenWindowsAutomatically = value;
    }

    public void setJavaScriptEnabled(boolean value) {
        mJavaScriptEnabled = value;
    }

    public void setKeywordExtensionEnabled(boolean value) {
        mKeywordExtensionEnabled = value;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm value) {
        mLayoutAlgorithm = value;
    }

    public void setLightTouchEnabled(boolean value) {
        mLightTouchEnabled = value;
    }

    public void setLinkPrefetchEnabled(boolean value) {
        mLinkPrefetchEnabled = value;
    }

    public void setLoadWithOverviewMode(boolean value) {
        mLoadWithOverviewMode = value;
    }

    public void setLoadsImagesAutomatically(boolean value) {
        mLoadsImagesAutomatically = value;
    }

    public void setMarkSubjectEnabled(boolean value) {
        mMarkSubjectEnabled = value;
    }

    public void setMediaPlaybackRequiresUserGesture(boolean value) {
        mMediaPlaybackRequiresUserGesture = value;
    }

    public void setMinimumFontSize(int value) {
        mMinimumFontSize = value;
    }

    public void setMinimumLogicalFontSize(int value) {
        mMinimumLogicalFontSize = value;
    }

    public void setMultiScaleEnableTextWrap(boolean value) {
        mMultiScaleEnableTextWrap = value;
    }

    public void setNavDump(boolean value) {
        mNavDump = value;
    }

    public void setNeedInitialFocus(boolean value) {
        mNeedInitialFocus = value;
    }

    public void setNightModeEnabled(boolean value) {
        mNightModeEnabled = value;
    }

    public void setPageCacheCapacity(int value) {
        mPageCacheCapacity = value;
    }

    public void setPauseAudioEnabled(boolean value) {
        mPauseAudioEnabled = value;
    }

    public void setPluginState(PluginState value) {
        mPluginState = value;
    }

    public void setPluginsEnabled(boolean value) {
        mPluginsEnabled = value;
    }

    public void setPluginsPath(String value) {
        mPluginsPath = value;
    }

    public void setPreloadEnabled(boolean value) {
        mPreloadEnabled = value;
    }

    public void setPrivateBrowsingEnabled(boolean value) {
        mPrivateBrowsingEnabled = value;
    }

    public void setRenderPriority(RenderPriority value) {
        mRenderPriority = value;
    }

    public RenderPriority getRenderPriority() {
        return mRenderPriority;
    }

    public void setSansSerifFontFamily(String value) {
        mSansSerifFontFamily = value;
    }

    public void setSaveFormData(boolean value) {
        mSaveFormData = value;
    }

    public void setSavePassword(boolean value) {
        mSavePassword = value;
    }

    public void setSerifFontFamily(String value) {
        mSerifFontFamily = value;
    }

    public void setShrinksStandaloneImagesToFit(boolean value) {
        mShrinksStandaloneImagesToFit = value;
    }

    public void setStandardFontFamily(String value) {
        mStandardFontFamily = value;
    }

    public void setStatisticsInfo(String longInfo, String shortInfo) {
        mStatisticsInfoLongInfo = longInfo;
        mStatisticsInfoShortInfo = shortInfo;
    }

    public void setSupportMultipleWindows(boolean value) {
        mSupportMultipleWindows = value;
    }

    public void setSupportZoom(boolean value) {
        mSupportZoom = value;
    }

    public void setTextSize(TextSize value) {
        mTextSize = value;
    }

    public void setTextZoom(int value) {
        mTextZoom = value;
    }

    public void setUrlSecurityCheckEnabled(boolean value) {
        mUrlSecurityCheckEnabled = value;
    }

    public void setUseDoubleTree(boolean value) {
        mUseDoubleTree = value;
    }

    public void setUseGLRendering(boolean value) {
        mUseGLRendering = value;
    }

    public void setUseScaleStore(boolean value) {
        mUseScaleStore = value;
    }

    public void setUseUnderLine(boolean value) {
        mUseUnderLine = value;
    }

    public void setUseWebViewBackgroundForOverscrollBackground(boolean value) {
        mUseWebViewBackgroundForOverscrollBackground = value;
    }

    public void setUseWideViewPort(boolean value) {
        mUseWideViewPort = value;
    }

    public void setUserAgent(int value) {
        mUserAgent = value;
    }

    public void setUserAgentString(String value) {
        mUserAgentString = value;
    }

    public void setUsesPageCache(boolean value) {
        mUsesPageCache = value;
    }

    public void setWorkersEnabled(boolean value) {
        mWorkersEnabled = value;
    }

    public boolean collectMainAction() {
        return mCollectMainAction;
    }

    public boolean customFocusEnabled() {
        return mCustomFocusEnabled;
    }

    public boolean enableSmoothTransition() {
        return mEnableSmoothTransition;
    }

    public boolean getAllowContentAccess() {
        return mAllowContentAccess;
    }

    public boolean getAllowFileAccess() {
        return mAllowFileAccess;
    }

    public boolean getAllowFileAccessFromFileURLs() {
        return mAllowFileAccessFromFileURLs;
    }

    public boolean getAllowUniversalAccessFromFileURLs() {
        return mAllowUniversalAccessFromFileURLs;
    }

    public boolean getBlockNetworkImage() {
        return mBlockNetworkImage;
    }

    public boolean getBlockNetworkLoads() {
        return mBlockNetworkLoads;
    }

    public boolean getBuiltInZoomControls() {
        return mBuiltInZoomControls;
    }

    public int getCacheMode() {
        return mCacheMode;
    }

    public String getCursiveFontFamily() {
        return mCursiveFontFamily;
    }

    public boolean getDatabaseEnabled() {
        return mDatabaseEnabled;
    }

    public String getDatabasePath() {
        return mDatabasePath;
    }

    public int getDefaultFixedFontSize() {
        return mDefaultFixedFontSize;
    }

    public int getDefaultFontSize() {
        return mDefaultFontSize;
    }

    public String getDefaultTextEncodingName() {
        return mDefaultTextEncodingName;
    }

    public ZoomDensity getDefaultZoom() {
        return mDefaultZoom;
    }

    public boolean getDisplayZoomControls() {
        return mDisplayZoomControls;
    }

    public boolean getDomStorageEnabled() {
        return mDomStorageEnabled;
    }

    public boolean getEnableVideo() {
        return mEnableVideo;
    }

    public int getEyeShieldMode() {
        return mEyeShieldMode;
    }

    public String getFantasyFontFamily() {
        return mFantasyFontFamily;
    }

    public float getFastFlingDampFactor() {
        return mFastFlingDampFactor;
    }

    public String getFixedFontFamily() {
        return mFixedFontFamily;
    }

    public boolean getFlashFullScreenMode() {
        return mEnableFlashFullScreenMode;
    }

    public FlingAlgorithm getFlingAlgorithm() {
        return mFlingAlgorithm;
    }

    public boolean getForcePageCanBeScaled() {
        return mForcePageCanBeScaled;
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mJavaScriptCanOpenWindowsAutomatically;
    }

    public boolean getJavaScriptEnabled() {
        return mJavaScriptEnabled;
    }

    public boolean getKeywordExtensionEnabled() {
        return mKeywordExtensionEnabled;
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return mLayoutAlgorithm;
    }

    public boolean getLightTouchEnabled() {
        return mLightTouchEnabled;
    }

    public boolean getLoadWithOverviewMode() {
        return mLoadWithOverviewMode;
    }

    public boolean getLoadsImagesAutomatically() {
        return mLoadsImagesAutomatically;
    }

    public boolean getMediaPlaybackRequiresUserGesture() {
        return mMediaPlaybackRequiresUserGesture;
    }

    public int getMinimumFontSize() {
        return mMinimumFontSize;
    }

    public int getMinimumLogicalFontSize() {
        return mMinimumLogicalFontSize;
    }

    public boolean getMultiScaleEnableTextWrap() {
        return mMultiScaleEnableTextWrap;
    }

    public boolean getNavDump() {
        return mNavDump;
    }

    public boolean getNotification() {
        return mEnableNotification;
    }

    public boolean getPauseAudioEnabled() {
        return mPauseAudioEnabled;
    }

    public PluginState getPluginState() {
        return mPluginState;
    }

    public boolean getPluginsEnabled() {
        return mPluginsEnabled;
    }

    public String getPluginsPath() {
        return mPluginsPath;
    }

    public String getSansSerifFontFamily() {
        return mSansSerifFontFamily;
    }

    public boolean getSaveFormData() {
        return mSaveFormData;
    }

    public boolean getSavePassword() {
        return mSavePassword;
    }

    public String getSerifFontFamily() {
        return mSerifFontFamily;
    }

    public String getStandardFontFamily() {
        return mStandardFontFamily;
    }

    public TextSize getTextSize() {
        return mTextSize;
    }

    public int getTextZoom() {
        return mTextZoom;
    }

    public boolean getUrlSecurityCheckEnabled() {
        return mUrlSecurityCheckEnabled;
    }

    public boolean getUseDoubleTree() {
        return mUseDoubleTree;
    }

    public boolean getUseGLRendering() {
        return mUseGLRendering;
    }

    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return mUseWebViewBackgroundForOverscrollBackground;
    }

    public boolean getUseWideViewPort() {
        return mUseWideViewPort;
    }

    public int getUserAgent() {
        return mUserAgent;
    }

    public String getUserAgentString() {
        return mUserAgentString;
    }

    public boolean markSubjectEnabled() {
        return mMarkSubjectEnabled;
    }

    public boolean nightModeEnabled() {
        return mNightModeEnabled;
    }

    public boolean preloadEnabled() {
        return mPreloadEnabled;
    }

    public boolean supportMultipleWindows() {
        return mSupportMultipleWindows;
    }

    public boolean supportZoom() {
        return mSupportZoom;
    }

    public boolean useScaleStore() {
        return mUseScaleStore;
    }

    public boolean useUnderLine() {
        return mUseUnderLine;
    }

    public boolean usesPageCache() {
        return mUsesPageCache;
    }
}
