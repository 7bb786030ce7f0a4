/*
 * Tests WebKitInit's static start-up and reporting: library loading and its error codes, page
 * cache counters saved to pagecache.log, the log file name, dump and display info, and crash log
 * upload to a LocalServer. Several tests change private statics through reflection to force a
 * case, and restore them in finally because the class keeps its state across tests in the process.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import com.baidu.dumper.Dumper;
import com.baidu.dumper.LogUploader;
import com.baidu.dumper.StringRestore;
import com.baidu.webkit.sdk.internal.IWebKitInitBridge.CountsType;
import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebKitInitTest {
    private final Application mContext = RuntimeEnvironment.getApplication();

    @Test
    public void initLoadsTheEngineLibrariesAndInstallsTheDumper() {
        // After a clean start, each library is recorded by short name with its full path under the
        // libs folder, and the dumper is installed.
        assertTrue(TestEngine.start(mContext));
        assertEquals(WebKitInit.ERROR.ENGINE_ERROR_NONE, WebKitInit.getInitErrorCode());
        assertEquals("none", WebKitInit.getInitErrorDetail());
        assertEquals(TestEngine.LIBS + "/libstlport_shared.so",
                WebKitInit.getLoadedLibsPath().get("stlport_shared"));
        assertEquals(TestEngine.LIBS + "/libplat_support_70.so",
                WebKitInit.getLoadedLibsPath().get("plat_support_70"));
        assertEquals(TestEngine.LIBS + "/libbaiduwebviewchromium.so",
                WebKitInit.getLoadedLibsPath().get("baiduwebviewchromium"));
        assertTrue(Dumper.getInstance().isInstalled());
    }

    @Test
    public void initReportsTheFirstFailureAndChainsTheDetails() throws Exception {
        TestEngine.start(mContext);
        // The real library paths and loaded list are saved so finally can put them back for the
        // checks and tests that follow.
        Object libPath = ReflectionHelpers.getStaticField(WebKitInit.class, "sLibPath");
        Object loaded = ReflectionHelpers.getStaticField(WebKitInit.class, "sLoadedLibrary");
        // The cache folder holds no libraries, so loading stlport fails first, and the detail
        // starts with that folder's path.
        String empty = mContext.getCacheDir().getPath();
        try {
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(empty);
            ReflectionHelpers.setStaticField(WebKitInit.class, "sLibPath", paths);
            ReflectionHelpers.setStaticField(WebKitInit.class, "sLoadedLibrary", new LinkedList<String>());
            assertFalse(TestEngine.start(mContext));
            assertEquals(WebKitInit.ERROR.ENGINE_BW_STLPORT_SO_FAIL, WebKitInit.getInitErrorCode());
            assertTrue(WebKitInit.getInitErrorDetail().contains(empty + ": "));

            // Swapping in CPU_TYPE's second constant makes the CPU check fail on the next start.
            Class<?> cpuType = Class.forName("com.baidu.blink.WebKitInit$CPU_TYPE");
            ReflectionHelpers.setStaticField(WebKitInit.class, "mCpuType",
                    cpuType.getEnumConstants()[1]);
            assertFalse(TestEngine.start(mContext));
            // The CPU check fails the dumper's load first; stlport's code doesn't replace it.
            assertEquals(WebKitInit.ERROR.ENGINE_CPU_NOT_SUPPORT, WebKitInit.getInitErrorCode());
            // Details are chained with " -> " in the order they were recorded, so the same CPU
            // message appears twice.
            assertEquals("load jni cpu fail ARMV5 -> load jni cpu fail ARMV5",
                    WebKitInit.getInitErrorDetail());
        } finally {
            // The first CPU_TYPE constant and the saved lists are restored, so the SDK check below
            // runs with working libraries.
            ReflectionHelpers.setStaticField(WebKitInit.class, "mCpuType",
                    Class.forName("com.baidu.blink.WebKitInit$CPU_TYPE").getEnumConstants()[0]);
            ReflectionHelpers.setStaticField(WebKitInit.class, "sLibPath", libPath);
            ReflectionHelpers.setStaticField(WebKitInit.class, "sLoadedLibrary", loaded);
        }
        // With level 20 reported, init fails with ENGINE_SDK_VERSION_UNKNOWN, and the level ends
        // the detail.
        assertFalse(TestEngine.init(mContext, 20));
        assertEquals(WebKitInit.ERROR.ENGINE_SDK_VERSION_UNKNOWN, WebKitInit.getInitErrorCode());
        assertEquals("load zeus jni sdk verion unknown 20", WebKitInit.getInitErrorDetail());
    }

    @Test
    public void pageCacheCountsAreWrittenOnPauseAndReadBackByInit() throws Exception {
        // sRestore is cleared so this start doesn't reuse a store left from an earlier test.
        ReflectionHelpers.setStaticField(WebKitInit.class, "sRestore", null);
        TestEngine.start(mContext);
        WebKitInit.clearPageCacheCounts();
        WebKitInit.incPageCacheCounts(CountsType.PageCache);
        WebKitInit.incPageCacheCounts(CountsType.PageCache);
        WebKitInit.incPageCacheCounts(CountsType.HistoryNavigation);
        assertEquals(2, WebKitInit.getPageCacheCounts(CountsType.PageCache));
        assertEquals(1, WebKitInit.getPageCacheCounts(CountsType.HistoryNavigation));

        // onPause writes the counts, and the test polls for them: the file is reread every 50 ms,
        // up to 100 times, until it holds the PageCache count of 2.
        WebKitInit.onPause();
        String path = mContext.getFilesDir() + "/pagecache.log";
        StringRestore written = null;
        for (int i = 0; i < 100 && (written == null || written.getInt("page_cache_counts", 0) != 2); i++) {
            Thread.sleep(50);
            written = StringRestore.newInstance(path);
        }
        assertEquals(2, written.getInt("page_cache_counts", 0));
        assertEquals(1, written.getInt("history_navigation_counts", 0));

        // After memory is cleared, a new start reads the counts back from pagecache.log.
        WebKitInit.clearPageCacheCounts();
        assertEquals(0, WebKitInit.getPageCacheCounts(CountsType.PageCache));
        TestEngine.start(mContext);
        assertEquals(2, WebKitInit.getPageCacheCounts(CountsType.PageCache));
        assertEquals(1, WebKitInit.getPageCacheCounts(CountsType.HistoryNavigation));
    }

    @Test
    public void logAndDumpInfo() throws Exception {
        shadowOf(mContext).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        TestEngine.start(mContext);
        // The model's space and hyphen are expected as underscores, so splitting on "-" gives
        // exactly 8 fields: the package at 2, the version at 3, the model at 4 and the release at
        // 6.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Pixel 9-Pro");
        WebKitInit.setZeusVersion("1.2.3.4");
        String[] fields = WebKitInit.getLogFilename().split("-");
        assertEquals(8, fields.length);
        assertEquals(mContext.getPackageName(), fields[2]);
        assertEquals("1.2.3.4", fields[3]);
        assertEquals("Pixel_9_Pro", fields[4]);
        assertEquals(Build.VERSION.RELEASE, fields[6]);
        assertEquals((1 << 24) + (2 << 16) + (3 << 8) + 4, WebKitInit.getVersionCode());

        String logs = mContext.getFilesDir().getPath();
        WebKitInit.setLogsDir(logs);
        WebKitInit.setCrashHandler("onCrash");
        WebKitInit.setCuid("cuid-1");
        String[] info = WebKitInit.getDumpInfo();
        assertEquals(7, info.length);
        assertEquals(mContext.getPackageName(), info[0]);
        // Crash logs go in a zeuslogs folder under the folder given to setLogsDir.
        assertEquals(new File(logs, "zeuslogs").getAbsolutePath(), info[1]);
        assertEquals(WebKitInit.getLogFilename(), info[2]);
        assertEquals("onCrash", info[3]);
        assertEquals("cuid-1", info[4]);
        assertEquals(String.valueOf(JniUtil.getDeviceID()), String.valueOf(info[5]));
        JSONObject emulator = new JSONObject(info[6]);
        // The reasons list goes in as a plain object, so it reads back as its text, e.g. "[1, 2]".
        String reasons = emulator.getString("hitreasons");
        // The text "[]" means no hits. Otherwise the number of commas plus one gives the count, so
        // "[1, 2]" gives 2.
        int hits = reasons.equals("[]") ? 0 : reasons.split(",").length;
        assertEquals(hits > 0 ? "true" : "false", emulator.getString("result"));
        // The probability is hits out of 6 as a float percent, so 3 hits gives "50.0%".
        assertEquals(hits / 6f * 100f + "%", emulator.getString("probability"));

        // With no display info, every index gives -1. After setDisplayInfo(32, 1080, 1920), index
        // 1 gives 1080, while indexes 3 and -1 are out of range and give -1.
        ReflectionHelpers.setStaticField(WebKitInit.class, "mDisplayInfo", null);
        assertEquals(-1, WebKitInit.getDisplayInfo(0));
        WebKitInit.setDisplayInfo(32, 1080, 1920);
        assertEquals(1080, WebKitInit.getDisplayInfo(1));
        assertEquals(-1, WebKitInit.getDisplayInfo(3));
        assertEquals(-1, WebKitInit.getDisplayInfo(-1));
    }

    @Test
    public void crashLogsUploadOverHttpWhenTheCloudSwitchesHttpsOff() throws Exception {
        TestEngine.start(mContext);
        try (LocalServer server = new LocalServer()) {
            server.reply("/upload", 200, "ok");
            // The upload address is given without a scheme; the https_enable cloud setting decides
            // which scheme is used.
            LogUploader.setUploadAddress(server.url().substring("http://".length()) + "/upload");
            String logs = mContext.getCacheDir().getPath();
            WebKitInit.setLogsDir(logs);
            Files.write(new File(WebKitInit.getLogDir(), "a.dmp").toPath(), "crash".getBytes());

            // With https_enable unset, the upload is expected to fail against this plain HTTP
            // server. Set to "false", it succeeds, and the last request is a POST whose body is
            // the dump file's content.
            WebSettingsGlobalBlink.setCloudSettingsValue("https_enable", null);
            assertFalse(WebKitInit.uploadCrashLog());
            WebSettingsGlobalBlink.setCloudSettingsValue("https_enable", "false");
            assertTrue(WebKitInit.uploadCrashLog());
            LocalServer.Request upload = server.requests.get(server.requests.size() - 1);
            assertEquals("POST", upload.method);
            assertEquals("crash", new String(upload.body));
        }

        // destroyDumper uninstalls the dumper that start installed.
        assertTrue(Dumper.getInstance().isInstalled());
        WebKitInit.destroyDumper();
        assertFalse(Dumper.getInstance().isInstalled());
    }
}
