/*
 * Keeps three sets of filter and routing rule files in the app's files directory up to date from a
 * remote server and tells the native web layer to load them, while a fourth set is only downloaded
 * and checked. Each public method takes a mode string: "init" loads or checks what is already on
 * disk, "update" downloads in the background, and "updatesync" downloads on the calling thread and
 * reports failure through its return value. Each background update streams the body into a static
 * byte buffer, writes it to the rule file when the connection closes, and then re-runs the
 * matching AwContents init with true. Static flags let each update run at most once per process. A
 * hostname.txt or thirddata.txt file in the files directory, when present, replaces the built-in
 * server base URL.
 */
package com.baidu.blink;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.baidu.webkit.sdk.internal.HttpUtils;
import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.chromium.android_webview.AwContents;
import org.json.JSONException;
import org.json.JSONObject;

// 读取规则文件，通知jni进行初始化
public class UpdateRuleFile {
    /**
     * Connect and read timeouts in milliseconds (5000 and 10000), applied to every HttpUtils
     * download; the loopj clients use their own 3000 ms timeout.
     */
    private final static int CONN_TIMEOUT = 5 * 1000;
    private final static int READ_TIMEOUT = 10 * 1000;

    /**
     * Once-per-process guards: the async branches set them right after starting their thread
     * whatever the outcome, while the sync branches set them only when every file succeeds, so
     * only a failed sync run can be retried.
     */
    private static boolean UpdateADblock = false;
    private static boolean UpdateThirdData = false;
    private static boolean UpdateSiteInfo = false;
    private static boolean UpdateSpdySwitch = false;

    /**
     * Response bodies being gathered by the HttpUtils listeners; each is grown chunk by chunk,
     * consumed in onConnShutdown and reset to null so a later download starts empty.
     */
    private static byte[] mSiteInfoData = null;
    private static byte[] mAdBlockData = null;
    private static byte[] mSpdySwitchData = null;

    /**
     * Mode "init" loads the site info already on disk; mode "update" loads it, then fetches a
     * fresh copy on a worker thread and loads that; any other mode does nothing.
     */
    public static void SiteInfo(String type, final Context context) {
        JniUtil.setContext(context);
        final String path = context.getFilesDir().getAbsolutePath();
        if (type.equals("init")) {// 初始化
            if (path != null) {
                AwContents.SiteInfoInit(path, false);
            }
        } else if (type.equals("update")) {
            // A second "update" call in the same process returns at once, even if the first
            // download failed.
            if (!UpdateSiteInfo) {
                try {
                    // Downloaded site info is written here, and its timestamp drives the
                    // If-Modified-Since header below.
                    final File tempDst = new File(path + "/site_info_t7.txt");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Gives the new thread a Looper, which Android needs before a Handler
                            // can be created on it.
                            Looper.prepare();
                            // init current site info
                            if (path != null) {
                                // Loads the current rules first so they are in use while the
                                // download is in flight; the false argument marks this as the load
                                // of existing data.
                                AwContents.SiteInfoInit(path, false);
                            }

                            // update site info
                            try {
                                String urlSiteInfo = "https://rules-server.example/siteinfo/site_info_t7.txt"; // 线上版本
                                File hostname = new File(path + "/hostname.txt");
                                // The first line of hostname.txt becomes the base URL; if the file
                                // exists but is empty, readLine returns null and a fixed
                                // test-server URL is used instead.
                                if (hostname.exists()) {
                                    BufferedReader in = new BufferedReader(new FileReader(hostname));
                                    String str = in.readLine(); // 读取单行内容
                                    in.close();
                                    if (str != null) {
                                        urlSiteInfo = str + "/site_info_t7.txt";
                                    } else {
                                        urlSiteInfo = "http://10.40.37.29:8780/siteinfo/site_info_t7.txt"; // 测试版本
                                    }
                                }

                                HttpUtils client = new HttpUtils(context, urlSiteInfo, new HttpUtils.OnNetListener() {
                                    public boolean onConnStart() {
                                        return true;
                                    }

                                    public boolean onResponseCode(int code) {
                                        Log.e("siteinfo", "onResponseCode:" + code);
                                        // Accepts 200 and redirect codes; any other code, such as
                                        // 304 Not Modified, gets false, and the listener never
                                        // stores data for it.
                                        if (code == HttpURLConnection.HTTP_OK || HttpUtils.isRedirectCode(code)) {
                                            return true;
                                        }
                                        return false;
                                    }

                                    public boolean onReceivedHeaders(Map<String, List<String>> headers) {
                                        return true;
                                    }

                                    // Appends each chunk by building a larger array: with 100
                                    // bytes held and len 40, the copy is 140 bytes, old bytes
                                    // first.
                                    public boolean onReceivedData(byte[] data, int offset, int len) {
                                        if (mSiteInfoData == null) {
                                            mSiteInfoData = new byte[0];
                                        }
                                        byte[] tmp = new byte[mSiteInfoData.length + len];
                                        System.arraycopy(mSiteInfoData, 0, tmp, 0, mSiteInfoData.length);
                                        System.arraycopy(data, 0, tmp, mSiteInfoData.length, len);
                                        mSiteInfoData = tmp;
                                        return true;
                                    }

                                    // Runs when the connection ends; it decodes and saves only if
                                    // some body bytes arrived, so an empty or refused response
                                    // leaves the file and loaded rules as they were.
                                    public boolean onConnShutdown() {
                                        try {
                                            if (mSiteInfoData != null) {
                                                String str = new String(mSiteInfoData, "utf-8");
                                                if (str != null) {
                                                    // The body is Base64 text; flag 0 is Base64.DEFAULT,
                                                    // and the decoded bytes replace the file's contents.
                                                    String sDst = new String(Base64.decode(str.getBytes(), 0));
                                                    FileOutputStream outStream = new FileOutputStream(tempDst);
                                                    outStream.write(sDst.getBytes());
                                                    outStream.close();
                                                    Log.e("siteinfo", "Success SiteInfo Init");
                                                }

                                                // Reloads with true only after the new file is on
                                                // disk; any exception is caught and logged, so a bad
                                                // body does not end the thread.
                                                if (tempDst.exists()) {
                                                    AwContents.SiteInfoInit(path, true);
                                                }
                                                mSiteInfoData = null;
                                            }
                                        } catch (Throwable t) {
                                            Log.e("siteinfo", "onConnShutdown parse data error:" + t);
                                        }
                                        return true;
                                    }
                                });
                                // Asks caches along the way for a fresh copy rather than a stored
                                // one.
                                client.addHeader("Cache-Control", "max-age=0");// 需要重新获取siteinfo

                                // Only an existing file yields a conditional request, so a first
                                // download always asks for the full body.
                                if (tempDst.exists()) {
                                    Date filetime = new Date(tempDst.lastModified());
                                    SimpleDateFormat dateformat = new SimpleDateFormat(
                                            "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
                                    dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    String lastmodified = dateformat.format(filetime);
                                    // The GMT format produces a weekday, day, month, year, time
                                    // and zone; if the text ends in a six-character offset, those
                                    // six characters are cut so the header ends at the time.
                                    if (lastmodified.endsWith("+00:00")) {
                                        lastmodified = lastmodified.substring(0,
                                                lastmodified.length() - "+08:00".length());
                                    }
                                    client.addHeader("If-Modified-Since", lastmodified);
                                }

                                client.setConnTimeOut(CONN_TIMEOUT);
                                client.setReadTimeOut(READ_TIMEOUT);

                                // Blocks this worker thread until the transfer ends; listener
                                // callbacks do the saving.
                                client.download();
                            } catch (Exception e) {
                                Log.e("siteinfo", "update failed");
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    Log.e("siteinfo", "update failed");
                }
                // Set on the calling thread right after the worker starts, so the flag is true
                // before the download has finished.
                UpdateSiteInfo = true;
            }
        }
    }

    /**
     * Same init and update flow as SiteInfo for the spdy switch file, except that the body is
     * saved as plain text and the request carries no If-Modified-Since.
     */
    public static void getSpdySwitch(final String type, final Context context) {
        String networkSpeedMonitor = WebSettingsGlobalBlink.GetCloudSettingsValue("spdyswitch");
        // Comparing on the literal also handles a null setting; anything other than "auto_open"
        // leaves both modes doing nothing.
        boolean isEnabled = "auto_open".equals(networkSpeedMonitor);

        if (!isEnabled) {
            return;
        }

        JniUtil.setContext(context);
        final String path = context.getFilesDir().getAbsolutePath();
        if (type.equals("init")) {// 初始化
            if (path != null) {
                Log.e("spdyswitch", "init spdyswitch start");
                AwContents.SpdySwitchInit(path, false);
            }
        } else if (type.equals("update")) {
            // The guard is checked and set only on the calling thread; the worker never touches
            // it.
            if (!UpdateSpdySwitch) {
                try {
                    final File tempDst = new File(path + "/spdy_switch_t7.txt");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("spdyswitch", "update spdyswitch start");
                            Looper.prepare();
                            // init current spdy switch
                            if (path != null) {
                                AwContents.SpdySwitchInit(path, false);
                            }

                            // update spdy switch
                            try {
                                // Query base; the fingerprint and version of the stored file are
                                // appended so the server can tell what the client already has.
                                String param = "get_spdy_smart_route.php";

                                File fp_ver = new File(path + "/spdy_switch_t7.txt");
                                // Scans the stored file for the first line that parses as a JSON
                                // object carrying fp and ver: a line {"fp":"a1","ver":3} gives
                                // "get_spdy_smart_route.php?fp=a1&ver=3".
                                if (fp_ver.exists()) {
                                    BufferedReader brDst = new BufferedReader(new FileReader(fp_ver));
                                    String str = brDst.readLine(); // 读取单行内容
                                    while (str != null) {
                                        try {
                                            JSONObject info = new JSONObject(str);
                                            if (info.get("fp") != null && info.get("ver") != null) {
                                                // The break keeps only the first matching line, so
                                                // the query string is appended once.
                                                param += "?fp=" + info.get("fp") + "&ver=" + info.get("ver");
                                                break;
                                            }
                                        } catch (JSONException e) {
                                            // A line that is not JSON, or lacks fp or ver, is skipped.
                                        }
                                        str = brDst.readLine(); // 读取单行内容
                                    }
                                    brDst.close();
                                }

                                // Built after the file scan, so the default URL and a hostname.txt
                                // override both carry the same query.
                                String urlSpdySwitch = "https://rules-server.example/" + param; // 线上版本
                                File hostname = new File(path + "/hostname.txt");
                                // A hostname.txt that exists but has an empty first line sends the
                                // request to a fixed test server.
                                if (hostname.exists()) {
                                    BufferedReader in = new BufferedReader(new FileReader(hostname));
                                    String str = in.readLine(); // 读取单行内容
                                    in.close();
                                    if (str != null) {
                                        urlSpdySwitch = str + "/" + param;
                                    } else {
                                        urlSpdySwitch = "http://172.18.53.2/" + param; // 测试版本
                                    }
                                }

                                Log.e("spdyswitch", "spdyswitch load url:" + urlSpdySwitch);
                                HttpUtils client = new HttpUtils(context, urlSpdySwitch, new HttpUtils.OnNetListener() {
                                    public boolean onConnStart() {
                                        return true;
                                    }

                                    public boolean onResponseCode(int code) {
                                        Log.e("spdyswitch", "onResponseCode:" + code);
                                        if (code == HttpURLConnection.HTTP_OK || HttpUtils.isRedirectCode(code)) {
                                            return true;
                                        }
                                        return false;
                                    }

                                    public boolean onReceivedHeaders(Map<String, List<String>> headers) {
                                        return true;
                                    }

                                    // Same chunk-appending as the site info buffer, but into its
                                    // own static array so the two downloads do not mix.
                                    public boolean onReceivedData(byte[] data, int offset, int len) {
                                        if (mSpdySwitchData == null) {
                                            mSpdySwitchData = new byte[0];
                                        }
                                        byte[] tmp = new byte[mSpdySwitchData.length + len];
                                        System.arraycopy(mSpdySwitchData, 0, tmp, 0, mSpdySwitchData.length);
                                        System.arraycopy(data, 0, tmp, mSpdySwitchData.length, len);
                                        mSpdySwitchData = tmp;
                                        return true;
                                    }

                                    // Writes the raw body with no decoding, overwriting the file
                                    // that the fp and ver were read from above.
                                    public boolean onConnShutdown() {
                                        try {
                                            if (mSpdySwitchData != null) {
                                                String str = new String(mSpdySwitchData, "utf-8");
                                                if (str != null) {
                                                    FileOutputStream outStream = new FileOutputStream(tempDst);
                                                    outStream.write(str.getBytes());
                                                    outStream.close();
                                                    Log.e("spdyswitch", "update spdyswitch success");
                                                }

                                                if (tempDst.exists()) {
                                                    // Reload with true to switch the native layer to the
                                                    // newly written file.
                                                    AwContents.SpdySwitchInit(path, true);
                                                }
                                                mSpdySwitchData = null;
                                            }
                                        } catch (Throwable t) {
                                            Log.e("spdyswitch", "onConnShutdown parse data error:" + t);
                                        }
                                        return true;
                                    }
                                });
                                // No If-Modified-Since here; the fp and ver query parameters take
                                // its place.
                                client.addHeader("Cache-Control", "max-age=0");// 需要重新获取规则
                                client.setConnTimeOut(CONN_TIMEOUT);
                                client.setReadTimeOut(READ_TIMEOUT);

                                client.download();
                            } catch (Exception e) {
                                Log.e("spdyswitch", "update spdyswitch failed");
                            }

                        }
                    }).start();

                } catch (Exception e) {
                    Log.e("spdyswitch", "update failed");
                }
                // Marks the update as done even though the worker may still be running or may fail
                // later.
                UpdateSpdySwitch = true;
            }
        }
    }

    // error code:
    // -1表示失败
    public static int AdBlock(String type, Context context) {

        // 广告黑名单
        String path = context.getFilesDir().getAbsolutePath();

        // Relative rule file names; the server URL is built by appending these to a base.
        String[] adblock = {"/element_hide_t7.all.txt", "/adblock_black_url.conf", "/adblock_white_url.conf"};// 元素屏蔽规则

        // Returns -1 when element_hide.all.txt is missing, and 0 for every other outcome of every
        // mode except the failures noted in "updatesync".
        if (type.equals("init")) {// 初始化
            String adBlockRuleDes = "/element_hide.all.txt";
            File elementHide = new File(path + adBlockRuleDes);
            // Only the presence of element_hide.all.txt is checked here; the other rule files are
            // not.
            if (!elementHide.exists()) {// 如果规则文件不存在
                elementHide.delete();
                return -1;
            } else {
                if (path != null) {
                    AwContents.AdBlockInit(path, false);
                }
            }
        } else if (type.equals("updatesync")) {
            // The whole sync download runs on the caller's thread, since SyncHttpClient blocks
            // until its handler has run.
            if (!UpdateADblock) {
                SyncHttpClient client = new SyncHttpClient();
                client.addHeader("Cache-Control", "max-age=0");
                // With three entries the bound is 1, so only index 0, the element-hide file, is
                // fetched; the two url.conf entries are not.
                for (int i = 0; i < adblock.length - 2; i++) {
                    try {
                        // The body lands in a ".temp" file first and replaces the real file only
                        // on success, so a broken transfer never corrupts the rule file.
                        final File tempSrc = new File(path + adblock[i] + ".temp");
                        final File tempDst = new File(path + adblock[i]);

                        // File.lastModified returns 0 for a missing file, so a first run sends a
                        // time-zero If-Modified-Since and gets the full file.
                        Date filetime = new Date(tempDst.lastModified());
                        SimpleDateFormat dateformat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                                new Locale("English"));
                        dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String last_modified = dateformat.format(filetime);
                        if (last_modified.endsWith("+00:00")) {
                            last_modified = last_modified.substring(0,
                                    last_modified.length() - "+08:00".length());
                        }
                        client.addHeader("If-Modified-Since", last_modified);

                        String urlADblock = "https://rules-server.example/adblock" + adblock[i]; // 线上版本
                        File hostname = new File(path + "/hostname.txt");
                        if (hostname.exists()) {
                            BufferedReader in = new BufferedReader(new FileReader(hostname));
                            String str = in.readLine(); // 读取单行内容
                            in.close();
                            if (str != null) {
                                urlADblock = str + adblock[i];
                            } else {
                                urlADblock = "http://10.40.37.29:8780/test-user/new_adblock" + adblock[i]; // 测试版本
                            }
                        }
                        Log.e("adblock", "update :" + urlADblock);
                        // The loopj client uses a 3000 ms timeout instead of the CONN_TIMEOUT and
                        // READ_TIMEOUT constants.
                        client.setTimeout(3 * 1000);

                        // The loopj handler treats 304 as a failure, so the "not modified" case is
                        // handled in onFailure below.
                        client.get(urlADblock, new FileAsyncHttpResponseHandler(tempSrc) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                // Success swaps the downloaded temp file in for the real rule file
                                // by renaming; a failed rename is silently ignored.
                                try {
                                    // 更新规则
                                    tempSrc.renameTo(tempDst);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                                  File file) {
                                try {
                                    // 304 means the stored file is current, so the temp file is
                                    // discarded and no marker is written, which lets the method go
                                    // on to succeed.
                                    if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                        tempSrc.delete();
                                    } else {
                                        // Any other failure leaves a ".failed" marker file, the
                                        // only way the handler can report back to the loop that
                                        // follows.
                                        File testSrc = new File(path + tempSrc.getName() + ".failed");
                                        FileOutputStream buffer = new FileOutputStream(testSrc);
                                        buffer.write("failed!".getBytes());
                                        buffer.flush();
                                        buffer.close();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        // The marker path is built the same way as in onFailure, so this finds
                        // exactly the file that handler wrote.
                        File testSrc = new File(path + tempSrc.getName() + ".failed");
                        if (testSrc.exists()) {
                            // 删除失败标记
                            Log.e("adblock", "update failed :" + tempSrc.getName());
                            testSrc.delete();
                            // The marker is removed before returning -1, so the next call starts
                            // clean, and UpdateADblock stays false so it can retry.
                            return -1;
                        }

                    } catch (Exception e) {
                        Log.e("adblock", "update fail" + e.getMessage());
                        return -1;
                    }
                }
                UpdateADblock = true;
            }

        } else if (type.equals("update")) {// 更新规则
            // Background variant: fetches only the first rule name, but saves it as
            // element_hide.all.txt, the file that "init" checks.
            if (!UpdateADblock) {
                try {
                    // Unlike the sync branch, the body goes straight into the final file when the
                    // connection closes, with no temp file.
                    final File tempDst = new File(path + "/element_hide.all.txt");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            Log.e("adblock", "update adblock start");
                            // Async Thread 更新规则
                            String urlADblock = "https://rules-server.example/adblock" + adblock[0]; // 线上版本
                            try {
                                File hostname = new File(path + "/hostname.txt");
                                if (hostname.exists()) {
                                    BufferedReader in = new BufferedReader(new FileReader(hostname));
                                    String str = in.readLine(); // 读取单行内容
                                    in.close();
                                    if (str != null) {
                                        urlADblock = str + adblock[0];
                                    } else {
                                        urlADblock = "http://10.40.37.29:8780/test-user/new_adblock" + adblock[0]; // 测试版本
                                    }
                                }

                                // Shares the listener pattern of SiteInfo: accept 200 or redirect,
                                // gather chunks into mAdBlockData, save and reload on shutdown.
                                HttpUtils client = new HttpUtils(context, urlADblock, new HttpUtils.OnNetListener() {
                                    public boolean onConnStart() {
                                        return true;
                                    }

                                    public boolean onResponseCode(int code) {
                                        Log.e("adblock", "onResponseCode:" + code);
                                        if (code == HttpURLConnection.HTTP_OK || HttpUtils.isRedirectCode(code)) {
                                            return true;
                                        }
                                        return false;
                                    }

                                    public boolean onReceivedHeaders(Map<String, List<String>> headers) {
                                        return true;
                                    }

                                    public boolean onReceivedData(byte[] data, int offset, int len) {
                                        if (mAdBlockData == null) {
                                            mAdBlockData = new byte[0];
                                        }
                                        byte[] tmp = new byte[mAdBlockData.length + len];
                                        System.arraycopy(mAdBlockData, 0, tmp, 0, mAdBlockData.length);
                                        System.arraycopy(data, 0, tmp, mAdBlockData.length, len);
                                        mAdBlockData = tmp;
                                        return true;
                                    }

                                    public boolean onConnShutdown() {
                                        try {
                                            if (mAdBlockData != null) {
                                                String str = new String(mAdBlockData, "utf-8");
                                                if (str != null) {
                                                    // Writes the raw bytes of the body; unlike site
                                                    // info, no Base64 decoding is done.
                                                    FileOutputStream outStream = new FileOutputStream(tempDst);
                                                    outStream.write(str.getBytes());
                                                    outStream.close();
                                                    Log.e("adblock", "Success adblock Init");
                                                }
                                                if (tempDst.exists()) {
                                                    // Reloads the native ad-block rules from the fresh
                                                    // file; exceptions are logged and the buffer is
                                                    // cleared only when nothing failed.
                                                    AwContents.AdBlockInit(path, true);
                                                }
                                                mAdBlockData = null;
                                            }
                                        } catch (Throwable t) {
                                            Log.e("adblock", "onConnShutdown parse data error:" + t);
                                        }
                                        return true;
                                    }
                                });
                                client.addHeader("Cache-Control", "max-age=0");// 需要重新获取规则
                                client.setConnTimeOut(CONN_TIMEOUT);
                                client.setReadTimeOut(READ_TIMEOUT);

                                client.download();
                            } catch (Exception e) {
                                Log.e("adblock", "download adblock error:" + e.getMessage());
                            }

                        }
                    }).start();

                } catch (Exception e) {
                    Log.e("adblock", "update failed" + e.getMessage());
                }
                // Shares the UpdateADblock flag with "updatesync", so once either mode has run in
                // this process, both are skipped.
                UpdateADblock = true;
            }
        }

        // The async branch always reaches here, so 0 from "update" means only that the worker was
        // started.
        return 0;
    }

    /**
     * Manages the top_pattern.json rule file: "init" only checks it exists, while "updatesync" and
     * "update" download it through loopj clients with no native reload.
     */
    public static int ThirdData(String type, Context context) {
        String path = context.getFilesDir().getAbsolutePath();

        // A one-element list, so each update loop makes exactly one request.
        String[] ruleFiles = {"/top_pattern.json"};

        // No native init is called for this file; the method just reports -1 if it is absent and 0
        // otherwise.
        if (type.equals("init")) {// 初始化
            String ruleFileDes = "/top_pattern.json";
            File thirddata = new File(path + ruleFileDes);
            Log.e("thirddata", "[t5][ruledev][thirddata][init][rule file existed - " + thirddata.exists() + "]");
            if (!thirddata.exists()) {// 如果规则文件不存在
                thirddata.delete();
                return -1;
            }
        } else if (type.equals("updatesync")) {
            // Same temp-file, marker-file and -1 scheme as the AdBlock sync branch, but without a
            // Cache-Control header.
            if (!UpdateThirdData) {
                SyncHttpClient client = new SyncHttpClient();
                for (int i = 0; i < ruleFiles.length; i++) {
                    try {
                        final File tempSrc = new File(path + ruleFiles[i] + ".temp");
                        final File tempDst = new File(path + ruleFiles[i]);

                        // A missing file gives a lastModified of 0, which becomes a time-zero
                        // If-Modified-Since.
                        Date filetime = new Date(tempDst.lastModified());
                        SimpleDateFormat dateformat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                                new Locale("English"));
                        dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String last_modified = dateformat.format(filetime);
                        if (last_modified.endsWith("+00:00")) {
                            last_modified = last_modified.substring(0,
                                    last_modified.length() - "+08:00".length());
                        }
                        Log.e("thirddata", "file: " + ruleFiles[i] + " " + filetime.toString() + "------"
                                + last_modified);
                        client.addHeader("If-Modified-Since", last_modified);

                        String urlThirdData = "https://rules-server.example/kui" + ruleFiles[i]; // 线上版本
                        // The override base URL comes from thirddata.txt, not hostname.txt, so the
                        // two rule sets can point at different servers.
                        File hostname = new File(path + "/thirddata.txt");
                        if (hostname.exists()) {
                            BufferedReader in = new BufferedReader(new FileReader(hostname));
                            String str = in.readLine(); // 读取单行内容
                            in.close();
                            if (str != null) {
                                urlThirdData = str + ruleFiles[i];
                            } else {
                                urlThirdData = "http://test-rules.example/kui" + ruleFiles[i]; // 测试版本
                            }
                        }
                        Log.e("thirddata", "[t5][ruledev][thirddata][updatesync-" + urlThirdData + "]");
                        client.setTimeout(3 * 1000);

                        // Blocks until the handler below has run, so the marker check after this
                        // call sees its result.
                        client.get(urlThirdData, new FileAsyncHttpResponseHandler(tempSrc) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                try {
                                    // 更新规则
                                    tempSrc.renameTo(tempDst);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                                  File file) {
                                try {
                                    // A 304 reply is not an error: the temp file is removed and no
                                    // marker is made.
                                    if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                        tempSrc.delete();
                                    } else {
                                        File testSrc = new File(path + tempSrc.getName() + ".failed");
                                        FileOutputStream buffer = new FileOutputStream(testSrc);
                                        buffer.write("failed!".getBytes());
                                        buffer.flush();
                                        buffer.close();
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        // A marker left by onFailure turns into a -1 return after being deleted;
                        // without one the loop ends and the flag is set.
                        File testSrc = new File(path + tempSrc.getName() + ".failed");
                        if (testSrc.exists()) {
                            // 删除失败标记
                            Log.e("thirddata", "[t5][ruledev][thirddata][updatesync failed-" + tempSrc.getName() + "]");
                            testSrc.delete();
                            return -1;
                        }

                    } catch (Exception e) {
                        Log.e("thirddata", "[t5][ruledev][thirddata][updatesync failed]: exception: " + e.getMessage());
                        return -1;
                    }
                }
                // Set only when no -1 was returned, so a failed sync update can be tried again on
                // the next call.
                UpdateThirdData = true;
            }

        } else if (type.equals("update")) {// 更新规则
            Log.e("thirddata", "[t5][ruledev][thirddata][update][UpdateThirdData- " + UpdateThirdData + "]");
            // The async branch shares UpdateThirdData with the sync branch, so whichever runs
            // first blocks the other.
            if (!UpdateThirdData) {
                // AsyncHttpClient returns from get at once and runs the handler later, so this
                // method returns 0 before the file is replaced.
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("Cache-Control", "max-age=0");
                for (int i = 0; i < ruleFiles.length; i++) {
                    try {
                        final File tempSrc = new File(path + ruleFiles[i] + ".temp");
                        final File tempDst = new File(path + ruleFiles[i]);

                        // The conditional header is added to the shared client before each
                        // request; with one rule file it is added once.
                        Date filetime = new Date(tempDst.lastModified());
                        SimpleDateFormat dateformat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                                new Locale("English"));
                        dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String last_modified = dateformat.format(filetime);
                        if (last_modified.endsWith("+00:00")) {
                            last_modified = last_modified.substring(0,
                                    last_modified.length() - "+08:00".length());
                        }
                        client.addHeader("If-Modified-Since", last_modified);

                        String urlThirdData = "https://rules-server.example/kui" + ruleFiles[i]; // 线上版本
                        File hostname = new File(path + "/thirddata.txt");
                        if (hostname.exists()) {
                            BufferedReader in = new BufferedReader(new FileReader(hostname));
                            String str = in.readLine(); // 读取单行内容
                            in.close();
                            if (str != null) {
                                urlThirdData = str + ruleFiles[i];
                            } else {
                                urlThirdData = "http://test-rules.example/kui" + ruleFiles[i]; // 测试版本
                            }
                        }
                        client.setTimeout(3 * 1000);

                        // Unlike the sync branch, this handler checks for 304 in onSuccess and
                        // does not write a failure marker.
                        client.get(urlThirdData, new FileAsyncHttpResponseHandler(tempSrc) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                Log.e("thirddata", "[t5][ruledev][thirddata][update][statusCode - " + statusCode
                                        + "]");
                                // 状态码 304 表示规则未更新，删除临时文件
                                if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                    tempSrc.delete();
                                } else {
                                    // 更新规则
                                    tempSrc.renameTo(tempDst);
                                }
                            }

                            // Deletes the partial temp file when a status code came back; with a
                            // status of 0 the temp file is left in place.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                                Log.e("thirddata", "[t5][ruledev][thirddata][update][statusCode - " + statusCode
                                        + "]");
                                if (statusCode != 0) {
                                    tempSrc.delete();
                                }
                            }
                        });

                    } catch (RuntimeException e) {
                        Log.e("thirddata", "[t5][ruledev][thirddata][update failed]");
                    } catch (Exception e) {
                        Log.e("thirddata", "[t5][ruledev][thirddata][update failed]");
                    }
                }
                // Set as soon as the request is queued, so this process will not retry even if the
                // request later fails.
                UpdateThirdData = true;
            }
        }

        // Every mode other than a failed "init" or failed "updatesync" returns 0, including
        // unknown mode strings.
        return 0;
    }
}
