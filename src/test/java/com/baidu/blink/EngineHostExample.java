/*
 * Each step uses what earlier steps set up. The engine WebView made after init supplies the
 * settings for the settings proxy and is the view passed to the client proxy. The ContentViewCore
 * gets its player factory before the bridge asks for a view. Results are printed, not asserted, so
 * the run fails only if a call throws.
 */
package com.baidu.blink;

import android.app.Application;
import android.os.Build;
import android.widget.AbsoluteLayout;

import com.baidu.webkit.sdk.BWebView;
import com.baidu.webkit.sdk.BWebViewClient;
import com.baidu.zeus.media.SimpleVideoPlayer;

import org.chromium.content.browser.ContentViewCore;
import org.chromium.content.browser.ZeusVideoBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does the WebKit SDK's part, under Robolectric as the Android host. It starts the
 * engine, makes each entry class once and prints what one call on each gives back.
 * Run with: mvn -B -q test -Dtest=EngineHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class EngineHostExample {
    @Test
    public void run() {
        Application context = RuntimeEnvironment.getApplication();

        // The library folder comes from the engine.libs system property, or target/engine-libs
        // when it is unset.
        WebKitInit.setLibPath(System.getProperty("engine.libs", "target/engine-libs"));
        // The real level is saved so the finally block restores it even if init throws; code after
        // init then sees the true level.
        int sdk = Build.VERSION.SDK_INT;
        // The engine supports API 9 to 25: report 25 for the init call.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        boolean started;
        try {
            started = WebKitInit.init(context);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A false result is printed along with the error code and detail instead of stopping the
        // run.
        System.out.println("WebKitInit.init: " + started + ", error code "
                + WebKitInit.getInitErrorCode() + ", detail " + WebKitInit.getInitErrorDetail());

        BlinkSettings.setSpdyCompressEnabled(false);
        System.out.println("BlinkSettings.getSpdyCompressEnabled: "
                + BlinkSettings.getSpdyCompressEnabled());

        WebView engineView = new WebView(context);
        WebSettingsProxy settings = new WebSettingsProxy(engineView.getSettings());
        settings.setCacheMode(1);
        System.out.println("WebSettingsProxy.getCacheMode: " + settings.getCacheMode());

        CookieManagerProxy cookies = CookieManagerProxy.getInstance(context);
        cookies.setCookieImpl("http://example.com/", "a=1");
        System.out.println("CookieManagerProxy.getCookie: " + cookies.getCookie("http://example.com/"));

        BWebView sdkView = new BWebView(context);
        // The SDK client answers true only for URLs starting with tel:, so the printed result
        // shows whether the proxy's answer came from it.
        WebViewClientProxy client = new WebViewClientProxy(sdkView, new BWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(BWebView view, String url) {
                return url.startsWith("tel:");
            }
        });
        System.out.println("WebViewClientProxy.shouldOverrideUrlLoading(tel:10086): "
                + client.shouldOverrideUrlLoading(engineView, "tel:10086"));

        // The store file sits in the app's files folder. In the print, getString is evaluated
        // before flush, so the value is read from memory.
        NativeRestoreProxy store = NativeRestoreProxy.createInstance(
                context.getFilesDir() + "/example.store");
        store.putString("greeting", "hello");
        System.out.println("NativeRestoreProxy.getString: " + store.getString("greeting")
                + ", flush " + store.flush());

        ContentViewCore core = new ContentViewCore(new AbsoluteLayout(context));
        // The factory ignores its argument and makes a new SimpleVideoPlayer on each call.
        core.setVideoPlayerFactory(c -> new SimpleVideoPlayer(60000, 640, 360));
        ZeusVideoBridge bridge = ZeusVideoBridge.createContentVideoView(context, 1, null, core,
                false);
        // The print reports whether requesting a view left one on the bridge.
        bridge.requestVideoView(false);
        System.out.println("ZeusVideoBridge.requestVideoView made a view: "
                + (bridge.getVideoView() != null));
    }
}
