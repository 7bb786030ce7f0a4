package com.baidu.dumper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the crash-dump library's log uploader (not to be had): it POSTs each file of a
 * folder to its upload address, over https or http as set, and reports how it went.
 */
public class LogUploader {
    private static final String TAG = "LogUploader";

    public enum UploadStatus { SUCCESS, FAILED }

    public interface OnFinishedListener {
        void onFinished(String dir, UploadStatus status, String message);
    }

    /** The upload address without its scheme; a run points it at a local server. */
    private static String sUploadAddress = "crashlogs.example/upload";
    private static boolean sHttpsEnabled = true;

    private final String mType;
    private final OnFinishedListener mListener;

    public LogUploader(String type, OnFinishedListener listener) {
        mType = type;
        mListener = listener;
    }

    public static void setUploadAddress(String address) {
        sUploadAddress = address;
    }

    public static void setHttpsEnabled(boolean enabled) {
        sHttpsEnabled = enabled;
    }

    /**
     * Uploads every file in dir, deleting each one that went when deleteUploaded is set, and
     * returns whether all went.
     */
    public static boolean uploadLogWithDir(String dir, String type, boolean deleteUploaded,
            OnFinishedListener listener) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        boolean ok = files != null;
        String message = ok ? "" : "no folder " + dir;
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].isFile()) {
                continue;
            }
            if (upload(files[i], type)) {
                if (deleteUploaded) {
                    files[i].delete();
                }
            } else {
                ok = false;
                message += files[i].getName() + " ";
            }
        }
        if (listener != null) {
            listener.onFinished(dir, ok ? UploadStatus.SUCCESS : UploadStatus.FAILED, message);
        }
        return ok;
    }

    private static boolean upload(File file, String type) {
        String url = (sHttpsEnabled ? "https://" : "http://") + sUploadAddress
                + "?type=" + type + "&name=" + file.getName();
        Log.d(TAG, "POST " + url);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.e(TAG, "POST " + url + " failed: " + e);
            return false;
        }
    }
}
