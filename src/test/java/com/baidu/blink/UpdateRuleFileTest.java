/*
 * Tests UpdateRuleFile's rule downloads against a LocalServer whose URL is written into
 * hostname.txt and thirddata.txt before each test. For each of the four kinds (site info, spdy
 * switch, ad block, third data) it checks what is fetched, which file is stored and when the
 * engine is told. The engine's calls are seen as AwContents log lines. The static Update* flags
 * are cleared before each test and between steps, because once set they stop a further update.
 * Async updates are awaited by polling while the main looper is drained.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A local server plays the rules server; hostname.txt and thirddata.txt in the app's files folder
 * point the code's own settings at it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRuleFileTest {
    private final Application mContext = RuntimeEnvironment.getApplication();
    private final String mPath = mContext.getFilesDir().getAbsolutePath();
    private final File mHostname = new File(mPath, "hostname.txt");
    private final File mThirdData = new File(mPath, "thirddata.txt");
    private LocalServer mServer;

    @Before
    public void pointAtTheLocalRulesServer() throws Exception {
        mServer = new LocalServer();
        Files.write(mHostname.toPath(), (mServer.url() + "\n").getBytes());
        Files.write(mThirdData.toPath(), (mServer.url() + "\n").getBytes());
        for (String flag : new String[] {"UpdateADblock", "UpdateThirdData", "UpdateSiteInfo", "UpdateSpdySwitch"}) {
            ReflectionHelpers.setStaticField(UpdateRuleFile.class, flag, false);
        }
    }

    @After
    public void removeTheSettings() {
        mHostname.delete();
        mThirdData.delete();
        mServer.close();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), running queued main-looper tasks each
     * round so posted work can finish. The final check fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A match must equal the whole logged message, including the path and update flag.
     */
    private boolean engineGot(String call) {
        return ShadowLog.getLogsForTag("AwContents").stream().anyMatch(l -> l.msg.equals(call));
    }

    /**
     * Returns null when the file can't be read.
     */
    private String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(mPath, name).toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void siteInfoUpdateStoresTheDecodedRulesOncePerProcess() throws Exception {
        // The server sends Base64 text. The test expects the decoded text to be saved as
        // site_info_t7.txt and the engine to be told SiteInfoInit with update=true.
        mServer.reply("/site_info_t7.txt", 200, Base64.encodeToString("site rules".getBytes(), 0));
        UpdateRuleFile.SiteInfo("update", mContext);
        await(() -> engineGot("SiteInfoInit " + mPath + " update=true"));
        assertEquals("site rules", read("site_info_t7.txt"));

        // The flag set by the first update makes this call skip the download, so the server still
        // has one request.
        UpdateRuleFile.SiteInfo("update", mContext);
        // The pause gives an update that should not run time to reach the server before the count
        // is checked.
        Thread.sleep(200);
        assertEquals(1, mServer.requests.size());

        // Clearing the flag allows a second fetch. It carries If-Modified-Since, and its 304 reply
        // must leave the stored rules as they were.
        ReflectionHelpers.setStaticField(UpdateRuleFile.class, "UpdateSiteInfo", false);
        mServer.reply("/site_info_t7.txt", 304, "");
        UpdateRuleFile.SiteInfo("update", mContext);
        await(() -> mServer.requests.size() == 2);
        // Waits past the request so that handling of the 304 finishes before the file is read.
        Thread.sleep(200);
        assertNotNull(mServer.requests.get(1).headers.getFirst("If-Modified-Since"));
        assertEquals("site rules", read("site_info_t7.txt"));
    }

    @Test
    public void spdySwitchUpdatesOnlyWhenTheCloudOpensIt() throws Exception {
        // With spdyswitch unset in the cloud settings, no request is made.
        WebSettingsGlobalBlink.setCloudSettingsValue("spdyswitch", null);
        UpdateRuleFile.getSpdySwitch("update", mContext);
        Thread.sleep(200);
        assertTrue(mServer.requests.isEmpty());

        WebSettingsGlobalBlink.setCloudSettingsValue("spdyswitch", "auto_open");
        // The stored fp and ver are sent as the next request's query, fp=abc&ver=3, and the reply
        // replaces the file.
        Files.write(new File(mPath, "spdy_switch_t7.txt").toPath(), "{\"fp\":\"abc\",\"ver\":\"3\"}".getBytes());
        mServer.reply("/get_spdy_smart_route.php", 200, "{\"fp\":\"def\",\"ver\":\"4\"}");
        UpdateRuleFile.getSpdySwitch("update", mContext);
        await(() -> engineGot("SpdySwitchInit " + mPath + " update=true"));
        assertEquals("fp=abc&ver=3", mServer.requests.get(0).query);
        assertEquals("{\"fp\":\"def\",\"ver\":\"4\"}", read("spdy_switch_t7.txt"));

        // A stored line that is not JSON, or lacks fp or ver, is passed over: the update still runs.
        ReflectionHelpers.setStaticField(UpdateRuleFile.class, "UpdateSpdySwitch", false);
        Files.write(new File(mPath, "spdy_switch_t7.txt").toPath(), "not json\n{\"fp\":\"abc\"}".getBytes());
        UpdateRuleFile.getSpdySwitch("update", mContext);
        await(() -> "{\"fp\":\"def\",\"ver\":\"4\"}".equals(read("spdy_switch_t7.txt")));
        // With no usable stored line, the request goes out with no query string at all.
        assertNull(mServer.requests.get(1).query);
        WebSettingsGlobalBlink.setCloudSettingsValue("spdyswitch", null);
    }

    @Test
    public void adBlockRulesInitUpdateSyncAndUpdate() throws Exception {
        // init returns -1 while element_hide.all.txt is missing. Once the file exists it returns 0
        // and tells the engine with update=false.
        assertEquals(-1, UpdateRuleFile.AdBlock("init", mContext));
        Files.write(new File(mPath, "element_hide.all.txt").toPath(), "old".getBytes());
        assertEquals(0, UpdateRuleFile.AdBlock("init", mContext));
        assertTrue(engineGot("AdBlockInit " + mPath + " update=false"));

        // A 500 makes updatesync return -1.
        mServer.reply("/element_hide_t7.all.txt", 500, "");
        assertEquals(-1, UpdateRuleFile.AdBlock("updatesync", mContext));
        assertFalse(new File(mPath + "element_hide_t7.all.txt.temp.failed").exists());

        // A 200 makes updatesync store the body under the t7 name at once. This second request
        // asks with If-Modified-Since.
        mServer.reply("/element_hide_t7.all.txt", 200, "rules");
        assertEquals(0, UpdateRuleFile.AdBlock("updatesync", mContext));
        assertEquals("rules", read("element_hide_t7.all.txt"));
        assertNotNull(mServer.requests.get(1).headers.getFirst("If-Modified-Since"));

        // After the async update, element_hide.all.txt, the name init reads, holds the served
        // rules, and the engine is told with update=true.
        ReflectionHelpers.setStaticField(UpdateRuleFile.class, "UpdateADblock", false);
        UpdateRuleFile.AdBlock("update", mContext);
        await(() -> engineGot("AdBlockInit " + mPath + " update=true"));
        assertEquals("rules", read("element_hide.all.txt"));
    }

    @Test
    public void thirdDataInitUpdateSyncAndUpdate() throws Exception {
        // Without top_pattern.json, init gives -1. The first updatesync already sends
        // If-Modified-Since, writes the file, and init then gives 0.
        assertEquals(-1, UpdateRuleFile.ThirdData("init", mContext));
        mServer.reply("/top_pattern.json", 200, "{\"v\":1}");
        assertEquals(0, UpdateRuleFile.ThirdData("updatesync", mContext));
        assertNotNull(mServer.requests.get(0).headers.getFirst("If-Modified-Since"));
        assertEquals("{\"v\":1}", read("top_pattern.json"));
        assertEquals(0, UpdateRuleFile.ThirdData("init", mContext));

        ReflectionHelpers.setStaticField(UpdateRuleFile.class, "UpdateThirdData", false);
        // A 304 still counts as success, keeps the stored file and leaves no .temp file behind.
        mServer.reply("/top_pattern.json", 304, "");
        assertEquals(0, UpdateRuleFile.ThirdData("updatesync", mContext));
        assertFalse(new File(mPath, "top_pattern.json.temp").exists());
        assertEquals("{\"v\":1}", read("top_pattern.json"));

        // The flag is cleared again before the async update, so that update is allowed to run and
        // write the new body.
        ReflectionHelpers.setStaticField(UpdateRuleFile.class, "UpdateThirdData", false);
        mServer.reply("/top_pattern.json", 200, "{\"v\":2}");
        UpdateRuleFile.ThirdData("update", mContext);
        await(() -> read("top_pattern.json").equals("{\"v\":2}"));
    }
}
