/*
 * Adapts a WebSettings object to the BWebSettings API so callers can drive it through the generic
 * settings type. Most overrides forward straight to the wrapped mWebSettings, while enum-typed
 * settings pass through the nested constant-free enums, each holding a toGeneric and a toZeus
 * converter for one direction apiece. Cache-mode integers go through a static IntegerMappingDatas
 * table that the first constructor call fills and every later instance shares. A handful of
 * overrides return fixed values or have empty bodies and never reach the wrapped object. No method
 * checks mWebSettings for null before delegating, so a usable proxy needs a non-null WebSettings
 * at construction.
 */
package com.baidu.blink;

import com.baidu.webkit.sdk.BWebSettings;
import com.baidu.webkit.sdk.internal.IntegerMappingDatas;

public class WebSettingsProxy extends BWebSettings {

    /**
     * The single delegation target for this proxy; it is private and assigned only in the
     * constructor, so it stays the same object for the proxy's lifetime.
     */
    private WebSettings mWebSettings;
    /**
     * Shared by all proxies because it is static; getCacheMode reads it in one direction and
     * setCacheMode in the other, so it must hold its pairs before either runs.
     */
    private static IntegerMappingDatas sMappingDatas = new IntegerMappingDatas();
    /**
     * Marks whether sMappingDatas has already been filled, so later constructors skip
     * createCacheModeCodeMaps and do not add the same pairs a second time.
     */
    private static boolean sDataLoaded = false;

    /**
     * Besides storing ws, the first construction seeds the shared cache-mode table; getCacheMode
     * and setCacheMode can only be called on a constructed instance, so they always see a filled
     * table.
     */
    public WebSettingsProxy(WebSettings ws) {
        mWebSettings = ws;
        // The flag is set only after createCacheModeCodeMaps returns, so a mapping call that
        // throws leaves it false and the next constructor tries again.
        if (!sDataLoaded) {
            createCacheModeCodeMaps();
            sDataLoaded = true;
        }
    }

    // Cache mode codes are identical on both sides, so each maps to itself.
    private void createCacheModeCodeMaps() {
        // Five identity pairs covering -1 through 3; a cache mode outside that range gets no entry
        // here.
        sMappingDatas.addMapping(-1, -1);
        sMappingDatas.addMapping(0, 0);
        sMappingDatas.addMapping(1, 1);
        sMappingDatas.addMapping(2, 2);
        sMappingDatas.addMapping(3, 3);
    }

    @Override
    protected BLayoutAlgorithm getLayoutAlgorithmImpl() {
        // Reads the wrapped layout algorithm and maps it with LayoutAlgorithmProxy.toGeneric; a
        // value the chain does not match, null included, comes back as NORMAL.
        return LayoutAlgorithmProxy.toGeneric(mWebSettings.getLayoutAlgorithm());
    }

    @Override
    protected BPluginState getPluginStateImpl() {
        // An unmatched or null plugin state from the wrapped object is reported as ON_DEMAND, the
        // fallback in PluginStateProxy.toGeneric.
        return PluginStateProxy.toGeneric(mWebSettings.getPluginState());
    }

    @Override
    protected BTextSize getTextSizeImpl() {
        // An unmatched or null text size from the wrapped object is reported as NORMAL.
        return TextSizeProxy.toGeneric(mWebSettings.getTextSize());
    }

    @Override
    protected void setLayoutAlgorithmImpl(BLayoutAlgorithm l) {
        // The argument is converted before it is stored, so passing null stores NORMAL, because
        // none of the identity tests in toZeus match null.
        mWebSettings.setLayoutAlgorithm(LayoutAlgorithmProxy.toZeus(l));
    }

    @Override
    protected void setPluginStateImpl(BPluginState state) {
        // A null state reaches the wrapped object as ON_DEMAND rather than as null.
        mWebSettings.setPluginState(PluginStateProxy.toZeus(state));
    }

    @Override
    protected void setRenderPriorityImpl(BRenderPriority priority) {
        // A null priority reaches the wrapped object as NORMAL, the last branch of
        // RenderPriorityProxy.toZeus.
        mWebSettings.setRenderPriority(RenderPriorityProxy.toZeus(priority));
    }

    @Override
    protected void setTextSizeImpl(BTextSize t) {
        // A null size reaches the wrapped object as NORMAL.
        mWebSettings.setTextSize(TextSizeProxy.toZeus(t));
    }

    @Override
    protected boolean enableSmoothTransitionImpl() {
        // This is the read side of setEnableSmoothTransitionImpl, even though its name has no get
        // prefix.
        return mWebSettings.enableSmoothTransition();
    }

    @Override
    protected boolean getBlockNetworkImageImpl() {
        return mWebSettings.getBlockNetworkImage();
    }

    @Override
    protected boolean getBlockNetworkLoadsImpl() {
        return mWebSettings.getBlockNetworkLoads();
    }

    @Override
    protected String getCursiveFontFamilyImpl() {
        return mWebSettings.getCursiveFontFamily();
    }

    @Override
    protected boolean getDatabaseEnabledImpl() {
        return mWebSettings.getDatabaseEnabled();
    }

    @Override
    protected String getDatabasePathImpl() {
        return mWebSettings.getDatabasePath();
    }

    @Override
    protected int getDefaultFixedFontSizeImpl() {
        return mWebSettings.getDefaultFixedFontSize();
    }

    @Override
    protected int getDefaultFontSizeImpl() {
        return mWebSettings.getDefaultFontSize();
    }

    @Override
    protected String getDefaultTextEncodingNameImpl() {
        return mWebSettings.getDefaultTextEncodingName();
    }

    @Override
    protected boolean getDisplayZoomControlsImpl() {
        return mWebSettings.getDisplayZoomControls();
    }

    @Override
    protected void setPageCacheCapacityImpl(int size) {
         // The size is forwarded as given; any range rule for it is left to the wrapped object.
         mWebSettings.setPageCacheCapacity(size);
    }

    @Override
    protected boolean getDomStorageEnabledImpl() {
        return mWebSettings.getDomStorageEnabled();
    }

    @Override
    protected String getFantasyFontFamilyImpl() {
        return mWebSettings.getFantasyFontFamily();
    }

    @Override
    protected String getFixedFontFamilyImpl() {
        return mWebSettings.getFixedFontFamily();
    }

    @Override
    protected boolean getJavaScriptCanOpenWindowsAutomaticallyImpl() {
        return mWebSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    @Override
    protected boolean getJavaScriptEnabledImpl() {
        return mWebSettings.getJavaScriptEnabled();
    }

    @Override
    protected boolean getLoadsImagesAutomaticallyImpl() {
        return mWebSettings.getLoadsImagesAutomatically();
    }

    @Override
    protected int getMinimumFontSizeImpl() {
        return mWebSettings.getMinimumFontSize();
    }

    @Override
    protected int getMinimumLogicalFontSizeImpl() {
        return mWebSettings.getMinimumLogicalFontSize();
    }

    @Override
    protected boolean getPluginsEnabledImpl() {
        return mWebSettings.getPluginsEnabled();
    }

    @Override
    protected String getPluginsPathImpl() {
        return mWebSettings.getPluginsPath();
    }

    @Override
    protected String getSansSerifFontFamilyImpl() {
        return mWebSettings.getSansSerifFontFamily();
    }

    @Override
    protected String getSerifFontFamilyImpl() {
        return mWebSettings.getSerifFontFamily();
    }

    @Override
    protected String getStandardFontFamilyImpl() {
        return mWebSettings.getStandardFontFamily();
    }

    @Override
    protected int getTextZoomImpl() {
        return mWebSettings.getTextZoom();
    }

    @Override
    protected boolean getUseDoubleTreeImpl() {
        return mWebSettings.getUseDoubleTree();
    }

    @Override
    protected boolean getUseWideViewPortImpl() {
        return mWebSettings.getUseWideViewPort();
    }

    /**
     * The user agent is kept in two forms: this integer one and the string handled by
     * getUserAgentStringImpl and setUserAgentStringImpl, each forwarded separately.
     */
    @Override
    protected int getUserAgentImpl() {
        return mWebSettings.getUserAgent();
    }

    @Override
    protected String getUserAgentStringImpl() {
        return mWebSettings.getUserAgentString();
    }

    @Override
    protected void setAppCacheEnabledImpl(boolean flag) {
        mWebSettings.setAppCacheEnabled(flag);
    }

    @Override
    protected void setPrivateBrowsingEnabledImpl(boolean flag) {
        mWebSettings.setPrivateBrowsingEnabled(flag);
    }

    @Override
    protected void setAppCacheMaxSizeImpl(long appCacheMaxSize) {
        mWebSettings.setAppCacheMaxSize(appCacheMaxSize);
    }

    @Override
    protected void setAppCachePathImpl(String appCachePath) {
        mWebSettings.setAppCachePath(appCachePath);
    }

    @Override
    protected void setBlockNetworkImageImpl(boolean flag) {
        mWebSettings.setBlockNetworkImage(flag);
    }

    @Override
    protected void setBlockNetworkLoadsImpl(boolean flag) {
        mWebSettings.setBlockNetworkLoads(flag);
    }

    @Override
    protected void setCursiveFontFamilyImpl(String font) {
        mWebSettings.setCursiveFontFamily(font);
    }

    @Override
    protected void setDatabaseEnabledImpl(boolean flag) {
        mWebSettings.setDatabaseEnabled(flag);
    }

    @Override
    protected void setDatabasePathImpl(String databasePath) {
        mWebSettings.setDatabasePath(databasePath);
    }

    @Override
    protected void setDefaultFixedFontSizeImpl(int size) {
        mWebSettings.setDefaultFixedFontSize(size);
    }

    @Override
    protected void setDefaultFontSizeImpl(int size) {
        mWebSettings.setDefaultFontSize(size);
    }

    @Override
    protected void setDefaultTextEncodingNameImpl(String encoding) {
        mWebSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    protected void setDisplayZoomControlsImpl(boolean enabled) {
      mWebSettings.setDisplayZoomControls(enabled);
    }

    @Override
    protected void setDomStorageEnabledImpl(boolean flag) {
        mWebSettings.setDomStorageEnabled(flag);
    }

    @Override
    protected void setEnableSmoothTransitionImpl(boolean enable) {
        mWebSettings.setEnableSmoothTransition(enable);
    }

    @Override
    protected void setFantasyFontFamilyImpl(String font) {
        mWebSettings.setFantasyFontFamily(font);
    }

    @Override
    protected void setFixedFontFamilyImpl(String font) {
        mWebSettings.setFixedFontFamily(font);
    }

    @Override
    protected void setGeolocationDatabasePathImpl(String databasePath) {
        mWebSettings.setGeolocationDatabasePath(databasePath);
    }

    @Override
    protected void setGeolocationEnabledImpl(boolean flag) {
        mWebSettings.setGeolocationEnabled(flag);
    }

    @Override
    protected void setJavaScriptCanOpenWindowsAutomaticallyImpl(boolean flag) {
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    protected void setJavaScriptEnabledImpl(boolean flag) {
        mWebSettings.setJavaScriptEnabled(flag);
    }

    @Override
    protected void setLinkPrefetchEnabledImpl(boolean flag) {
        mWebSettings.setLinkPrefetchEnabled(flag);
    }

    @Override
    protected void setADblockEnabledImpl(boolean flag) {
        mWebSettings.setADblockEnabled(flag);
    }

    @Override
    protected void setSafePageEnabledImpl(boolean flag) {
    }

    @Override
    protected void setAntiHackInfoEnabledImpl(boolean flag) {
        mWebSettings.setAntiHackInfoEnabled(flag);
    }

    @Override
    protected void setLoadsImagesAutomaticallyImpl(boolean flag) {
        mWebSettings.setLoadsImagesAutomatically(flag);
    }

    @Override
    protected void setImagesEnabledImpl(boolean flag) {
        mWebSettings.setImagesEnabled(flag);
    }

    @Override
    protected void setMinimumFontSizeImpl(int size) {
        mWebSettings.setMinimumFontSize(size);
    }

    @Override
    protected void setMinimumLogicalFontSizeImpl(int size) {
        mWebSettings.setMinimumLogicalFontSize(size);
    }

    @Override
    protected void setPluginsEnabledImpl(boolean flag) {
        mWebSettings.setPluginsEnabled(flag);
    }

    @Override
    protected void setPluginsPathImpl(String pluginsPath) {
        mWebSettings.setPluginsPath(pluginsPath);
    }

    @Override
    protected void setSansSerifFontFamilyImpl(String font) {
        mWebSettings.setSansSerifFontFamily(font);
    }

    @Override
    protected void setSerifFontFamilyImpl(String font) {
        mWebSettings.setSerifFontFamily(font);
    }

    @Override
    protected void setStandardFontFamilyImpl(String font) {
        mWebSettings.setStandardFontFamily(font);
    }

    @Override
    protected void setSupportMultipleWindowsImpl(boolean support) {
        mWebSettings.setSupportMultipleWindows(support);
    }

    @Override
    protected void setTextZoomImpl(int textZoom) {
        mWebSettings.setTextZoom(textZoom);
    }


    @Override
    protected void setUsesPageCacheImpl(boolean flag) {
        mWebSettings.setUsesPageCache(flag);
    }

    @Override
    protected boolean getUsesPageCacheImpl() {
        // The wrapped getter is named usesPageCache without a get prefix; it pairs with
        // setUsesPageCacheImpl just above.
        return mWebSettings.usesPageCache();
    }

    @Override
    public void setBaiduOptEnabledImpl(boolean flag) {
        mWebSettings.setBaiduOptEnabled(flag);
    }

    @Override
    protected void setUseDoubleTreeImpl(boolean use) {
        mWebSettings.setUseDoubleTree(use);
    }

    @Override
    protected void setUseWideViewPortImpl(boolean use) {
        mWebSettings.setUseWideViewPort(use);
    }

    /**
     * The integer is forwarded unchanged, with no translation table of the kind used for cache
     * modes.
     */
    @Override
    protected void setUserAgentImpl(int ua) {
        mWebSettings.setUserAgent(ua);
    }

    @Override
    protected void setUserAgentStringImpl(String ua) {
        mWebSettings.setUserAgentString(ua);
    }

    @Override
    protected boolean supportMultipleWindowsImpl() {
        return mWebSettings.supportMultipleWindows();
    }

    @Override
    protected void setForcePageCanBeScaledImpl(boolean pageCanScale) {
        mWebSettings.setForcePageCanBeScaled(pageCanScale);
    }

    @Override
    protected boolean getForcePageCanBeScaledImpl() {
        return mWebSettings.getForcePageCanBeScaled();
    }

    @Override
    protected void setUseGLRenderingImpl(boolean useGL) {
        mWebSettings.setUseGLRendering(useGL);
    }

    @Override
    public void setUrlSecurityCheckEnabledImpl(boolean status) {
        mWebSettings.setUrlSecurityCheckEnabled(status);
    }

    @Override
    public boolean getUrlSecurityCheckEnabledImpl() {
        return mWebSettings.getUrlSecurityCheckEnabled();
    }

    @Override
    public void setKeywordExtensionEnabledImpl(boolean status) {
        mWebSettings.setKeywordExtensionEnabled(status);
    }

    @Override
    public boolean getKeywordExtensionEnabledImpl() {
        return mWebSettings.getKeywordExtensionEnabled();
    }

    @Override
    public void setScrollSpeedImpl(int speed) {
    }

    @Override
    public int getScrollSpeedImpl() {
        return 0;
    }

    @Override
    public int getScrollSpeed() {
        return 0;
    }

    @Override
    protected void setPlayVideoInFullScreenModeImpl(boolean flag) {
        // The full-screen video flag is stored in the wrapped flash full-screen setting, and
        // getPlayVideoInFullScreenMode reads that same setting back.
        mWebSettings.setEnableFlashFullScreenMode(flag);
    }

    @Override
    protected void setHtml5NotificationEnabledImpl(boolean flag) {
        // The HTML5 notification flag maps onto setEnableNotification, and
        // getHtml5NotificationEnabledImpl reads it back through getNotification.
        mWebSettings.setEnableNotification(flag);
    }

    @Override
    protected boolean getHtml5NotificationEnabledImpl() {
        return mWebSettings.getNotification();
    }

    @Override
    protected void setWorkersEnabledImpl(boolean flag) {
        mWebSettings.setWorkersEnabled(flag);
    }

    @Override
    protected void setHardwareAccelSkiaEnabledImpl(boolean flag) {
        mWebSettings.setHardwareAccelSkiaEnabled(flag);
    }
    @Override
    public synchronized void setMixedContentModeImpl(int mode) {
    }

    @Override
    public synchronized int getMixedContentModeImpl() {
        return 0;
    }

    @Override
    protected void setXSSAuditorEnabledImpl(boolean flag) {
    }

    @Override
    public int getCacheMode() {
        // The wrapped cache mode is translated through the shared table; with the identity pairs,
        // a wrapped value of 2 is returned as 2 and -1 as -1.
        return sMappingDatas.convertToGenericData(mWebSettings.getCacheMode(), -1);
    }

    @Override
    public BZoomDensity getDefaultZoom() {
        // An unmatched or null zoom density from the wrapped object is reported as MEDIUM.
        return ZoomDensityProxy.toGeneric(mWebSettings.getDefaultZoom());
    }

    @Override
    public void setCacheMode(int mode) {
        // The reverse of getCacheMode: the generic code is translated with convertToWebkitData
        // before being stored, so setCacheMode(1) hands 1 to the wrapped object.
        mWebSettings.setCacheMode(sMappingDatas.convertToWebkitData(mode, -1));
    }

    @Override
    public void setDefaultZoom(BZoomDensity zoom) {
        // A null zoom reaches the wrapped object as MEDIUM.
        mWebSettings.setDefaultZoom(ZoomDensityProxy.toZeus(zoom));
    }

    @Override
    protected boolean getAllowContentAccessImpl() {
        return mWebSettings.getAllowContentAccess();
    }

    /**
     * Unlike most accessors here, this one overrides the public method directly rather than an
     * Impl hook; the value still comes straight from the wrapped object.
     */
    @Override
    public boolean getAllowFileAccess() {
        return mWebSettings.getAllowFileAccess();
    }

    @Override
    protected boolean getAllowFileAccessFromFileURLsImpl() {
        // This flag and the universal-access one below are read and written independently, each
        // through its own wrapped accessor.
        return mWebSettings.getAllowFileAccessFromFileURLs();
    }

    @Override
    protected boolean getAllowUniversalAccessFromFileURLsImpl() {
        return mWebSettings.getAllowUniversalAccessFromFileURLs();
    }

    @Override
    public boolean getBuiltInZoomControls() {
        return mWebSettings.getBuiltInZoomControls();
    }

    @Override
    public boolean getLightTouchEnabled() {
        return mWebSettings.getLightTouchEnabled();
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        return mWebSettings.getLoadWithOverviewMode();
    }

    @Override
    public boolean getNavDump() {
        return mWebSettings.getNavDump();
    }



    @Override
    public boolean getSaveFormData() {
        return mWebSettings.getSaveFormData();
    }

    @Override
    public boolean getSavePassword() {
        return mWebSettings.getSavePassword();
    }

    @Override
    protected boolean getUseWebViewBackgroundForOverscrollBackgroundImpl() {
        return mWebSettings.getUseWebViewBackgroundForOverscrollBackground();
    }

    @Override
    protected void setAllowContentAccessImpl(boolean allow) {
        mWebSettings.setAllowContentAccess(allow);
    }

    /**
     * A public override like getAllowFileAccess, it writes the same wrapped setting that
     * getAllowFileAccess reads.
     */
    @Override
    public void setAllowFileAccess(boolean allow) {
        mWebSettings.setAllowFileAccess(allow);
    }

    @Override
    protected void setAllowFileAccessFromFileURLsImpl(boolean flag) {
        mWebSettings.setAllowFileAccessFromFileURLs(flag);
    }

    @Override
    protected void setAllowUniversalAccessFromFileURLsImpl(boolean flag) {
        mWebSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mWebSettings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setLightTouchEnabled(boolean enabled) {
        mWebSettings.setLightTouchEnabled(enabled);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mWebSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setNavDump(boolean enabled) {
        mWebSettings.setNavDump(enabled);
    }

    @Override
    public void setNeedInitialFocus(boolean flag) {
        mWebSettings.setNeedInitialFocus(flag);
    }

    @Override
    public void setSaveFormData(boolean save) {
        mWebSettings.setSaveFormData(save);
    }

    @Override
    public void setSavePassword(boolean save) {
        mWebSettings.setSavePassword(save);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mWebSettings.setSupportZoom(support);
    }

    @Override
    protected void setUseWebViewBackgroundForOverscrollBackgroundImpl(
            boolean view) {
        // The flag is written to the wrapped setting that
        // getUseWebViewBackgroundForOverscrollBackgroundImpl reads.
        mWebSettings.setUseWebViewBackgroundForOverscrollBackground(view);
    }

    @Override
    public boolean supportZoom() {
        return mWebSettings.supportZoom();
    }

    @Override
    public boolean getUseGLRendering() {
        return mWebSettings.getUseGLRendering();
    }

    @Override
    public boolean getPlayVideoInFullScreenMode() {
        // Reads the flash full-screen setting, which setPlayVideoInFullScreenModeImpl writes.
        return mWebSettings.getFlashFullScreenMode();
    }

    @Override
    public void setMarkSubjectEnabled(boolean mark) {
        mWebSettings.setMarkSubjectEnabled(mark);
    }

    @Override
    public boolean getMarkSubjectEnabled() {
        // The wrapped getter is named markSubjectEnabled without a get prefix; it is the read side
        // of setMarkSubjectEnabled.
        return mWebSettings.markSubjectEnabled();
    }

    @Override
    public void setNightModeEnabled(boolean flag) {
        mWebSettings.setNightModeEnabled(flag);
    }

    @Override
    public boolean getNightModeEnabled() {
        // The wrapped getter is named nightModeEnabled; it pairs with setNightModeEnabled.
        return mWebSettings.nightModeEnabled();
    }

    @Override
    public void setEyeShieldMode(int aIndex) {
        // The mode index is forwarded with no range check on this side, and getEyeShieldMode
        // returns whatever the wrapped object holds.
        mWebSettings.setEyeShieldMode(aIndex);
    }

    @Override
    public int getEyeShieldMode() {
        return mWebSettings.getEyeShieldMode();
    }

    @Override
    public void setEnableVendorSpecifiedFont(boolean flag) {
        return;
    }

    @Override
    public boolean enableVendorSpecifiedFont() {
        // Answers false without asking mWebSettings, and setEnableVendorSpecifiedFont stores
        // nothing that could change that answer.
        return false;
    }

    @Override
    public void setCustomFocusEnabled(boolean mark) {
        mWebSettings.setCustomFocusEnabled(mark);
    }

    @Override
    public boolean getCustomFocusEnabled() {
        // The wrapped getter is customFocusEnabled, the read side of setCustomFocusEnabled.
        return mWebSettings.customFocusEnabled();
    }

    @Override
    public void setHtml5VideoEnabled(boolean flag) {
        // The HTML5 video flag is stored through setEnableVideo, and getHtml5VideoEnabled reads it
        // back through getEnableVideo.
        mWebSettings.setEnableVideo(flag);
    }

    @Override
    public boolean getHtml5VideoEnabled() {
        return mWebSettings.getEnableVideo();
    }

    @Override
    public void setShowUnderLine(boolean flag) {
        // The underline flag is stored through setUseUnderLine and read back through useUnderLine.
        mWebSettings.setUseUnderLine(flag);
    }

    @Override
    public boolean getShowUnderLine() {
        return mWebSettings.useUnderLine();
    }

    @Override
    public void setPreloadEnabled(boolean flag) {
        mWebSettings.setPreloadEnabled(flag);
    }

    @Override
    public boolean getPreloadEnabled() {
        // Reads the wrapped preloadEnabled, the value setPreloadEnabled writes.
        return mWebSettings.preloadEnabled();
    }

    @Override
    public void setUseScaleStore(boolean flag) {
        mWebSettings.setUseScaleStore(flag);
    }

    @Override
    public boolean getUseScaleStore() {
        // Reads the wrapped useScaleStore, the value setUseScaleStore writes.
        return mWebSettings.useScaleStore();
    }

    @Override
    public void setPauseAudioEnabled(boolean flag) {
        mWebSettings.setPauseAudioEnabled(flag);
    }

    @Override
    public boolean getPauseAudioEnabled() {
        return mWebSettings.getPauseAudioEnabled();
    }

    @Override
    public void setShrinksStandaloneImagesToFit(boolean shrink) {
        // Only a setter is offered here for this flag; no matching getter is overridden in this
        // class.
        mWebSettings.setShrinksStandaloneImagesToFit(shrink);
    }

    @Override
    public void setImageMaxWidth(int maxWidth) {
        // The width is forwarded unchanged; any limit on it belongs to the wrapped object.
        mWebSettings.setImageMaxWidth(maxWidth);
    }

    @Override
    public void setCollectMainAction(boolean collect) {
        mWebSettings.setCollectMainAction(collect);
    }

    @Override
    public boolean getCollectMainAction() {
        // The wrapped getter is collectMainAction, which pairs with setCollectMainAction.
        return mWebSettings.collectMainAction();
    }

    @Override
    protected void setFeatureDatabasePathImpl(String path) {
        mWebSettings.setFeatureDatabasePath(path);
    }

    @Override
    public void setStatisticsInfoImpl(String longInfo, String shortInfo) {
        // Both strings are passed together in one call, in the same order they are received.
        mWebSettings.setStatisticsInfo(longInfo, shortInfo);
    }

    @Override
    protected void setFastFlingDampFactorImpl(float factor) {
        // The float factor is forwarded as given and read back unchanged by
        // getFastFlingDampFactorImpl.
        mWebSettings.setFastFlingDampFactor(factor);
    }

    @Override
    protected float getFastFlingDampFactorImpl() {
        return mWebSettings.getFastFlingDampFactor();
    }

    /**
     * Has no constants, so the enum cannot be instantiated and serves only as a holder for its two
     * static converters.
     */
    enum FlingAlgorithmProxy {
        ;

        /**
         * Tests FAST, then QUADRATIC, then CUBIC by identity; anything else, null included,
         * becomes FAST. For example, CUBIC fails the first two tests and maps to CUBIC.
         */
        static BWebSettings.BFlingAlgorithm toGeneric(final WebSettings.FlingAlgorithm l) {
            return (WebSettings.FlingAlgorithm.FAST == l) ? BWebSettings.BFlingAlgorithm.FAST
                    : (WebSettings.FlingAlgorithm.QUADRATIC == l) ? BWebSettings.BFlingAlgorithm.QUADRATIC
                            : (WebSettings.FlingAlgorithm.CUBIC == l) ? BWebSettings.BFlingAlgorithm.CUBIC
                                    : BWebSettings.BFlingAlgorithm.FAST;
        }

        /**
         * Mirrors toGeneric with the same order and the same FAST fallback, so for each constant
         * the chain tests, converting one way and back returns the starting constant.
         */
        static WebSettings.FlingAlgorithm toZeus(final BFlingAlgorithm l) {
            return (BFlingAlgorithm.FAST == l) ? WebSettings.FlingAlgorithm.FAST
                    : (BFlingAlgorithm.QUADRATIC == l) ? WebSettings.FlingAlgorithm.QUADRATIC
                            : (BFlingAlgorithm.CUBIC == l) ? WebSettings.FlingAlgorithm.CUBIC
                                    : WebSettings.FlingAlgorithm.FAST;
        }
    }

    @Override
    protected void setFlingAlgorithmImpl(BFlingAlgorithm l) {
        // A null algorithm reaches the wrapped object as FAST.
        mWebSettings.setFlingAlgorithm(FlingAlgorithmProxy.toZeus(l));
    }

    @Override
    protected BFlingAlgorithm getFlingAlgorithmImpl() {
        // An unmatched or null algorithm from the wrapped object is reported as FAST.
        return FlingAlgorithmProxy.toGeneric(mWebSettings.getFlingAlgorithm());
    }

    @Override
    protected void setMultiScaleEnableTextWrapImpl(boolean flag) {
        mWebSettings.setMultiScaleEnableTextWrap(flag);
    }

    @Override
    protected boolean getMultiScaleEnableTextWrapImpl() {
        // Reads back the flag stored by setMultiScaleEnableTextWrapImpl.
        return mWebSettings.getMultiScaleEnableTextWrap();
    }

    @Override
    protected void setMediaPlaybackRequiresUserGestureImpl(boolean require) {
        mWebSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    @Override
    protected boolean getMediaPlaybackRequiresUserGestureImpl() {
        // Reads back the flag stored by setMediaPlaybackRequiresUserGestureImpl.
        return mWebSettings.getMediaPlaybackRequiresUserGesture();
    }

    /**
     * A constant-free holder like FlingAlgorithmProxy, used by getDefaultZoom and setDefaultZoom.
     */
    enum ZoomDensityProxy {
        ;

        /**
         * FAR, MEDIUM and CLOSE are matched by identity; the fallback is MEDIUM, so MEDIUM results
         * both from its own test and from any unmatched input.
         */
        static BWebSettings.BZoomDensity toGeneric(final WebSettings.ZoomDensity zoomDensity) {
            return (WebSettings.ZoomDensity.FAR == zoomDensity) ? BWebSettings.BZoomDensity.FAR
                    : (WebSettings.ZoomDensity.MEDIUM == zoomDensity) ? BWebSettings.BZoomDensity.MEDIUM
                            : (WebSettings.ZoomDensity.CLOSE == zoomDensity) ? BWebSettings.BZoomDensity.CLOSE
                                    : BWebSettings.BZoomDensity.MEDIUM;
        }

        /**
         * Same order and MEDIUM fallback as toGeneric; setDefaultZoom(null) therefore stores
         * MEDIUM.
         */
        static WebSettings.ZoomDensity toZeus(final BZoomDensity zoomDensity) {
            return (BZoomDensity.FAR == zoomDensity) ? WebSettings.ZoomDensity.FAR
                    : (BZoomDensity.MEDIUM == zoomDensity) ? WebSettings.ZoomDensity.MEDIUM
                            : (BZoomDensity.CLOSE == zoomDensity) ? WebSettings.ZoomDensity.CLOSE
                                    : WebSettings.ZoomDensity.MEDIUM;
        }
    }

    /**
     * Converts layout algorithms for getLayoutAlgorithmImpl and setLayoutAlgorithmImpl.
     */
    enum LayoutAlgorithmProxy {
        ;

        /**
         * NORMAL, SINGLE_COLUMN and NARROW_COLUMNS are checked in that order; anything else, null
         * included, becomes NORMAL.
         */
        static BLayoutAlgorithm toGeneric(final WebSettings.LayoutAlgorithm l) {
            return (WebSettings.LayoutAlgorithm.NORMAL == l) ? BLayoutAlgorithm.NORMAL
                    : (WebSettings.LayoutAlgorithm.SINGLE_COLUMN == l) ? BLayoutAlgorithm.SINGLE_COLUMN
                            : (WebSettings.LayoutAlgorithm.NARROW_COLUMNS == l) ? BLayoutAlgorithm.NARROW_COLUMNS
                                    : BLayoutAlgorithm.NORMAL;
        }

        /**
         * Same three checks and NORMAL fallback in the other direction, so each tested constant
         * round-trips to itself.
         */
        static WebSettings.LayoutAlgorithm toZeus(final BLayoutAlgorithm l) {
            return (BLayoutAlgorithm.NORMAL == l) ? WebSettings.LayoutAlgorithm.NORMAL
                    : (BLayoutAlgorithm.SINGLE_COLUMN == l) ? WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                            : (BLayoutAlgorithm.NARROW_COLUMNS == l) ? WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                                    : WebSettings.LayoutAlgorithm.NORMAL;
        }
    }

    /**
     * Converts plugin states for getPluginStateImpl and setPluginStateImpl.
     */
    enum PluginStateProxy {
        ;

        /**
         * The fallback is ON_DEMAND rather than OFF, so an unmatched value is reported as
         * ON_DEMAND.
         */
        static BPluginState toGeneric(final WebSettings.PluginState s) {
            return (WebSettings.PluginState.ON == s) ? BPluginState.ON
                    : (WebSettings.PluginState.ON_DEMAND == s) ? BPluginState.ON_DEMAND
                            : (WebSettings.PluginState.OFF == s) ? BPluginState.OFF
                                    : BPluginState.ON_DEMAND;
        }

        /**
         * Same order with an ON_DEMAND fallback; setPluginStateImpl(null) therefore stores
         * ON_DEMAND.
         */
        static WebSettings.PluginState toZeus(final BPluginState s) {
            return (BPluginState.ON == s) ? WebSettings.PluginState.ON
                    : (BPluginState.ON_DEMAND == s) ? WebSettings.PluginState.ON_DEMAND
                            : (BPluginState.OFF == s) ? WebSettings.PluginState.OFF
                                    : WebSettings.PluginState.ON_DEMAND;
        }
    }

    /**
     * Converts render priorities; within this class, setRenderPriorityImpl calls toZeus.
     */
    enum RenderPriorityProxy {
        ;

        /**
         * NORMAL, HIGH and LOW are matched; anything else becomes NORMAL.
         */
        static BRenderPriority toGeneric(final WebSettings.RenderPriority p) {
            return (WebSettings.RenderPriority.NORMAL == p) ? BRenderPriority.NORMAL
                    : (WebSettings.RenderPriority.HIGH == p) ? BRenderPriority.HIGH
                            : (WebSettings.RenderPriority.LOW == p) ? BRenderPriority.LOW
                                    : BRenderPriority.NORMAL;
        }

        /**
         * Same three matches and NORMAL fallback as toGeneric, so each tested constant round-trips
         * to itself.
         */
        static WebSettings.RenderPriority toZeus(final BRenderPriority p) {
            return (BRenderPriority.NORMAL == p) ? WebSettings.RenderPriority.NORMAL
                    : (BRenderPriority.HIGH == p) ? WebSettings.RenderPriority.HIGH
                            : (BRenderPriority.LOW == p) ? WebSettings.RenderPriority.LOW
                                    : WebSettings.RenderPriority.NORMAL;
        }
    }

    /**
     * Converts the seven text-size levels for getTextSizeImpl and setTextSizeImpl.
     */
    enum TextSizeProxy {
        ;

        /**
         * Seven identity tests from SMALLEST to LARGEST, with LARGERLITTLE and LARGERMORE tested
         * after LARGER; anything else becomes NORMAL. For example, LARGERMORE fails five tests and
         * matches on the sixth.
         */
        static BTextSize toGeneric(final WebSettings.TextSize size) {
            return (WebSettings.TextSize.SMALLEST == size) ? BTextSize.SMALLEST
                    : (WebSettings.TextSize.SMALLER == size) ? BTextSize.SMALLER
                            : (WebSettings.TextSize.NORMAL == size) ? BTextSize.NORMAL
                                    : (WebSettings.TextSize.LARGER == size) ? BTextSize.LARGER
                                            : (WebSettings.TextSize.LARGERLITTLE == size) ? BTextSize.LARGERLITTLE
                                                    : (WebSettings.TextSize.LARGERMORE == size) ? BTextSize.LARGERMORE
                                                            : (WebSettings.TextSize.LARGEST == size) ? BTextSize.LARGEST
                                                                    : BTextSize.NORMAL;
        }

        /**
         * Same seven tests and NORMAL fallback in the other direction, so each listed level
         * round-trips to itself.
         */
        static WebSettings.TextSize toZeus(final BTextSize size) {
            return (BTextSize.SMALLEST == size) ? WebSettings.TextSize.SMALLEST
                    : (BTextSize.SMALLER == size) ? WebSettings.TextSize.SMALLER
                            : (BTextSize.NORMAL == size) ? WebSettings.TextSize.NORMAL
                                    : (BTextSize.LARGER == size) ? WebSettings.TextSize.LARGER
                                            : (BTextSize.LARGERLITTLE == size) ? WebSettings.TextSize.LARGERLITTLE
                                                    : (BTextSize.LARGERMORE == size) ? WebSettings.TextSize.LARGERMORE
                                                            : (BTextSize.LARGEST == size) ? WebSettings.TextSize.LARGEST
                                                                    : WebSettings.TextSize.NORMAL;
        }
    }

    /**
     * Works with BlinkSettings.ImgQuality rather than a WebSettings type, pairing it with the
     * generic BImgQuality.
     */
    enum ImgQualityProxy {
        ;

        /**
         * Four compression levels are matched in order, using the HIGHT_COMPRESS name as it
         * stands; anything else, null included, becomes NO_COMPRESS.
         */
        static BImgQuality toGeneric(final BlinkSettings.ImgQuality imgQuality) {
            return (BlinkSettings.ImgQuality.NO_COMPRESS == imgQuality) ? BImgQuality.NO_COMPRESS
                    : (BlinkSettings.ImgQuality.LOW_COMPRESS == imgQuality) ? BImgQuality.LOW_COMPRESS
                            : (BlinkSettings.ImgQuality.MEDIUM_COMPRESS == imgQuality) ? BImgQuality.MEDIUM_COMPRESS
                                    : (BlinkSettings.ImgQuality.HIGHT_COMPRESS == imgQuality) ? BImgQuality.HIGHT_COMPRESS
                                            : BImgQuality.NO_COMPRESS;
        }

        /**
         * Same four matches with a NO_COMPRESS fallback, so a null argument yields NO_COMPRESS.
         */
        static BlinkSettings.ImgQuality toZeus(final BImgQuality imgQuality) {
            return (BImgQuality.NO_COMPRESS == imgQuality) ? BlinkSettings.ImgQuality.NO_COMPRESS
                    : (BImgQuality.LOW_COMPRESS == imgQuality) ? BlinkSettings.ImgQuality.LOW_COMPRESS
                            : (BImgQuality.MEDIUM_COMPRESS == imgQuality) ? BlinkSettings.ImgQuality.MEDIUM_COMPRESS
                                    : (BImgQuality.HIGHT_COMPRESS == imgQuality) ? BlinkSettings.ImgQuality.HIGHT_COMPRESS
                                            : BlinkSettings.ImgQuality.NO_COMPRESS;
        }
    }

    /**
     * Pairs BlinkSettings.RemoveAdLevel with the generic BRemoveAdLevel.
     */
    enum RemoveAdLevelProxy {
        ;

        /**
         * DISABLE, LOW_LEVEL and HIGH_LEVEL are matched; anything else becomes DISABLE, the least
         * active level in this list.
         */
        static BRemoveAdLevel toGeneric(final BlinkSettings.RemoveAdLevel adLevel) {
            return (BlinkSettings.RemoveAdLevel.DISABLE == adLevel) ? BRemoveAdLevel.DISABLE
                    : (BlinkSettings.RemoveAdLevel.LOW_LEVEL == adLevel) ? BRemoveAdLevel.LOW_LEVEL
                            : (BlinkSettings.RemoveAdLevel.HIGH_LEVEL == adLevel) ? BRemoveAdLevel.HIGH_LEVEL
                                    : BRemoveAdLevel.DISABLE;
        }

        /**
         * Same three matches and DISABLE fallback, so a null level maps to DISABLE and each tested
         * constant round-trips to itself.
         */
        static BlinkSettings.RemoveAdLevel toZeus(final BRemoveAdLevel adLevel) {
            return (BRemoveAdLevel.DISABLE == adLevel) ? BlinkSettings.RemoveAdLevel.DISABLE
                    : (BRemoveAdLevel.LOW_LEVEL == adLevel) ? BlinkSettings.RemoveAdLevel.LOW_LEVEL
                            : (BRemoveAdLevel.HIGH_LEVEL == adLevel) ? BlinkSettings.RemoveAdLevel.HIGH_LEVEL
                                    : BlinkSettings.RemoveAdLevel.DISABLE;
        }
    }
}
