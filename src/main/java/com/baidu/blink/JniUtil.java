/*
 * Gathers process-wide application details for native code: a single application Context, stored
 * by setContext, feeds lazily cached directory paths, package name and version, the device ID, and
 * a set of device heuristics. Most getters call checkInitialized first, so setContext must run
 * before them or they throw IllegalStateException. checkEmulator runs six independent checks,
 * collects a numeric code for each hit, and hands the count and codes to dealWithEmulatorResult,
 * which turns them into a JSON string. All public entry points synchronize on the class, so cached
 * fields are filled at most once under that lock.
 */
package com.baidu.blink;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 此类描述了和JNI相关的辅助函数
 */
class JniUtil {

    /**
     * Both directory caches start null, are filled on first use by their getters and then returned
     * unchanged.
     */
    private static String sDatabaseDirectory;
    private static String sCacheDirectory;
    /**
     * Holds the application context rather than whatever context the caller passed, and is written
     * only while it is still null.
     */
    private static Context sContext;
    private static Boolean sUseChromiumHttpStack;

    private static final String LOGTAG = "webkit";

    /**
     * Reflection handles filled in the static block below; each stays null when the lookup fails
     * on the running platform.
     */
    private static Method sCallDrawGLFunc = null;
    private static Method sMethodCanvasIsHardwareIsAccelerated = null;
    /**
     * Number of heuristics in checkEmulator; it sizes the hit list and is the divisor for the
     * reported probability.
     */
    private static final int sTotalEmulatorCheckReasons = 6;

    // Look up the hidden hardware-canvas methods by reflection; they may be absent.
    static {
        // Each lookup has its own try so that a failure in one leaves the other handle intact.
        try {
            sMethodCanvasIsHardwareIsAccelerated = Canvas.class.getMethod("isHardwareAccelerated");
        } catch (Exception e) {
            sMethodCanvasIsHardwareIsAccelerated = null;
        }
        try {
            sCallDrawGLFunc = Class.forName("android.view.HardwareCanvas")
                    .getMethod("callDrawGLFunction", int.class);
        } catch (Exception e) {
            sCallDrawGLFunc = null;
        }
    }

    private JniUtil() {}

    /**
     * Guards every getter that dereferences sContext, turning a missing setContext call into a
     * clear IllegalStateException.
     */
    private static void checkInitialized() {
        if (sContext == null) {
            throw new IllegalStateException(
                "Call CookieSyncManager::createInstance() or create a webview before using this class");
        }
    }

    protected synchronized static void setContext(Context context) {
        // Only the first call takes effect; later calls with other contexts are ignored.
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    protected synchronized static Context getContext() {
        return sContext;
    }

    private synchronized static String getDatabaseDirectory() {
        checkInitialized();
        if (sDatabaseDirectory == null) {
            // Asks for the path of a placeholder database name and keeps only its parent, which
            // yields the database directory without creating a file.
            sDatabaseDirectory = sContext.getDatabasePath("dummy").getParent();
        }
        return sDatabaseDirectory;
    }

    /**
     * Gets the cache file path
     * @return The cache file path
     */
    private synchronized static String getCacheDirectory() {
        checkInitialized();
        if (sCacheDirectory == null) {
            File cacheFile = sContext.getCacheDir();
            // A null cache directory is cached as an empty string, so later calls return it
            // without asking the context again.
            if (cacheFile == null) {
                sCacheDirectory = "";
            } else {
                sCacheDirectory = cacheFile.getAbsolutePath();
            }
        }
        return sCacheDirectory;
    }

    /**
     * @return package identifier
     */
    synchronized static String getPackageName() {
        checkInitialized();
        return sContext.getPackageName();
    }

    /**
     * @return package version name or "NameNotFound"
     */
    synchronized static String getPackageVersion() {
        checkInitialized();
        String pkgVersion = null;
        try {
            pkgVersion = sContext.getPackageManager().getPackageInfo(
                    sContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            pkgVersion = "NameNotFound";
        }

        return pkgVersion;
    }

    /**
     * @return package version code
     */
    synchronized static int getPackageVersionCode() {
        checkInitialized();
        // Stays 0 when the package lookup throws, so callers see 0 instead of an exception.
        int pkgVersionCode = 0;
        try {
            pkgVersionCode = sContext.getPackageManager().getPackageInfo(     
                    sContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pkgVersionCode;
    }

    /**
     * @return device ID
     */
    synchronized static String getDeviceID() {
        // There is no checkInitialized here; if the lookup throws, including when no context was
        // set, the "0" default is returned.
        String devID = "0";

        try{
            TelephonyManager telManager = (TelephonyManager)sContext.getSystemService(Context.TELEPHONY_SERVICE);
            devID = telManager.getDeviceId(); 
        }catch (Exception e){
            e.printStackTrace();
        }

        return devID;
    }

    /**
     * Runs the emulator heuristics and returns a JSON summary of the hits, or "unKnown".
     */
    synchronized static String checkEmulator() {
      // Each reason code from 1 to 6 is added at most once, so hitSum equals the list size and
      // never exceeds sTotalEmulatorCheckReasons.
      List<Integer> hitReasons = new ArrayList<Integer>(sTotalEmulatorCheckReasons);
      int hitSum = 0;
      String result = "";

      try{
      String board = Build.BOARD;
      String bootloader = Build.BOOTLOADER;
      String brand = Build.BRAND;
      String device = Build.DEVICE;
      String hardware = Build.HARDWARE;
      String model = Build.MODEL;
      String product = Build.PRODUCT;

      // A single matching build field is enough for code 1; several matches still count once.
      if ("unknown".equals(board) || "unknown".equals(bootloader) || "generic".equals(brand)
          || "generic".equals(device) || "sdk".equals(model) || "sdk".equals(product)
          || "goldfish".equals(hardware)) {
        hitReasons.add(Integer.valueOf(1));
        hitSum++;
      }

      String[] pipes = {"/dev/socket/qemud", "/dev/qemu_pipe"};
      // The break stops after the first existing path, so code 2 is counted once even when both
      // paths exist.
      for (String pipe: pipes) {
        if (new File(pipe).exists()) {
          hitReasons.add(Integer.valueOf(2));
          hitSum++;
          break;
        }
      }

      File file = new File("/proc/tty/drivers");
      if (file.exists() && file.canRead()) {
        // Proc files report a length of 0, so the file is read in chunks up to its end.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream is;
        try {
          is = new FileInputStream(file);
          byte[] chunk = new byte[1024];
          // Reads until read returns -1, appending only the n bytes actually filled in each chunk.
          for (int n = is.read(chunk); n > 0; n = is.read(chunk)) {
            buf.write(chunk, 0, n);
          }
          is.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // If opening or reading failed, the buffer holds only what was read before the failure,
        // possibly nothing, and the search still runs on that text.
        String drivers = buf.toString();
        if (drivers.indexOf("goldfish") != -1) {
          hitReasons.add(Integer.valueOf(3));
          hitSum++;
        }
      }

      String[] knownNumbers = {"15555215554", "15555215556", "15555215558", "15555215560",
          "15555215562", "15555215564", "15555215566", "15555215568",
          "15555215570", "15555215572", "15555215574", "15555215576",
          "15555215578", "15555215580", "15555215582", "15555215584"};


      TelephonyManager tm = (TelephonyManager)sContext.getSystemService(Context.TELEPHONY_SERVICE);
      String phonenumber = tm.getLine1Number();


      // Compares the line number against the fixed list; a match adds code 4 once.
      for (String num : knownNumbers) {
        if (num.equalsIgnoreCase(phonenumber)) {
          hitReasons.add(Integer.valueOf(4));
          hitSum++;
          break;
        }
      }

      TelephonyManager manager = (TelephonyManager)sContext.getSystemService(Context.TELEPHONY_SERVICE);
      String operator = manager.getNetworkOperatorName();
      // An operator name equal to "android" in any letter case adds code 5.
      if (operator.toLowerCase().equals("android")) {
        hitReasons.add(Integer.valueOf(5));
        hitSum++;
      }

      if (tm != null) {
        // A device ID that matches any listed value, ignoring case, adds code 6 once.
        String[] knowImeis = new String[]{"000000000000000", "e21833235b6eef10", "012345678912345"};
        String imei = tm.getDeviceId();

        for (String knowImei : knowImeis) {
          if (knowImei.equalsIgnoreCase(imei)) {
            hitReasons.add(Integer.valueOf(6));
            hitSum++;
            break;
          }
        }

      }

      // Any exception thrown by the checks above skips this step and returns "unKnown" instead.
      result = dealWithEmulatorResult(hitSum, hitReasons);

      } catch (Exception e) {
        e.printStackTrace();
        result = "unKnown";
      }

      return result;


    }

    /**
     * Builds the JSON summary with keys result, probability and hitreasons, falling back to
     * "unKnown" if building it throws.
     */
    private static String dealWithEmulatorResult(
       float hitSum, List<Integer> hitReasons) {
       String result = "unKnown";

       try {
           // hitSum is a float, so the division keeps fractions: two hits give 2 / 6 * 100, about
           // 33.33, and zero hits give 0.0 with result "false".
           float probability = (hitSum / sTotalEmulatorCheckReasons) * 100f;
           JSONObject res = new JSONObject();
           res.put("result", hitSum > 0 ? "true" : "false");
           res.put("probability", (probability + "%"));
           res.put("hitreasons", hitReasons);
           result = res.toString();
       } catch (Exception e) {
           e.printStackTrace();
           result = "unKnown";
       }

       return result;
   }

}
