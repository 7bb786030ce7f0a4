/*
 * Tests a proxy that adapts an engine settings object to the SDK's settings API, checking both
 * directions through it. Each test builds a fresh engine settings object from a WebView on the
 * Robolectric application, wraps it, and checks by reading through the proxy, the engine directly,
 * or both. Between them the tests cover simple values, null enum fallbacks, the cache-mode
 * mapping, setters whose reads stay fixed, and members the two sides name differently.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.webkit.sdk.BWebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSettingsProxyTest {
    /**
     * Tests write on one side and read on the other, so the proxy must act on this object rather
     * than on a separate store.
     */
    private final WebSettings mEngine = new WebView(RuntimeEnvironment.getApplication()).getSettings();
    private final WebSettingsProxy mProxy = new WebSettingsProxy(mEngine);

    @Test
    public void aValueSetThroughTheProxyIsReadBackThroughIt() {
        mProxy.setTextZoomImpl(150);
        mProxy.setUserAgentStringImpl("agent/1.0");
        mProxy.setJavaScriptEnabledImpl(true);
        assertEquals(150, mProxy.getTextZoomImpl());
        assertEquals("agent/1.0", mProxy.getUserAgentStringImpl());
        assertTrue(mProxy.getJavaScriptEnabledImpl());
        // Reading the engine directly shows that the zoom set through the proxy reached the
        // wrapped object.
        assertEquals(150, mEngine.getTextZoom());
    }

    @Test
    public void nullEnumsFallBackInBothDirections() {
        // Each null SDK enum lands on the engine as that enum's default: NORMAL layout, ON_DEMAND
        // plugins, NORMAL text size, MEDIUM zoom, FAST fling, NORMAL render priority.
        mProxy.setLayoutAlgorithmImpl(null);
        mProxy.setPluginStateImpl(null);
        mProxy.setTextSizeImpl(null);
        mProxy.setDefaultZoom(null);
        mProxy.setFlingAlgorithmImpl(null);
        mProxy.setRenderPriorityImpl(null);
        assertEquals(WebSettings.LayoutAlgorithm.NORMAL, mEngine.getLayoutAlgorithm());
        assertEquals(WebSettings.PluginState.ON_DEMAND, mEngine.getPluginState());
        assertEquals(WebSettings.TextSize.NORMAL, mEngine.getTextSize());
        assertEquals(WebSettings.ZoomDensity.MEDIUM, mEngine.getDefaultZoom());
        assertEquals(WebSettings.FlingAlgorithm.FAST, mEngine.getFlingAlgorithm());
        assertEquals(WebSettings.RenderPriority.NORMAL, mEngine.getRenderPriority());

        // In the other direction, null engine values read back through the proxy as the matching
        // SDK defaults; render priority is checked through the static converter
        // RenderPriorityProxy.toGeneric.
        mEngine.setLayoutAlgorithm(null);
        mEngine.setPluginState(null);
        mEngine.setTextSize(null);
        mEngine.setDefaultZoom(null);
        mEngine.setFlingAlgorithm(null);
        assertEquals(BWebSettings.BLayoutAlgorithm.NORMAL, mProxy.getLayoutAlgorithmImpl());
        assertEquals(BWebSettings.BPluginState.ON_DEMAND, mProxy.getPluginStateImpl());
        assertEquals(BWebSettings.BTextSize.NORMAL, mProxy.getTextSizeImpl());
        assertEquals(BWebSettings.BZoomDensity.MEDIUM, mProxy.getDefaultZoom());
        assertEquals(BWebSettings.BFlingAlgorithm.FAST, mProxy.getFlingAlgorithmImpl());
        assertEquals(BWebSettings.BRenderPriority.NORMAL,
                WebSettingsProxy.RenderPriorityProxy.toGeneric(null));
    }

    @Test
    public void cacheModesPassBothWaysThroughTheMap() {
        // Each mode from -1 to 3 must come through unchanged both ways; for example, 2 set on the
        // proxy reads 2 from the engine, and 2 set on the engine reads 2 from the proxy.
        for (int mode = -1; mode <= 3; mode++) {
            mProxy.setCacheMode(mode);
            assertEquals(mode, mEngine.getCacheMode());
            mEngine.setCacheMode(mode);
            assertEquals(mode, mProxy.getCacheMode());
        }
        // A mode outside the map, here 7, reaches the engine as -1.
        mProxy.setCacheMode(7);
        assertEquals(-1, mEngine.getCacheMode());
    }

    @Test
    public void droppedSettingsReadFixedValues() {
        // These setters take a value, but the reads that follow give 0 or false whatever was set.
        mProxy.setScrollSpeedImpl(5);
        mProxy.setMixedContentModeImpl(2);
        mProxy.setEnableVendorSpecifiedFont(true);
        assertEquals(0, mProxy.getScrollSpeedImpl());
        assertEquals(0, mProxy.getScrollSpeed());
        assertEquals(0, mProxy.getMixedContentModeImpl());
        assertFalse(mProxy.enableVendorSpecifiedFont());
    }

    @Test
    public void renamedPairsReachTheEnginesMembers() {
        // The names differ across the two sides: Html5Video pairs with the engine's EnableVideo,
        // Html5Notification with Notification, PlayVideoInFullScreenMode with FlashFullScreenMode,
        // and ShowUnderLine with useUnderLine.
        mProxy.setHtml5VideoEnabled(false);
        mProxy.setHtml5NotificationEnabledImpl(true);
        mProxy.setPlayVideoInFullScreenModeImpl(true);
        mProxy.setShowUnderLine(true);
        assertFalse(mEngine.getEnableVideo());
        assertTrue(mEngine.getNotification());
        assertTrue(mEngine.getFlashFullScreenMode());
        assertTrue(mEngine.useUnderLine());
        assertFalse(mProxy.getHtml5VideoEnabled());
        assertTrue(mProxy.getHtml5NotificationEnabledImpl());
        assertTrue(mProxy.getPlayVideoInFullScreenMode());
        assertTrue(mProxy.getShowUnderLine());
    }
}
