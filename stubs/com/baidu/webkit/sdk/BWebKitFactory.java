package com.baidu.webkit.sdk;

/**
 * Stand-in for the WebKit SDK's page statistics (the SDK can't be had): it holds what the engine
 * reports for the current page, and the network type and engine info that the SDK sets.
 */
public class BWebKitFactory {
    public enum JumpType { JsJump, RedirectJump }

    private static int sUploadNumJs;
    private static long sFirstScreenTimeJs;
    private static long sPageFinishedTimeJs;
    private static int sHttpcode;
    private static int sNetcode;
    private static int sNetErrorJs;
    private static int sBlockedAdCount;
    private static String sCurrentUrlJs;
    private static String sFirstJumpUrlJs;
    private static JumpType sFirstJumpTypeJs;
    private static JumpType sLastJumpTypeJs;
    private static boolean sIsMobileSite;
    private static boolean sIsHistoryNavigation;
    private static boolean sHttpDnsJs;
    private static String sNetTypeJs;
    private static String sEngineInfoJs;

    public static void addUploadNumJs() {
        sUploadNumJs++;
    }

    public static int getUploadNumJs() {
        return sUploadNumJs;
    }

    public static void setFirstScreenTimeJs(long value) {
        sFirstScreenTimeJs = value;
    }

    public static long getFirstScreenTimeJs() {
        return sFirstScreenTimeJs;
    }

    public static void setPageFinishedTimeJs(long value) {
        sPageFinishedTimeJs = value;
    }

    public static long getPageFinishedTimeJs() {
        return sPageFinishedTimeJs;
    }

    public static void setHttpcode(int value) {
        sHttpcode = value;
    }

    public static int getHttpcode() {
        return sHttpcode;
    }

    public static void setNetcode(int value) {
        sNetcode = value;
    }

    public static int getNetcode() {
        return sNetcode;
    }

    public static void setNetErrorJs(int value) {
        sNetErrorJs = value;
    }

    public static int getNetErrorJs() {
        return sNetErrorJs;
    }

    public static void setBlockedAdCount(int value) {
        sBlockedAdCount = value;
    }

    public static int getBlockedAdCount() {
        return sBlockedAdCount;
    }

    public static void setCurrentUrlJs(String value) {
        sCurrentUrlJs = value;
    }

    public static String getCurrentUrlJs() {
        return sCurrentUrlJs;
    }

    public static void setFirstJumpUrlJs(String value) {
        sFirstJumpUrlJs = value;
    }

    public static String getFirstJumpUrlJs() {
        return sFirstJumpUrlJs;
    }

    public static void setFirstJumpTypeJs(JumpType value) {
        sFirstJumpTypeJs = value;
    }

    public static JumpType getFirstJumpTypeJs() {
        return sFirstJumpTypeJs;
    }

    public static void setLastJumpTypeJs(JumpType value) {
        sLastJumpTypeJs = value;
    }

    public static JumpType getLastJumpTypeJs() {
        return sLastJumpTypeJs;
    }

    public static void setIsMobileSite(boolean value) {
        sIsMobileSite = value;
    }

    public static boolean getIsMobileSite() {
        return sIsMobileSite;
    }

    public static void setIsHistoryNavigation(boolean value) {
        sIsHistoryNavigation = value;
    }

    public static boolean getIsHistoryNavigation() {
        return sIsHistoryNavigation;
    }

    public static void setHttpDnsJs(boolean value) {
        sHttpDnsJs = value;
    }

    public static boolean getHttpDnsJs() {
        return sHttpDnsJs;
    }

    public static void setNetTypeJs(String value) {
        sNetTypeJs = value;
    }

    public static String getNetTypeJs() {
        return sNetTypeJs;
    }

    public static void setEngineInfoJs(String value) {
        sEngineInfoJs = value;
    }

    public static String getEngineInfoJs() {
        return sEngineInfoJs;
    }
}
