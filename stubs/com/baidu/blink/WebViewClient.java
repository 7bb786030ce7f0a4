/*
 * SecurityInfo pairs a SecurityLevel with a WebSiteInfo, and WebSiteInfo pairs a WebSiteType with
 * a name. Both keep their constructor arguments in final fields and return them through getters
 * without any checks, so either field may hold null.
 */
package com.baidu.blink;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Stand-in for the engine's page-callback interface (the engine can't be had): every callback
 * that WebViewClientProxy overrides, doing nothing and answering false or null, and the security
 * info the engine reports.
 */
public class WebViewClient {
    public enum WebSiteType { BANK, PAYMENT, EBUSINESS, UNCERTAIN }

    public enum SecurityLevel { SECURE, DANGEROUS, UNCERTAIN }

    public static class WebSiteInfo {
        private final WebSiteType mType;
        private final String mName;

        public WebSiteInfo(WebSiteType type, String name) {
            mType = type;
            mName = name;
        }

        public WebSiteType getWebSiteType() {
            return mType;
        }

        public String getWebSiteName() {
            return mName;
        }
    }

    public static class SecurityInfo {
        private final SecurityLevel mLevel;
        private final WebSiteInfo mWebSiteInfo;

        public SecurityInfo(SecurityLevel level, WebSiteInfo webSiteInfo) {
            mLevel = level;
            mWebSiteInfo = webSiteInfo;
        }

        public SecurityLevel getSecurityLevel() {
            return mLevel;
        }

        public WebSiteInfo getWebSiteInfo() {
            return mWebSiteInfo;
        }
    }

    public void onJsJumpDid(WebView view, String currentUrl) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onDownloadStart(WebView view, String url) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public String onGetErrorContent(WebView view, int errorCode, String description, String failingUrl) {
        return null;
    }

    public void AntiHijackSign(WebView view,String info) {
    }

    public void onMainResourceIdDid(WebView view,int id) {
    }

    public void onMainResourceHttpcodeDid(WebView view,int code) {
    }

    public void onMainResourceNetcodeDid(WebView view,int code) {
    }

    public void onUrlRedirectedDid(WebView view,String originUrl,String redirectedUrl) {
    }

    public void onCancel(WebView view) {
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    }

    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
    }

    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean shouldOverrideSpecialUrlLoading(WebView view, String url) {
        return false;
    }

    public void shouldPageRollBack(WebView view, String url) {
    }

    public boolean shouldLoadInNewWebView(WebView view, String url) {
        return false;
    }

    public void handleRedirectUrl(WebView view,String url) {
    }

    public void onFirstLayoutDid(WebView view, String currentUrl) {
    }

    public void onFirstPaintDid(WebView view, String currentUrl) {
    }

    public void onNewHistoryItem(WebView view, String url, int index) {
    }

    public void onHistoryNavigation(WebView view, boolean forwardOrBack) {
    }

    public void onHitPageCache() {
    }

    public void onRestoreFromPageCacheDid(WebView view,String currentUrl) {
    }

    public void onFirstScreenPaintFinished(WebView view,String currentUrl) {
    }

    public void onGoBackOrForward(WebView view, int steps) {
    }

    public void onFullScreenMode(WebView view, boolean bShow, int shift, int percent) {
    }

    public void onPlayPlugin() {
    }

    public void onPausePlugin() {
    }

    public void onHasVideo(WebView view) {
    }

    public void onPageLoadTime(WebView view, String url,long loadTime) {
    }

    public boolean shouldShowSubject(WebView view,String content,String mimetype,String encoding) {
        return false;
    }

    public void onSubjectsCollected(WebView view,boolean isPageFinished,int count) {
    }

    public void onMainActionsCollected(WebView view,boolean containsProduct,int count) {
    }

    public void onBaiduSearchPVCollected(WebView view) {
    }

    public void onPreloadUrlFound(WebView view,String currentUrl) {
    }

    public void onPageCanBeScaled(WebView view,boolean canBeScaled) {
    }

    public void onResumePlugin() {
    }

    public void onProceededAfterSslError(WebView view, SslError error) {
    }

    public boolean onTextCopied(WebView view) {
        return false;
    }

    public boolean shouldOpenFlash(WebView view,String url) {
        return false;
    }

    public void onSecurityCheckResult(WebView view,String url, WebViewClient.SecurityInfo info) {
    }

    public void onKeywordExtension(WebView view, String url, String keyword_list) {
    }

    public boolean shouldKeywordExtension(WebView view,String url) {
        return false;
    }

    public void onReceivedClientCertRequest(WebView view,ClientCertRequestHandler handler , String host_and_port) {
    }

    public boolean onSupportsForceZoomScale(WebView view) {
        return false;
    }

    public boolean canHandleImage(WebView view,String url , String user_agent , String referer) {
        return false;
    }

    public void onUpdateTextFieldNextPreStatus(WebView view,boolean canNext,boolean canPre) {
    }

    public void onDisplaySoftKeyboard(WebView view) {
    }

    public void onHideSoftKeyboard(WebView view) {
    }

    public void run() {
    }
}
