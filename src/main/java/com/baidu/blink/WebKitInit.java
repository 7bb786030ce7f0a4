/*
 * Prepares a native web engine for use: init clears the recorded error, sets per-SDK flags,
 * installs the crash dumper, then loads the runtime, platform-support and main engine libraries in
 * order through loadJni. loadJni tries every directory given to setLibPath before it falls back to
 * the system library search. Failures are kept as a first-code-wins error code and a chained
 * detail string, which callers read after init returns. All state is static and shared, so
 * setLibPath or setUseLocalLib, setLogsDir and setZeusVersion must run before init because they
 * shape library lookup, the crash directory and the log file name. Night colours and page-cache
 * counters are plain statics; the counters are restored from a file after a successful init and
 * written back on a background task by onPause.
 */
package com.baidu.blink;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.baidu.dumper.Dumper;
import com.baidu.dumper.DumperService;
import com.baidu.dumper.LogUploader;
import com.baidu.dumper.StringRestore;
import com.baidu.webkit.sdk.internal.IWebKitInitBridge;
import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;
import com.baidu.webkit.sdk.internal.util.BdLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class WebKitInit {
    private static final String SOCKET_ADDRESS = "baidu_upload_log_server";

    public static boolean isVersion40() {
        return sIsVersion40;
    }

    public static boolean isAndroidVersion21() {
        return sIsVersion21;
    }

    public static boolean isVersion41() {
        return sIsVersion41;
    }

    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Allocates a fresh three-slot array on each call, with depth at index 0, width at 1 and
     * height at 2; getDisplayInfo reads these indexes as its keys.
     */
    public static void setDisplayInfo(int depth, int width, int height) {
        mDisplayInfo = new int[3];
        mDisplayInfo[0] = depth;
        mDisplayInfo[1] = width;
        mDisplayInfo[2] = height;
    }

    public static int getDisplayInfo(int key) {
        // Gives -1 before setDisplayInfo has run or for any key outside 0..2; after
        // setDisplayInfo(32, 720, 1280), getDisplayInfo(1) returns 720 and getDisplayInfo(3)
        // returns -1.
        if (mDisplayInfo == null || key < 0 || key >= mDisplayInfo.length) {
            return -1;
        }
        return mDisplayInfo[key];
    }

    /**
     * Set zeus version
     * 
     * @param ver
     */
    public static void setZeusVersion(String ver) {
        sVersion = ver;
    }
    
    public static String getVersion() {
        return sVersion;
    }

    /**
     * Get the log file name. The caller can use it directly.
     * @return log name
     */
    public static String getLogFilename() {
        // Fields are joined with '-', so spaces and hyphens in the model become underscores to
        // keep the model from adding separators: a model "Nexus 5-X" appears as "Nexus_5_X". The
        // CPU part is the enum name, for example ARMV7_NEON, and an unset version prints as
        // "null".
        return JniUtil.getPackageVersion() + "-" + 
                JniUtil.getPackageVersionCode() + "-" +
                JniUtil.getPackageName() + "-" + 
                sVersion + "-" +
                Build.MODEL.replace(' ', '_').replace('-', '_') + "-" +    
                getCPUInfo() + "-" +
                Build.VERSION.RELEASE + "-" + 
                JniUtil.getDeviceID();
    }
    /**
     * Get the crash log dir. The caller can use it directly.
     * @return crash dir name
     */
    public static String getLogDir() {
        return sCrashDir;
    }
    
    /**
     * 设置日志存储的路径，无法创建时使用 /sdcard
     * @param dir
     */
    public static void setLogsDir(String dir){
        // Logs go into a "zeuslogs" subdirectory; an existing directory is reused, and when it
        // cannot be created the fallback is "/sdcard" itself, without the subdirectory. Until this
        // runs, sCrashDir is null and so is getLogDir.
        File logsDir = new File(dir + "/zeuslogs/");
        if (!logsDir.exists()) {
            if(!logsDir.mkdirs()) {
                sCrashDir = "/sdcard";
                return;
            }
        }
        sCrashDir = logsDir.getAbsolutePath();
    }

    /**
     * Starts as "empty" so slot 4 of getDumpInfo holds a string even when setCuid is never called.
     */
    private static String sCuid = "empty";

    public static void setCuid(String cuid) {
        sCuid = cuid;
    }

    /**
     * Return the current log related application information.
     * @return dumper info
     */
    public static String[] getDumpInfo() {
        // Consumers read the array by position: 0 package name, 1 log directory, 2 log file name,
        // 3 crash callback (null until setCrashHandler), 4 cuid, 5 device id, 6 the checkEmulator
        // result.
        String[] info = new String[7];
        info[0] = JniUtil.getPackageName();
        info[1] = getLogDir();
        info[2] = getLogFilename();
        info[3] = sCrashCallback;
        info[4] = sCuid;
        info[5] = JniUtil.getDeviceID();
        info[6] = JniUtil.checkEmulator();
        return info;
    }

    /**
     * Whether dumper is used.
     */
    private static final boolean USE_DUMPER = true;
    /**
     * Returns a constant true, so init always tries to load and install the dumper before the
     * engine libraries.
     */
    private static boolean isUseDumper() {
        return USE_DUMPER;
    }

    /**
     * Load the libraries through System.loadLibrary instead of the configured lib paths.
     */
    public static void setUseLocalLib() {
        // After this, loadJni ignores sLibPath entries already added and goes straight to
        // System.loadLibrary for every library.
        sUseLocalLib = true;
        mStrPath = "";
    }

    /**
     * Add a directory in which the engine libraries are searched.
     * @param libPath
     */
    public static void setLibPath(String libPath) {
        // Null is ignored; repeated paths are appended again. loadJni walks the list in insertion
        // order and stops at the first directory that loads, so the earliest added directory wins,
        // while mStrPath keeps only the latest.
        if (libPath != null) {
            sLibPath.add(libPath);
            mStrPath = libPath;
        }
    }
    
    /**
     * Lowercase substrings matched against each lowercased line of /proc/cpuinfo.
     */
    private static class CpuInfoConst {
        public static final String PROCESSOR = "processor";
        public static final String ARMV5 = "v5";
        public static final String ARMV6 = "v6";
        public static final String ARMV7 = "v7";
        public static final String FEATURES = "features";
        public static final String NEON = "neon";
        public static final String X86 = "x86";
    }
    
    private static CPU_TYPE mCpuType = CPU_TYPE.UNKNOWN_TYPE;
    
    /**
     * UNKNOWN_TYPE doubles as the "not probed yet" marker for the mCpuType cache, so a cpuinfo
     * that could not be read or matched is read again on the next call.
     */
    private enum CPU_TYPE {
        UNKNOWN_TYPE, // should check cpuinfo
        ARMV5,
        ARMV6,
        ARMV7_NEON,
        ARMV7_VFP,
        X86,
    }
    
    private static CPU_TYPE getCPUInfo(){
        // Any recognised type is cached after the first scan, so later calls skip the file.
        if (mCpuType != CPU_TYPE.UNKNOWN_TYPE) {
            return mCpuType;
        }
        CPU_TYPE ret = CPU_TYPE.UNKNOWN_TYPE;
        String filePath = "/proc/cpuinfo";
        try {
            FileReader fr = new FileReader(filePath);
            BufferedReader br = new BufferedReader(fr);
            String line = br.readLine();
            // v5, v6 and x86 are tested before v7 and stop the scan at once; v7 only marks
            // ARMV7_VFP and keeps reading for a features line. Trace: "Processor : ARMv7 Processor
            // rev 0 (v7l)" gives ARMV7_VFP, then "Features : swp half thumb vfp neon" upgrades it
            // to ARMV7_NEON and ends the loop.
            while (line != null) {
                line = line.toLowerCase();
                if (line.contains(CpuInfoConst.PROCESSOR)) {
                    if (line.contains(CpuInfoConst.ARMV5)) {
                        ret = CPU_TYPE.ARMV5;
                        break;
                    } else if (line.contains(CpuInfoConst.ARMV6)) {
                        ret = CPU_TYPE.ARMV6;
                        break;
                    } else if (line.contains(CpuInfoConst.X86)) {
                        ret = CPU_TYPE.X86;
                        break;
                    } else if (line.contains(CpuInfoConst.ARMV7)) {
                        ret = CPU_TYPE.ARMV7_VFP;
                    }
                }
                // A features line is only looked at once a v7 processor line has been seen; a
                // features line that comes earlier is passed over, and without a later one the
                // type stays ARMV7_VFP at end of file.
                if (ret == CPU_TYPE.ARMV7_VFP && line.contains(CpuInfoConst.FEATURES)) {
                    if (line.contains(CpuInfoConst.NEON)) {
                        ret = CPU_TYPE.ARMV7_NEON;
                    }
                    break;
                }
                line = br.readLine();
            } 
            if (br != null) {
                br.close();
            }
            if (fr != null) {
                fr.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mCpuType = ret;//store the cpuinfo value
        return ret;
    }
    
    private static String mStrPath = "";
    private static List<String> sLibPath = new ArrayList<String>();
    private static String sCrashCallback = null;
    private static boolean sUseLocalLib = false;
    private static String sCrashDir;
    private static boolean sIsVersion40 = false;
    private static boolean sIsVersion41 = false;
    private static int[] mDisplayInfo;

    private static boolean sIsVersion21 = false;
    private static String sVersion;

    /**
     * All eight night colours share the same default; only the background colour is public and can
     * also be written directly.
     */
    public static int sBackgroundNightColor = 0xFF353535;
    private static int sImageNightColor = 0xFF353535;
    private static int sTextNightColor = 0xFF353535;
    private static int sLinkTextNightColor = 0xFF353535;
    private static int sBigPluginTextNightColor = 0xFF353535;
    private static int sBorderNightColor = 0xFF353535;
    private static int sVisitedLinkNightColor = 0xFF353535;
    private static int sDefaultLinkTextNightColor = 0xFF353535;


    /**
     * Base names that loaded once in this process; loadJni uses it to count a repeated load that
     * throws as success.
     */
    private static List<String> sLoadedLibrary = new LinkedList<String>();
    /**
     * Filled only when a library loads from an sLibPath directory, keyed by base name with the
     * full .so path as value; getLoadedLibsPath hands out this same map, not a copy.
     */
    private static Map<String, String> sLoadedLibraryPath = new HashMap<String, String>();

    public static Map<String, String> getLoadedLibsPath () {
        return sLoadedLibraryPath;
    }
    
    /**
     * Appends the file length and the Base64 text of its first 62 bytes to the error list, closes
     * the bracket and replaces line breaks, which Base64.DEFAULT inserts, with spaces. A short
     * read leaves the rest of the buffer zero; an exception returns null so the caller keeps
     * trying other directories.
     */
    private static String logElfHeader(String baseName, String soPath, StringBuilder sb) {
        FileInputStream fis = null;
        try {
            File soinfo = new File(soPath);
            fis = new FileInputStream(soinfo);
            byte[] ehdr_short = new byte[62];
            
            if (fis.read(ehdr_short, 0, 62) == -1) {
                sb.append(baseName + " is not readable");
            } else {
                String ehdr_base64 = new String(Base64.encode(ehdr_short, Base64.DEFAULT));

                long size = soinfo.length();
                sb.append(" len=" + size + ",ehdr=" + ehdr_base64);
            }
            return sb.append("]").toString().replace('\n', ' ');
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads lib<baseName>.so and reports success as a boolean, never by throwing: every
     * UnsatisfiedLinkError, including the ones it throws itself to leave the search, ends in the
     * catch blocks below, which decide the result and add to the error detail.
     */
    private static boolean loadJni(String baseName) {
        boolean result = false;
        // ARMv5, ARMv6 and x86 are refused before any load is tried, setting
        // ENGINE_CPU_NOT_SUPPORT; an UNKNOWN_TYPE CPU is allowed through.
        if (getCPUInfo() == CPU_TYPE.ARMV5 || getCPUInfo() == CPU_TYPE.ARMV6  || getCPUInfo() == CPU_TYPE.X86) {
            setInitErrorCode(ERROR.ENGINE_CPU_NOT_SUPPORT);
            setInitErrorDetail("load jni cpu fail " + getCPUInfo());
            Log.d(LOGTAG, "loadJni cpu fail " + getCPUInfo());
            return result;
        }
        try {
            if (!sUseLocalLib) {
                // With no directories the loop does nothing and the search falls straight to
                // System.loadLibrary.
                if(sLibPath.size() < 1) {
                    BdLog.e("WebkitInit.loadJNI sLibPath is Null!");
                }
                String strPath;
                // Collects one "dir: message" entry per failed directory, giving a detail such as
                // "[ /a: msg, /b: msg, /system/lib: msg, ]".
                StringBuilder sb = new StringBuilder("[ ");

                for(String path: sLibPath){
                    strPath = path + "/lib" + baseName + ".so";

                    try{
                        BdLog.d("sLibPath = " + strPath);
                        System.load(strPath);
                        result = true;
                        synchronized(sLoadedLibraryPath) {
                            sLoadedLibraryPath.put(baseName,strPath);
                        }
                        break;
                    } catch(UnsatisfiedLinkError e){
                        BdLog.e("WebkitInit.loadJNI  System.load UnsatisfiedLinkError = " + e.toString());
                        String errMsg = e.getMessage();
                        sb.append(path + ": " + errMsg);
                        // An invalid-ELF error ends the search at once: the thrown message carries
                        // the header dump, and later directories and the system fallback are not
                        // tried.
                        if (errMsg.contains("not a valid ELF")) {
                            String dumpInfo = logElfHeader(baseName, strPath, sb);
                            if (dumpInfo != null) {
                                throw new UnsatisfiedLinkError(dumpInfo);
                            }
                        }
                        sb.append(", ");
                    }
                }

                BdLog.d("System.load ret = " + result);
                if(!result){
                    BdLog.d("System.loadLibrary" + " basename = "+ baseName);

                    //When all so in the sLibPath folder is failed, try system loadLibrary function.
                    try{
                        // Only reached when every directory failed, or the list was empty.
                        System.loadLibrary(baseName);
                        result = true;
                    } catch(UnsatisfiedLinkError e1){
                        BdLog.e("System.loadLibrary UnsatisfiedLinkError = ");

                        sb.append("/system/lib: " + e1.getMessage()
                                + ", ");
                    }
                }

                // Throwing here sends the collected message into the catch below, where it becomes
                // the error detail.
                if (!result) {
                    String msg = sb.append("]").toString().replace('\n', ' ');
                    throw new UnsatisfiedLinkError(msg);
                }
            } else {
                // load from the default library path
                Log.d(LOGTAG, "load library: " + baseName);
                System.loadLibrary(baseName);
                result = true;
	      }
            // Only reached after a successful load, so the list holds only names that really
            // loaded.
            sLoadedLibrary.add(baseName);
        } catch (UnsatisfiedLinkError e) {
            // A library already loaded earlier in this process counts as success even if this
            // attempt threw, as does an "unknown failure" message; only when neither holds is the
            // error text chained onto the detail.
            if (sLoadedLibrary.contains(baseName)) { 
                result = true;
            }
            else{
                String errorMsg = e.toString();
                if (errorMsg != null && errorMsg.contains("java.lang.UnsatisfiedLinkError: unknown failure")) {
                    result = true;
                }
            }

            if (!result) {
                e.printStackTrace();
                setInitErrorDetail(e.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setInitErrorDetail(e.getMessage());
        }

        return result;
    }

    private static boolean loadZeusJniGL() {
        return loadJni("ZeusJNIGL");
    }

    private static boolean loadZeusJniNormal() {
        return loadJni("ZeusJNI");
    }

    /**
     * Chooses the platform-support library from the SDK level: 9-10, 14-15, 16, 17, 18, 19, 21, 22
     * and 23 each have their own, 19 picks a separate one when the release string contains
     * "4.4.3", and 24 and 25 share one library and error code. Levels 11-13, 20, below 9 or above
     * 25 record ENGINE_SDK_VERSION_UNKNOWN and return false. Because the first error code wins, a
     * CPU rejection from loadJni keeps its code over the platform code set here.
     */
    public static boolean loadZeusJni() {
        boolean ret = false;
        int sdkVersion = getSDKVersion();
        if (sdkVersion >= 9 && sdkVersion <= 10) {
            ret = loadJni("plat_support_23");
            if (!ret) {
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM23_SO_FAIL);
            }
        } else if (sdkVersion >= 14 && sdkVersion <= 15) {
            ret = loadJni("plat_support_40");
            if (!ret) {
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM40_SO_FAIL);
            }
        } else if (sdkVersion == 16) {
            ret = loadJni("plat_support_41");
            if (!ret) {
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM41_SO_FAIL);
            }
        } else if (sdkVersion == 17) {
            ret = loadJni("plat_support_42");
            if (!ret) {
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM42_SO_FAIL);
            }
        } else if (sdkVersion == 18) {
            ret = loadJni("plat_support_43");
            if (!ret) {
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM43_SO_FAIL);
            }
        } else if (sdkVersion == 19) {
            if (android.os.Build.VERSION.RELEASE.contains("4.4.3")) {
                ret = loadJni("plat_support_443");
                if (!ret) {
                    setInitErrorCode(ERROR.ENGINE_BW_PLATFORM44_SO_FAIL);
                }
            } else {
                ret = loadJni("plat_support_44");
                if (!ret) {
                    setInitErrorCode(ERROR.ENGINE_BW_PLATFORM44_SO_FAIL);
                }
            }
        } else if (sdkVersion == 21) {
            Log.d("webkitinit", "+++loadzeusjni android L +++");
            ret = loadJni("plat_support_50");
            if (!ret) {
                Log.d("webkitinit", "+++loadzeusjni  ret = false +++");
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM50_SO_FAIL);
            }
        } else if (sdkVersion == 22) {
            Log.d("webkitinit", "+++loadzeusjni android 5.1 +++");
            ret = loadJni("plat_support_51");
            if (!ret) {
                Log.d("webkitinit", "+++loadzeusjni  ret = false +++");
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM51_SO_FAIL);
            }
        } else if (sdkVersion == 23) {
            Log.d("webkitinit", "+++loadzeusjni android 6.0 +++");
            ret = loadJni("plat_support_60");
            if (!ret) {
                Log.d("webkitinit", "+++loadzeusjni  ret = false +++");
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM60_SO_FAIL);
            }
        }else if (sdkVersion == 24) {
            Log.d("webkitinit", "+++loadzeusjni android 7.0 +++");
            ret = loadJni("plat_support_70");
            if (!ret) {
                Log.d("webkitinit", "+++loadzeusjni  ret = false +++");
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM70_SO_FAIL);
            }
        }else if (sdkVersion == 25) {
            Log.d("webkitinit", "+++loadzeusjni android 7.1 +++");
            ret = loadJni("plat_support_70");
            if (!ret) {
                Log.d("webkitinit", "+++loadzeusjni  ret = false +++");
                setInitErrorCode(ERROR.ENGINE_BW_PLATFORM70_SO_FAIL);
            }
        }
      else {
            setInitErrorCode(ERROR.ENGINE_SDK_VERSION_UNKNOWN);
            setInitErrorDetail("load zeus jni sdk verion unknown " + sdkVersion);
        }

        return ret;
    }

    private static final String LOGTAG = "WebKitInit";
    
    /**
     * Load necessary library needed by blink engine
     * 
     * @param context
     * @return true if load lib success, otherwise false
     */
    public static boolean init(Context context) {
        // Cleared first so a code or detail left by an earlier init is not reported for this one.
        unsetInitError();
        initVersions();
        if (context != null) {
            // A null context skips this and also makes initPageCacheCounts do nothing, leaving the
            // counters at their current values.
            JniUtil.setContext(context);
        }
        // The dumper goes in before the engine libraries load; its outcome is not init's result.
        if (isUseDumper()) {
            loadAndInitDumper();
        }

        boolean ret = true;
        // The libraries are loaded one after another; each step needs the previous one.
        Log.d("WebkitInit", "Start Loading stlport_shared Library");
        // Only the stlport step sets its error code here; loadZeusJni sets its own platform codes,
        // and the chromium step sets its code below.
        ret = loadJni("stlport_shared");
        if (!ret) {
            setInitErrorCode(ERROR.ENGINE_BW_STLPORT_SO_FAIL);
            Log.e("WebkitInit", "[FAIL] Load stlport_shared Library Failed");
        } else {
            Log.d("WebkitInit", "Start Loading plat_support Library");
            ret = loadZeusJni();
            if (!ret) {
                Log.e("WebkitInit", "[FAIL] Load plat_support Library Failed");
            } else {
                Log.d("WebkitInit", "Start Loading baiduwebviewchromium Library");

                ret = loadJni("baiduwebviewchromium");

                if (!ret) {
                    setInitErrorCode(ERROR.ENGINE_BW_CHROMIUM_SO_FAIL);
                    Log.e("WebkitInit", "[FAIL] Load baiduwebviewchromium Library Failed");
                }
            }
        }
         
        // The page-cache counters and library base addresses are handled only after every engine
        // library loaded, so the dumper records addresses of libraries already in memory.
        if (ret) {
            // 读取pagecache以及history导航次数的文件存储
            initPageCacheCounts(context);
            if (isUseDumper()) {
                saveProcInfoToDumper();
            }
        }

        return ret;
    }

    private static int sDrawableId = 0;
    public static void setDrawableId(int id) {
        sDrawableId = id;
    }
    
    public static int drawableId() {
        return sDrawableId;
    }

    /**
     * The flags are only ever set to true, never reset, so calling init again cannot clear them;
     * SDK levels other than 7 and 14-16 leave all three false.
     */
    private static void initVersions() {
        switch (android.os.Build.VERSION.SDK_INT) {
            case 7:
                sIsVersion21 = true;
                break;
            case 14:
            case 15:
                sIsVersion40 = true;
                break;
            case 16:
                sIsVersion41 = true;
                break;
        }
    }

    /**
     * Checked once after dumper setup and cleared before the upload, so a pending upload runs only
     * once.
     */
    private static boolean lazyUploadAfterInited = false;
    /**
     * Returns false when the dumper library fails to load, otherwise the result of install, or
     * true if there is no Dumper instance. A CPU rejection inside this first loadJni sets
     * ENGINE_CPU_NOT_SUPPORT before any engine library, and that code then stays for the whole
     * init.
     */
    private static boolean loadAndInitDumper() {
        boolean ret = loadJni("dumper");
        if (ret) {
            Dumper dumper = Dumper.getInstance();
    
            if (dumper != null) {
                // Set required info, used by uploading log
                String imei = JniUtil.getDeviceID();
                String name = JniUtil.getPackageName();
                // The name is the log file name, which already ends with the device id, followed
                // by the device id again; the path is in the app's private data directory, not in
                // the directory from setLogsDir.
                dumper.setRequireLogName(getLogFilename() + "-" + imei);
                dumper.setRequireLogPath("/data/data/" + name + "/zeuslogs");
                dumper.setRequireHostUrl("http://crashlogs.example/kw?type=engine");
    
                // Set optional info
                dumper.addOption("imei", imei);
                dumper.addOption("application", name);
    
                // install after argument is ready.
                ret = dumper.install();
            }
        }
        if (lazyUploadAfterInited) {
            lazyUploadAfterInited = false;
            uploadCrashLog();
        }
        return ret;
    }
    
    private static void disableDumper() {
        Dumper dumper = Dumper.getInstance();
        if (dumper != null) {
            dumper.uninstall();
        }
    }

    public static void destroyDumper() {
        if (isUseDumper()) {
            disableDumper();
        }
    }

    /**
     * Only stops the service; a null context does nothing.
     */
    public static void destroyDumperService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, DumperService.class);
            context.stopService(intent);
        }
    }

    /**
     * Try best to upload the crash logs in the log dir.
     * @return result reported by the log uploader
     */
    public static boolean uploadCrashLog() {
        // Every exception is caught and the method returns false, so callers only see a boolean;
        // the completion callback is empty and adds nothing to the result.
        boolean ret = false;
        try {
            Log.e("DUMPER", "WebkitInit.java:: uploadCrashLog.  ");
            // Call LogUploader to upload log
            LogUploader.OnFinishedListener callback = new LogUploader.OnFinishedListener () {
                @Override
                public void onFinished (String dir, LogUploader.UploadStatus status, String message) {
                }
            };
            String httpsEnable = WebSettingsGlobalBlink.GetCloudSettingsValue("https_enable") ;
            // Only the exact cloud value "false" turns off https for the uploader; a missing value
            // leaves its setting as it was.
            if(httpsEnable != null && httpsEnable.equals("false")){
                Log.d("DUMPER", "httpsEnable Disable by CloudSetting");
                LogUploader.setHttpsEnabled(false);
            }
            new LogUploader("crashlog", null);
            // Uploads from getLogDir, which is null until setLogsDir has run.
            ret = LogUploader.uploadLogWithDir(getLogDir(), "crashlog", true,
                    callback);
        } catch (Exception e) {
        }
        return ret;
    }

    private static void saveProcInfoToDumper() {
        // Runs on its own thread so recording library base addresses does not hold up init.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Dumper dumper = Dumper.getInstance();
                dumper.recordLibraryBaseAddr();
            }
        }).start();
    }
    
    /**
     * Set crash callback
     * @param callback
     */
    public static void setCrashHandler(String callback) {
        sCrashCallback = callback;
    }
    
    /**
     * Return the system crash callback string.
     * @return callback
     */
    public static String getCrashHandler() {
        return sCrashCallback;
    }

    public static String getVersionName() {
        return sVersion;
    }

    public static int getVersionCode() {
        if (sVersion == null)
            return 0;

        int result = 0;
        String[] vers = new String[] {null, null, null, null};
        int dot1 = sVersion.indexOf(".");
        int dot2 = sVersion.indexOf(".", dot1 + 1);
        int dot3 = sVersion.indexOf(".", dot2 + 1);
        vers[0] = sVersion.substring(0, dot1);
        vers[1] = sVersion.substring(dot1 + 1, dot2);
        vers[2] = sVersion.substring(dot2 + 1, dot3);
        vers[3] = sVersion.substring(dot3 + 1);
        result = (Integer.parseInt(vers[0]) << 24)
                + (Integer.parseInt(vers[1]) << 16)
                + (Integer.parseInt(vers[2]) << 8)
                + (Integer.parseInt(vers[3]));
        return result;
    }
    
    public static int backgroundNightColor() {
        return sBackgroundNightColor;
    }
    public static int imageNightColor() {
        return sImageNightColor;
    }
    public static int textNightColor() {
        return sTextNightColor;
    }
    public static int linkTextNightColor() {
        return sLinkTextNightColor;
    }

    public static int bigPluginTextNightColor() {
        return sBigPluginTextNightColor;
    }

    public static int borderNightColor() {
        return sBorderNightColor;
    }

    public static int visitedLinkNightColor() {
        return sVisitedLinkNightColor;
    }
    public static int defaultLinkTextNightColor() {
        return sDefaultLinkTextNightColor;
    }

    public static void setBackgroundNightColor(int color) {
        if (sBackgroundNightColor != color) {
            sBackgroundNightColor = color;
        }
    }
    public static void setImageNightColor(int color) {
        sImageNightColor = color;
    }
    public static void setTextNightColor(int color) {
        sTextNightColor = color;
    }
    public static void setLinkTextNightColor(int color) {
        sLinkTextNightColor = color;
    }

    public static void setBigPluginTextNightColor(int color) {
        sBigPluginTextNightColor = color;
    }

    public static void setBorderNightColor(int color) {
        sBorderNightColor = color;
    }

    public static void setVisitedLinkNightColor(int color) {
        sVisitedLinkNightColor = color;
    }

    public static void setDefaultLinkTextNightColor(int color) {
        sDefaultLinkTextNightColor = color;
    }

    /**
     * These natives are bound only once the engine library is loaded; calling one before then
     * throws UnsatisfiedLinkError.
     */
    public static native int nativeGetBackgroundNightColor();
    public static native int nativeGetImageNightColor();
    public static native int nativeGetTextNightColor();
    public static native int nativeGetLinkTextNightColor();
    public static native int nativeGetBigPluginTextNightColor();
    public static native int nativeGetBorderNightColor();
    public static native int nativeGetVisitedLinkNightColor();
    public static native int nativeGetDefaultLinkTextNightColor();

    public static native void nativeSetBackgroundNightColor(int color);
    public static native void nativeSetImageNightColor(int color);
    public static native void nativeSetTextNightColor(int color);
    public static native void nativeSetLinkTextNightColor(int color);
    public static native void nativeSetBigPluginTextNightColor(int color);
    public static native void nativeSetBorderNightColor(int color);
    public static native void nativeSetVisitedLinkNightColor(int color);
    public static native void nativeSetDefaultLinkTextNightColor(int color);


    /**
     * 只记录请求的WebInspector状态
     * true,开启;false,关闭
     */
    public static void changeInspectorStatus(boolean isReOpenInspector) {
        // Writes the requested state to the error log and stores nothing.
        Log.e("WebKitInit", "######################################## in file WebKitInit.java function changeInspectorStatus was called and enable is " + (isReOpenInspector ? "true" : "false"));
    }
    
    /**
     * 内核不支持Inspector，总是返回0
     */
    public static int getInspectorKernelSupport() {
        // Always returns 0 after logging.
        Log.e("WebKitInit", "getInspectorState in webkit-java");
        return 0;
    }
    
    /**
     * Error codes for getInitErrorCode: 200 means no error, 201 an unsupported CPU, 212 an
     * unsupported SDK level and 250-261 a failed library load.
     */
    public static class ERROR {
        /** 未发生错误 */
        public static final int ENGINE_ERROR_NONE = 200;
        /** CPU类型错误 */
        public static final int ENGINE_CPU_NOT_SUPPORT = 201;
        /** stlport so错误 */
        public static final int ENGINE_BW_STLPORT_SO_FAIL = 251;
        /** chromium so错误 */
        public static final int ENGINE_BW_CHROMIUM_SO_FAIL = 250;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM23_SO_FAIL = 252;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM40_SO_FAIL = 253;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM41_SO_FAIL = 254;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM42_SO_FAIL = 255;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM43_SO_FAIL = 256;
        /** Platform so错误 */
	public static final int ENGINE_BW_PLATFORM44_SO_FAIL = 257;
	/** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM50_SO_FAIL = 258;
         /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM51_SO_FAIL = 259;
        /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM60_SO_FAIL = 260;
         /** Platform so错误 */
        public static final int ENGINE_BW_PLATFORM70_SO_FAIL = 261;
        /** 未支持该SDK 版本 */
        public static final int ENGINE_SDK_VERSION_UNKNOWN = 212;
    }

    /**
     * Reset by unsetInitError at the start of each init, and changed only by setInitErrorCode.
     */
    private static int sInitErrorCode = ERROR.ENGINE_ERROR_NONE;
    private static String sInitErrorDetail = null;

    private static void unsetInitError() {
        sInitErrorCode = ERROR.ENGINE_ERROR_NONE;
        sInitErrorDetail = null;
    }

    private static void setInitErrorCode(int ec) {
        // The first error wins: a CPU rejection (201) followed by a platform library failure (253)
        // leaves 201.
        if (sInitErrorCode == ERROR.ENGINE_ERROR_NONE) {
            sInitErrorCode = ec;
        }
    }
    
    private static void setInitErrorDetail(String msg) {
        // Details chain in order, so "a" then "b" reads "a -> b".
        if (sInitErrorDetail == null) {
            sInitErrorDetail = msg;
        } else {
            sInitErrorDetail += " -> " + msg;
        }
    }
    
    public static int getInitErrorCode() {
        return sInitErrorCode;
    }
    
    public static String getInitErrorDetail() {
        // Reports "none" when nothing failed.
        return (sInitErrorDetail == null) ? "none" : sInitErrorDetail;
    }

    static public void onPause() {
        // Writes the counters on the shared AsyncTask thread pool so the caller does not wait for
        // file I/O.
        new FlushTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static int getPageCacheCounts(IWebKitInitBridge.CountsType type) {
        // Any other type, or null, gives 0.
        if (type == IWebKitInitBridge.CountsType.PageCache) {
            return sHitPageCacheCount;
        }
        else if (type == IWebKitInitBridge.CountsType.HistoryNavigation) {
            return sHistoryNavigationCount;
        }
        return 0;
    }

    public static void incPageCacheCounts(IWebKitInitBridge.CountsType type) {
        if (type == IWebKitInitBridge.CountsType.PageCache) {
            // Counts in memory only; the change reaches the file at the next onPause flush.
            ++sHitPageCacheCount;
        }
        else if (type == IWebKitInitBridge.CountsType.HistoryNavigation) {
            ++sHistoryNavigationCount;
        }
    }

    public static void clearPageCacheCounts() {
        sHitPageCacheCount = 0;
        sHistoryNavigationCount = 0;
    }

    private static int sHistoryNavigationCount = 0;
    private static int sHitPageCacheCount = 0;

    private static StringRestore sRestore = null;
    private static String sPageCacheCountPath = "/sdcard/pagecache.log";

    private static void initPageCacheCounts(Context context) {
        if (context != null) {
            // The counter file moves into the app's files directory, but sRestore is created only
            // once, so a later init with another context keeps the first file. Missing keys read
            // as 0.
            sPageCacheCountPath = context.getFilesDir() + "/pagecache.log";
            if (sRestore == null) {
                sRestore = StringRestore.create(sPageCacheCountPath);
            }
            sHitPageCacheCount =
                    sRestore.getInt("page_cache_counts", 0);
            sHistoryNavigationCount =
                    sRestore.getInt("history_navigation_counts", 0);
        }
    }

    private static void flushPageCacheCounts() {
        // Before a successful init with a context, the flush uses the default
        // "/sdcard/pagecache.log"; if create returns null nothing is written.
        if (sRestore == null) {
            sRestore = StringRestore.create(sPageCacheCountPath);
        }
        if (sRestore != null) {
            sRestore.putInt("page_cache_counts", sHitPageCacheCount);
            sRestore.putInt("history_navigation_counts", sHistoryNavigationCount);
            sRestore.flush();
        }
    }

    /**
     * Any Throwable from the write is printed and dropped, so a failed flush loses only that
     * write.
     */
    private static class FlushTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                flushPageCacheCounts();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            return null;
        }
    }

    private static native void nativeInitProxy(int n);
    
    public static native String setVersion();
}
