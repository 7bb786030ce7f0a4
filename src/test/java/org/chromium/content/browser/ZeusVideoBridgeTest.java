/*
 * Drives ZeusVideoBridge through its native-facing members, with a ContentViewCore set to a fixed
 * page, scroll, scale and title heights, and a factory of SimpleVideoPlayer fakes. Calls to the
 * engine show up as log messages under the tag "engine", and engine() reads them only after
 * draining the main looper. Each bridge is stored with its core so its container can be found, and
 * all stored bridges are released after each test.
 */
package org.chromium.content.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.baidu.blink.TestEngine;
import com.baidu.zeus.media.SimpleVideoPlayer;
import com.baidu.zeus.media.ZeusHTML5VideoView;
import com.baidu.zeus.media.ZeusVideoCoverView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The test plays the engine: it calls the bridge's native-facing members as JNI does. */
@RunWith(RobolectricTestRunner.class)
public class ZeusVideoBridgeTest {
    private final Application mContext = RuntimeEnvironment.getApplication();
    private final List<SimpleVideoPlayer> mPlayers = new ArrayList<SimpleVideoPlayer>();
    /**
     * Maps each bridge to its core, for finding the container and for releasing every bridge after
     * a test.
     */
    private final Map<ZeusVideoBridge, ContentViewCore> mBridges = new HashMap<ZeusVideoBridge, ContentViewCore>();

    @Before
    public void startEngine() {
        TestEngine.start(mContext);
        // The log is reset after the engine starts, so only this test's "engine" messages are
        // read.
        ShadowLog.reset();
    }

    @After
    public void releaseBridges() {
        for (ZeusVideoBridge bridge : mBridges.keySet()) {
            bridge.release();
        }
    }

    /**
     * The native pointer appears in each engine message, which lets tests tell bridges apart;
     * pointer 0 is used to show that nothing is sent.
     */
    private ZeusVideoBridge bridge(long nativePointer) {
        ContentViewCore core = new ContentViewCore(new AbsoluteLayout(mContext));
        core.setPage("Title", "http://page.test/");
        // Scrolled 100 CSS px vertically at 2 device px per CSS px, with title heights of 50 px.
        core.getRenderCoordinates().setScrollCss(0, 100);
        core.getRenderCoordinates().setCssToPix(2);
        core.setTitleHeights(50, 50);
        core.setVideoPlayerFactory(context -> {
            SimpleVideoPlayer player = new SimpleVideoPlayer(60000, 640, 360);
            // Each player the bridge creates is kept, so tests can ask it for its position.
            mPlayers.add(player);
            return player;
        });
        ZeusVideoBridge bridge = ZeusVideoBridge.createContentVideoView(mContext, nativePointer, null,
                core, false);
        mBridges.put(bridge, core);
        return bridge;
    }

    private ViewGroup container(ZeusVideoBridge bridge) {
        return mBridges.get(bridge).getContainerView();
    }

    private static void request(ZeusVideoBridge bridge, float left, float top, float right, float bottom) {
        // requestVideoView is called through reflection with the rect in CSS px and false for the
        // last flag.
        ReflectionHelpers.callInstanceMethod(bridge, "requestVideoView",
                ClassParameter.from(float.class, left), ClassParameter.from(float.class, top),
                ClassParameter.from(float.class, right), ClassParameter.from(float.class, bottom),
                ClassParameter.from(boolean.class, false));
    }

    private static List<String> engine() {
        // Posted callbacks run only when the main looper is idled, so it is drained before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine")) {
            events.add(item.msg);
        }
        return events;
    }

    private static AbsoluteLayout.LayoutParams placeOf(View view) {
        return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void aVideoIsPlacedPlayedPausedAndReleased() {
        ZeusVideoBridge bridge = bridge(7);
        request(bridge, 10, 200, 110, 260);
        ZeusHTML5VideoView view = bridge.getVideoView();
        View shown = container(bridge).getChildAt(0);
        // CSS (10,200)-(110,260), scroll 100 CSS px, 2 px per CSS px, title 50 px.
        assertEquals(20, placeOf(shown).x);
        // Horizontally and in size the CSS values are doubled: x is 10 x 2 = 20, width is (110 -
        // 10) x 2 = 200, and height is (260 - 200) x 2 = 120.
        assertEquals(450, placeOf(shown).y);
        assertEquals(200, placeOf(shown).width);
        assertEquals(120, placeOf(shown).height);

        // The data map holds, under keys 0 to 5, the video URL, the page title, the user agent,
        // the cookies, the flag as a string, and the page URL.
        assertTrue(bridge.setDataSource(mContext, "http://v.test/a.mp4", "c=1", "agent", true));
        assertEquals("http://v.test/a.mp4", view.getDataSource().get(0));
        assertEquals("Title", view.getDataSource().get(1));
        assertEquals("agent", view.getDataSource().get(2));
        assertEquals("c=1", view.getDataSource().get(3));
        assertEquals("true", view.getDataSource().get(4));
        assertEquals("http://page.test/", view.getDataSource().get(5));

        bridge.start();
        // Start tells the engine prepared, then the video size, then play, each tagged with
        // pointer 7.
        assertEquals(List.of("nativeOnMediaPrepared 7", "nativeOnVideoSizeChanged 7 640x360",
                "nativeOnPlay 7"), engine());
        assertTrue(bridge.isPlaying());
        assertEquals(60000, bridge.getDuration());

        // Seeking to 90000 is limited to the 60000 ms duration.
        bridge.seekTo(90000);
        assertEquals(60000, mPlayers.get(0).getCurrentPosition());
        bridge.pause();
        assertTrue(engine().contains("nativeOnPause 7"));
        assertFalse(bridge.isPlaying());

        bridge.release();
        // Release drops the view and leaves the container empty.
        assertNull(bridge.getVideoView());
        assertEquals(0, container(bridge).getChildCount());
    }

    @Test
    public void anEmptyRectSendsTheVideoToTheBackgroundUntilItHasSizeAgain() {
        ZeusVideoBridge bridge = bridge(7);
        request(bridge, 10, 200, 110, 260);
        bridge.setDataSource(mContext, "http://v.test/a.mp4", null, null, false);
        bridge.start();
        engine();
        // A zero-width rect pauses playback and sets the static isSmallWindowStatus, which is
        // shared across bridges; a rect with size again clears it.
        request(bridge, 10, 200, 10, 260);
        assertFalse(bridge.isPlaying());
        assertTrue(ZeusVideoBridge.isSmallWindowStatus);
        request(bridge, 10, 200, 110, 260);
        assertFalse(ZeusVideoBridge.isSmallWindowStatus);
    }

    @Test
    public void cancelledPlaybackLeavesACoverWhoseButtonPlaysAgain() {
        ZeusVideoBridge bridge = bridge(7);
        request(bridge, 10, 200, 110, 260);
        bridge.setDataSource(mContext, "http://v.test/a.mp4", null, null, false);
        bridge.start();
        engine();
        // Info code 100 cancels playback: the view is dropped, the engine is told with true, and a
        // cover takes the video's place and width.
        bridge.getVideoView().onInfo(100, null);
        assertNull(bridge.getVideoView());
        assertTrue(engine().contains("nativeOnCancelOrResumePlay 7 true"));
        View cover = container(bridge).getChildAt(0);
        assertTrue(cover instanceof ZeusVideoCoverView);
        assertEquals(450, placeOf(cover).y);
        assertEquals(200, placeOf(cover).width);

        ((ZeusVideoCoverView) cover).getChildAt(0).performClick();
        assertNull(cover.getParent());
        assertEquals("http://v.test/a.mp4", bridge.getVideoView().getDataSource().get(0));
        assertTrue(engine().contains("nativeOnCancelOrResumePlay 7 false"));
        assertTrue(bridge.isPlaying());

        // Released by the engine right after a cancel: the queued callbacks no longer reach it.
        ShadowLog.reset();
        // The callbacks from this cancel are still queued when release runs, and engine() drains
        // them only afterwards.
        bridge.getVideoView().onInfo(100, null);
        bridge.release();
        assertEquals(List.of(), engine());
    }

    @Test
    public void aSecondBridgeTakesTheLiveVideoOver() {
        ZeusVideoBridge first = bridge(7);
        request(first, 10, 200, 110, 260);
        ZeusVideoBridge second = bridge(8);
        // A request on the second bridge takes the video: the first bridge loses its view and
        // shows a cover instead.
        request(second, 0, 100, 50, 150);
        assertNull(first.getVideoView());
        assertNotNull(second.getVideoView());
        assertTrue(container(first).getChildAt(0) instanceof ZeusVideoCoverView);
        assertSame(second, mBridges.get(second).getZeusVideoBridge());
    }

    @Test
    public void playerErrorsMapToTheEnginesErrorTypes() {
        ZeusVideoBridge bridge = bridge(7);
        // Codes 0, 1, 2, 3 and 42 reach the engine as 0, 1, 1, 0 and 3; the bridge with pointer 0
        // sends nothing.
        for (int code : new int[] {0, 1, 2, 3, 42}) {
            bridge.onError(code);
        }
        bridge(0).onError(1);
        assertEquals(List.of("nativeOnMediaError 7 0", "nativeOnMediaError 7 1",
                "nativeOnMediaError 7 1", "nativeOnMediaError 7 0", "nativeOnMediaError 7 3"), engine());
    }
}
