package com.baidu.webkit.sdk;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Stand-in for the WebKit SDK's page client (the SDK can't be had): the app subclasses it. Every
 * callback the engine's WebViewClientProxy hands on does nothing and answers false or null.
 */
public class BWebViewClient {
    public enum BWebSiteType { BANK, PAYMENT, EBUSINESS, UNCERTAIN }

    public enum BSecurityLevel { SECURE, DANGEROUS, UNCERTAIN }

    public static class BWebSiteInfo {
        private final BWebSiteType mType;
        private final String mName;

        public BWebSiteInfo(BWebSiteType type, String name) {
            mType = type;
            mName = name;
        }

        public BWebSiteType getWebSiteType() {
            return mType;
        }

        public String getWebSiteName() {
            return mName;
        }
    }

    public static class BSecurityInfo {
        private BSecurityLevel mLevel;
        private BWebSiteInfo mWebSiteInfo;

        public void setSecurityLevel(BSecurityLevel level) {
            mLevel = level;
        }

        public BSecurityLevel getSecurityLevel() {
            return mLevel;
        }

        public void setWebSiteInfo(BWebSiteInfo info) {
            mWebSiteInfo = info;
        }

        public BWebSiteInfo getWebSiteInfo() {
            return mWebSiteInfo;
        }
    }

    public void onPageFinished(BWebView view, String url) {
    }

    public void onPageStarted(BWebView view, String url, Bitmap favicon) {
    }

    public void doUpdateVisitedHistory(BWebView view, String url, boolean isReload) {
    }

    public void onFormResubmission(BWebView view, Message dontResend, Message resend) {
    }

    public void onLoadResource(BWebView view, String url) {
    }

    public void onReceivedError(BWebView view, int errorCode, String description, String failingUrl) {
    }

    public String onGetErrorContent(BWebView view, int errorCode, String description, String failingUrl) {
        return null;
    }

    public void AntiHijackSign(BWebView view, String info) {
    }

    public void onMainResourceIdDid(BWebView view, int id) {
    }

    public void onCancel(BWebView view) {
    }

    public void onReceivedHttpAuthRequest(BWebView view, BHttpAuthHandler handler, String host, String realm) {
    }

    public void onReceivedLoginRequest(BWebView view, String realm, String account, String args) {
    }

    public void onReceivedSslError(BWebView view, BSslErrorHandler handler, BSslError error) {
    }

    public void onScaleChanged(BWebView view, float oldScale, float newScale) {
    }

    public void onTooManyRedirects(BWebView view, Message cancelMsg, Message continueMsg) {
    }

    public void onUnhandledKeyEvent(BWebView view, KeyEvent event) {
    }

    public BWebResourceResponse shouldBlockRequest(BWebView view, String url) {
        return null;
    }

    public BWebResourceResponse shouldInterceptRequest(BWebView view, String url) {
        return null;
    }

    public boolean shouldOverrideKeyEvent(BWebView view, KeyEvent event) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(BWebView view, String url) {
        return false;
    }

    public boolean shouldOverrideSpecialUrlLoading(BWebView view, String url) {
        return false;
    }

    public void shouldPageRollBack(BWebView view, String url) {
    }

    public boolean shouldLoadInNewWebView(BWebView view, String url) {
        return false;
    }

    public void onUrlRedirected(BWebView view, String originalUrl, String url) {
    }

    public void onFirstLayoutDid(BWebView view, String currentUrl) {
    }

    public void onFirstPaintDid(BWebView view, String currentUrl) {
    }

    public void onNewHistoryItem(BWebView view, String url, int index) {
    }

    public void onRestoreFromPageCacheDid(BWebView view, String currentUrl) {
    }

    public void onFirstScreenPaintFinished(BWebView view, String currentUrl) {
    }

    public void onGoBackOrForward(BWebView view, int steps) {
    }

    public void onFullScreenMode(BWebView view, boolean bShow, int shift, int percent) {
    }

    public void onPlayPlugin() {
    }

    public void onPausePlugin() {
    }

    public void onHasVideo(BWebView view) {
    }

    public void onPageLoadTime(BWebView view, String url, long loadTime) {
    }

    public boolean shouldShowSubject(BWebView view, String content, String mimetype, String encoding) {
        return false;
    }

    public void onSubjectsCollected(BWebView view, boolean isPageFinished, int count) {
    }

    public void onMainActionsCollected(BWebView view, boolean containsProduct, int count) {
    }

    public void onBaiduSearchPVCollected(BWebView view) {
    }

    public void onPreloadUrlFound(BWebView view, String currentUrl) {
    }

    public void onPageCanBeScaled(BWebView view, boolean canBeScaled) {
    }

    public void onResumePlugin() {
    }

    public void onProceededAfterSslError(BWebView view, BSslError error) {
    }

    public boolean onTextCopied(BWebView view) {
        return false;
    }

    public boolean shouldOpenFlash(BWebView view, String url) {
        return false;
    }

    public void onSecurityCheckResult(BWebView view, String url, BSecurityInfo info) {
    }

    public void onKeywordExtension(BWebView view, String url, String keyword_list) {
    }

    public boolean shouldKeywordExtension(BWebView view, String url) {
        return false;
    }

    public void onReceivedClientCertRequest(BWebView view, BClientCertRequestHandler handler, String host_and_port) {
    }

    public boolean onSupportsForceZoomScale(BWebView view) {
        return false;
    }

    public boolean canHandleImage(BWebView view, String url, String user_agent, String referer) {
        return false;
    }

    public void onUpdateTextFieldNextPreStatus(BWebView view, boolean canNext, boolean canPre) {
    }

    public void onDisplaySoftKeyboard(BWebView view) {
    }

    public void onHideSoftKeyboard(BWebView view) {
    }
}
