/*
 * Drives WebViewClientProxy as the engine would, passing the engine view mView, and checks what
 * reaches an app-side BWebViewClient and what the proxy leaves in process-wide state. The app
 * client records each call in mCalls and marks any call that arrives with a view other than
 * mSdkView, so the tests can see that the proxy substitutes the SDK view. Side effects are read
 * back from BWebKitFactory, CfgFileUtils, WebKitInit and ShadowLog tags; white-screen reports
 * appear as HttpUtils log lines. The engine is started before each test, and the global settings
 * used by the white-screen tests are cleared after each one.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import com.baidu.webkit.sdk.BClientCertRequestHandler;
import com.baidu.webkit.sdk.BHttpAuthHandler;
import com.baidu.webkit.sdk.BSslError;
import com.baidu.webkit.sdk.BSslErrorHandler;
import com.baidu.webkit.sdk.BWebKitFactory;
import com.baidu.webkit.sdk.BWebResourceResponse;
import com.baidu.webkit.sdk.BWebView;
import com.baidu.webkit.sdk.BWebViewClient;
import com.baidu.webkit.sdk.internal.CfgFileUtils;
import com.baidu.webkit.sdk.internal.IWebKitInitBridge.CountsType;
import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;
import com.baidu.webkit.sdk.internal.daemon.EngineStat;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientProxyTest {
    /**
     * The logged request line of a white-screen report up to its etag; reports() strips this
     * prefix and keeps the URL-safe Base64 payload.
     */
    private static final String REPORT = "GET https://kernel-stats.example/kw?type=t5timing_white_screen&etag=";
    private final Application mContext = RuntimeEnvironment.getApplication();
    /**
     * The proxy is built with this SDK view, while callbacks are given the engine view mView.
     */
    private final BWebView mSdkView = new BWebView(mContext);
    private final WebView mView = new WebView(mContext);
    private final List<String> mCalls = new ArrayList<String>();
    /**
     * Two distinct responses, so assertSame can tell whether a result came from blocking or from
     * interception.
     */
    private final BWebResourceResponse mBlocked = new BWebResourceResponse(new WebResourceResponse());
    private final BWebResourceResponse mIntercepted = new BWebResourceResponse(new WebResourceResponse());
    /**
     * The last value the app client saw from an SSL error or a security check; tests read it right
     * after each call.
     */
    private Object mSeen;

    /** The app's client: records what reaches it, with which view, and answers as the app does. */
    private final BWebViewClient mClient = new BWebViewClient() {
        private void record(String call, BWebView view) {
            // Calls that arrive with mSdkView get no suffix, so the expected lists in the tests
            // hold only bare entries.
            mCalls.add(call + (view == mSdkView ? "" : " on another view"));
        }

        @Override
        public void onPageStarted(BWebView view, String url, Bitmap favicon) {
            record("started " + url, view);
        }

        @Override
        public void onFirstPaintDid(BWebView view, String url) {
            record("painted " + url, view);
        }

        @Override
        public void onPageFinished(BWebView view, String url) {
            record("finished " + url, view);
        }

        @Override
        public BWebResourceResponse shouldBlockRequest(BWebView view, String url) {
            // Any URL containing "/ad" is blocked, for example ad.js; everything else returns
            // null.
            return url.contains("/ad") ? mBlocked : null;
        }

        @Override
        public BWebResourceResponse shouldInterceptRequest(BWebView view, String url) {
            return url.endsWith(".png") ? mIntercepted : null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(BWebView view, String url) {
            record("override " + url, view);
            // The app claims only tel: URLs; the proxy is expected to hand this answer back to the
            // engine.
            return url.startsWith("tel:");
        }

        @Override
        public void onReceivedSslError(BWebView view, BSslErrorHandler handler, BSslError error) {
            // Stores the primary error and the URL joined by a space, or null when no error object
            // arrives.
            mSeen = error == null ? null : error.getPrimaryError() + " " + error.getUrl();
            // The null check keeps the call from throwing in the test that passes no handler.
            if (handler != null) {
                handler.proceed();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(BWebView view, BHttpAuthHandler handler, String host,
                String realm) {
            handler.proceed("user", "secret");
        }

        @Override
        public void onReceivedClientCertRequest(BWebView view, BClientCertRequestHandler handler,
                String hostAndPort) {
            handler.cancel();
        }

        @Override
        public void onSecurityCheckResult(BWebView view, String url, BSecurityInfo info) {
            mSeen = info;
        }
    };

    /**
     * The proxy under test presents mSdkView to mClient in place of whatever view the engine
     * passes.
     */
    private final WebViewClientProxy mProxy = new WebViewClientProxy(mSdkView, mClient);

    @Before
    public void startEngine() {
        // Every test calls into the proxy only after the engine is started.
        TestEngine.start(mContext);
    }

    @After
    public void endWhiteScreenSetup() {
        // These settings are process-wide and outlive a test, so they are reset to null after each
        // one.
        BWebKitFactory.setNetTypeJs(null);
        WebSettingsGlobalBlink.setCloudSettingsValue("white_screen_delay_wifi", null);
        WebSettingsGlobalBlink.setCloudSettingsValue("white_screen_monitor_blink", null);
    }

    /**
     * Returns the messages logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Mirrors a real load: the engine view loads, the proxy hears onPageStarted, then the SDK view
     * loads.
     */
    private void load(String url) {
        mView.loadUrl(url);
        mProxy.onPageStarted(mView, url, null);
        mSdkView.loadUrl(url);
    }

    @Test
    public void aPageLoadReachesTheAppAndFillsTheStatistics() {
        String url = "http://page.test/";
        // The stored browsing count from before the test, with "0" when none is stored, so the
        // test can expect exactly one more.
        int count = Integer.parseInt(CfgFileUtils.get("engineBrowsingCount", "0"));
        WebSettingsGlobalBlink.setEnableEngineStat(true);
        EngineStat.mJsData = "stat()".getBytes();
        // Setting both timings to -1 means the later checks for non-negative values prove the load
        // wrote them.
        BWebKitFactory.setFirstScreenTimeJs(-1);
        BWebKitFactory.setPageFinishedTimeJs(-1);

        load(url);
        mProxy.onMainResourceHttpcodeDid(mView, 200);
        mProxy.onMainResourceNetcodeDid(mView, 0);
        mProxy.onFirstPaintDid(mView, url);
        mProxy.onPageFinished(mView, url);

        // The app saw start, first paint and finish in that order, each with the SDK view.
        assertEquals(List.of("started " + url, "painted " + url, "finished " + url), mCalls);
        assertTrue(BWebKitFactory.getFirstScreenTimeJs() >= 0);
        assertTrue(BWebKitFactory.getPageFinishedTimeJs() >= 0);
        assertEquals(200, BWebKitFactory.getHttpcode());
        assertEquals(0, BWebKitFactory.getNetcode());
        assertEquals(url, BWebKitFactory.getCurrentUrlJs());
        assertEquals(String.valueOf(count + 1), CfgFileUtils.get("engineBrowsingCount", null));
        // Finishing the page runs the stat script on the view with a javascript: prefix, and
        // starts a URL security check with no referer.
        assertTrue(logs("WebView").contains("evaluateJavascript javascript:stat()"));
        assertTrue(logs("UrlSecurityCheckTask").contains("check " + url + " referer null"));
    }

    @Test
    public void requestsAreBlockedOrInterceptedByTheApp() {
        load("http://page.test/");
        // The proxy returns the engine response wrapped by the app's BWebResourceResponse, not the
        // wrapper itself; a URL neither blocked nor intercepted gives null.
        assertSame(mBlocked.getWebKitObj(), mProxy.shouldInterceptRequest(mView, "http://page.test/ad.js"));
        assertSame(mIntercepted.getWebKitObj(), mProxy.shouldInterceptRequest(mView, "http://page.test/a.png"));
        assertNull(mProxy.shouldInterceptRequest(mView, "http://page.test/a.css"));
        mProxy.onFirstPaintDid(mView, "http://page.test/");
        mProxy.onPageFinished(mView, "http://page.test/");
        // Only ad.js counts as blocked; the intercepted image does not add to the count.
        assertEquals(1, BWebKitFactory.getBlockedAdCount());

        mCalls.clear();
        ShadowLog.reset();
        // The file URL is refused, returning true, without reaching the app, since mCalls later
        // holds only the tel: and http calls.
        assertTrue(mProxy.shouldOverrideUrlLoading(mView, "file:///data/app/WebViewCookiesChromium.db"));
        assertTrue(mProxy.shouldOverrideUrlLoading(mView, "tel:10086"));
        assertFalse(mProxy.shouldOverrideUrlLoading(mView, "http://next.test/"));
        assertEquals(List.of("override tel:10086", "override http://next.test/"), mCalls);
        // Only the http URL gets a security check, and its referer is the page loaded before.
        assertEquals(List.of("check http://next.test/ referer http://page.test/"),
                logs("UrlSecurityCheckTask"));
    }

    @Test
    public void sslAuthAndCertificateRequestsReachTheAppWrapped() {
        List<String> engine = new ArrayList<String>();
        mProxy.onReceivedSslError(mView, new SslErrorHandler() {
            @Override
            public void proceed() {
                engine.add("ssl proceed");
            }
        }, new SslError(3, "https://bad.test/"));
        assertEquals("3 https://bad.test/", mSeen);
        // With no handler the app receives no error either, even though an SslError was passed.
        mProxy.onReceivedSslError(mView, null, new SslError(3, "https://bad.test/"));
        assertNull(mSeen);

        mProxy.onReceivedHttpAuthRequest(mView, new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                engine.add("auth " + username + " " + password);
            }
        }, "host", "realm");
        mProxy.onReceivedClientCertRequest(mView, new ClientCertRequestHandler() {
            @Override
            public void cancel() {
                engine.add("cert cancel");
            }
        }, "host:443");
        // Each app answer reaches the engine's handler, in the order the requests were made.
        assertEquals(List.of("ssl proceed", "auth user secret", "cert cancel"), engine);

        mProxy.onSecurityCheckResult(mView, "http://bank.test/", new WebViewClient.SecurityInfo(
                WebViewClient.SecurityLevel.DANGEROUS,
                new WebViewClient.WebSiteInfo(WebViewClient.WebSiteType.BANK, "Bank")));
        BWebViewClient.BSecurityInfo info = (BWebViewClient.BSecurityInfo) mSeen;
        assertEquals(BWebViewClient.BSecurityLevel.DANGEROUS, info.getSecurityLevel());
        assertEquals(BWebViewClient.BWebSiteType.BANK, info.getWebSiteInfo().getWebSiteType());
        assertEquals("Bank", info.getWebSiteInfo().getWebSiteName());
        // A null security level and a null site type both become UNCERTAIN on the SDK side.
        mProxy.onSecurityCheckResult(mView, "http://x.test/", new WebViewClient.SecurityInfo(null,
                new WebViewClient.WebSiteInfo(null, null)));
        info = (BWebViewClient.BSecurityInfo) mSeen;
        assertEquals(BWebViewClient.BSecurityLevel.UNCERTAIN, info.getSecurityLevel());
        assertEquals(BWebViewClient.BWebSiteType.UNCERTAIN, info.getWebSiteInfo().getWebSiteType());
    }

    @Test
    public void historyAndPageCacheAreCounted() {
        // Counts are cleared first, so each counter must read exactly one after a single call.
        WebKitInit.clearPageCacheCounts();
        BWebKitFactory.setIsHistoryNavigation(false);
        mProxy.onHistoryNavigation(mView, true);
        mProxy.onHitPageCache();
        assertEquals(1, WebKitInit.getPageCacheCounts(CountsType.HistoryNavigation));
        assertEquals(1, WebKitInit.getPageCacheCounts(CountsType.PageCache));
        // The history callback alone leaves the flag false; the next load sets it, and the load
        // after clears it again.
        assertFalse(BWebKitFactory.getIsHistoryNavigation());
        load("about:blank");
        assertTrue(BWebKitFactory.getIsHistoryNavigation());
        load("about:blank");
        assertFalse(BWebKitFactory.getIsHistoryNavigation());
    }

    /**
     * Sets up a white-screen watch with a 100 ms delay on wifi and the given monitor setting, then
     * resets logs so only this test's reports count.
     */
    private void whiteScreenSetup(String monitor) {
        BWebKitFactory.setNetTypeJs("wifi");
        BWebKitFactory.setEngineInfoJs("engine=1");
        WebSettingsGlobalBlink.setCloudSettingsValue("white_screen_delay_wifi", "100");
        WebSettingsGlobalBlink.setCloudSettingsValue("white_screen_monitor_blink", monitor);
        ShadowLog.reset();
    }

    /**
     * Returns the Base64 payload of each logged white-screen report, in order.
     */
    private static List<String> reports() {
        List<String> reports = new ArrayList<String>();
        for (String message : logs("HttpUtils")) {
            if (message.startsWith(REPORT)) {
                reports.add(message.substring(REPORT.length()));
            }
        }
        return reports;
    }

    @Test
    public void aPageThatNeverPaintsIsReported() throws Exception {
        whiteScreenSetup(null);
        // A local server serves a page that never reports a paint, so the watch should fire.
        try (LocalServer server = new LocalServer()) {
            server.reply("/page", 200, "<html></html>");
            load(server.url() + "/page");
            // Polls every 100 ms, up to 100 times, until a report appears.
            for (int i = 0; i < 100 && reports().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, reports().size());
            // The payload decodes to the engine info followed by query fields; pfinished and
            // firstlayout are 0 because the page neither finished nor painted.
            String info = new String(Base64.decode(reports().get(0), Base64.URL_SAFE));
            assertEquals("engine=1&from_baidu=0&pfinished=0&sdk_response=true&firstlayout=0null", info);
            // The page request reached the server, so the load went out.
            assertEquals("/page", server.requests.get(0).path);
        }
    }

    @Test
    public void paintImageDownloadOrCancelStopTheReport() throws Exception {
        whiteScreenSetup(null);
        // Each action follows a fresh load and should end that load's white-screen watch before it
        // fires.
        Runnable[] stops = {
            () -> mProxy.onFirstPaintDid(mView, "http://page.test/"),
            () -> mProxy.canHandleImage(mView, "http://page.test/a.png", "agent", null),
            () -> mProxy.onDownloadStart(mView, "http://page.test/file.zip"),
            () -> mProxy.onCancel(mView),
        };
        for (Runnable stop : stops) {
            load("http://page.test/");
            stop.run();
        }
        // 500 ms is well past the 100 ms delay, so a timeout message would have been logged by
        // now.
        Thread.sleep(500);
        assertFalse(logs("WebViewClientProxy").stream().anyMatch(m -> m.startsWith("mainresourcetimeout")));

        // With monitoring set to "false", the watch still runs and logs idStr, but no report may
        // be sent.
        whiteScreenSetup("false");
        load("http://page.test/");
        // Polls every 100 ms, up to 50 times, for the idStr message, then waits 300 ms more so a
        // report would have time to be logged.
        for (int i = 0; i < 50 && logs("WebViewClientProxy").stream().noneMatch(m -> m.startsWith("idStr")); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        assertTrue(logs("WebViewClientProxy").stream().anyMatch(m -> m.startsWith("idStr")));
        assertTrue(reports().isEmpty());
    }
}
