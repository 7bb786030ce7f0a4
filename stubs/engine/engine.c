/*
 * Stand-in for the engine's native library, libbaiduwebviewchromium.so (the engine can't be had):
 * the JNI functions of the natives that the Java bridge calls. What is set is held and read back;
 * what the engine would measure on a network reads as 0, false or null. The video bridge's events
 * are printed, one line each, and logged to android.util.Log under the tag "engine".
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void engine_log(JNIEnv *env, const char *fmt, ...) {
    char line[256];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    printf("engine: %s\n", line);
    fflush(stdout);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "engine"),
                                (*env)->NewStringUTF(env, line));
}

static void hold_string(JNIEnv *env, char **slot, jstring value) {
    free(*slot);
    *slot = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        *slot = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

static jstring held_string(JNIEnv *env, const char *value) {
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

/* WebKitInit: night colours, held. */
#define WK(name) Java_com_baidu_blink_WebKitInit_##name
#define NIGHT_COLOR(what, index)                                                              \
    JNIEXPORT jint JNICALL WK(nativeGet##what##NightColor)(JNIEnv *env, jclass c) {           \
        return night_colors[index];                                                           \
    }                                                                                         \
    JNIEXPORT void JNICALL WK(nativeSet##what##NightColor)(JNIEnv *env, jclass c, jint v) {   \
        night_colors[index] = v;                                                              \
    }

static jint night_colors[8];
NIGHT_COLOR(Background, 0)
NIGHT_COLOR(Image, 1)
NIGHT_COLOR(Text, 2)
NIGHT_COLOR(LinkText, 3)
NIGHT_COLOR(BigPluginText, 4)
NIGHT_COLOR(Border, 5)
NIGHT_COLOR(VisitedLink, 6)
NIGHT_COLOR(DefaultLinkText, 7)

JNIEXPORT jstring JNICALL WK(setVersion)(JNIEnv *env, jclass c) {
    return NULL;
}

/* BlinkSettings. */
#define BS(name) Java_com_baidu_blink_BlinkSettings_nativeZeus##name
#define HELD_BOOL(name) static jboolean name;                                                 \
    JNIEXPORT void JNICALL BS(Set##name)(JNIEnv *env, jclass c, jboolean v) { name = v; }
#define HELD_INT(name) static jint name;                                                      \
    JNIEXPORT void JNICALL BS(Set##name)(JNIEnv *env, jclass c, jint v) { name = v; }
#define HELD_STRING(name) static char *name;                                                  \
    JNIEXPORT void JNICALL BS(Set##name)(JNIEnv *env, jclass c, jstring v) {                  \
        hold_string(env, &name, v);                                                           \
    }
#define READ_BOOL(name, value)                                                                \
    JNIEXPORT jboolean JNICALL BS(Get##name)(JNIEnv *env, jclass c) { return value; }
#define READ_INT(name, value)                                                                 \
    JNIEXPORT jint JNICALL BS(Get##name)(JNIEnv *env, jclass c) { return value; }
#define READ_STRING(name, value)                                                              \
    JNIEXPORT jstring JNICALL BS(Get##name)(JNIEnv *env, jclass c) {                          \
        return held_string(env, value);                                                       \
    }
#define NOTHING(name, type, ...)                                                              \
    JNIEXPORT type JNICALL BS(name)(JNIEnv *env, jclass c, ##__VA_ARGS__) { return 0; }
#define ACTION(name, ...)                                                                     \
    JNIEXPORT void JNICALL BS(name)(JNIEnv *env, jclass c, ##__VA_ARGS__) {}

HELD_BOOL(MainLinkDirectEnabled)
HELD_BOOL(SpdyCompressEnabled)
HELD_BOOL(WebessenseEnabled)
HELD_BOOL(SessionHeaderEnabled)
HELD_BOOL(OnePacketEnabled)
HELD_BOOL(SpdyEncryptionEnabled)
HELD_BOOL(EnableSpdy)
HELD_BOOL(EnableProxy)
HELD_BOOL(T5SDKSpdyEnabled)
HELD_BOOL(GifOneFrameEnabled)
HELD_BOOL(EnableLog)
HELD_BOOL(BrotliEnabled)
HELD_BOOL(CHACHA20Enabled)
HELD_BOOL(HijackEnv)
HELD_BOOL(NavigationInterceptionEnable)
READ_BOOL(SpdyCompressEnabled, SpdyCompressEnabled)
READ_BOOL(EnableSpdy, EnableSpdy)

HELD_INT(RmAdLevel)
HELD_INT(ImgQuality)
HELD_INT(SpdyTimeout)
HELD_INT(ProxyType)
READ_INT(RmAdLevel, RmAdLevel)
READ_INT(ImgQuality, ImgQuality)

HELD_STRING(CloudSettingsToT5)
HELD_STRING(HttpDnsCache)
HELD_STRING(Cuid)
HELD_STRING(AppId)
HELD_STRING(PacUrl)
HELD_STRING(PacData)
HELD_STRING(EngineStatUrl)
HELD_STRING(Version)
HELD_STRING(ProxyInfo)
HELD_STRING(TimgConfUrl)
HELD_STRING(TimgConfData)
READ_STRING(PacUrl, PacUrl)
READ_STRING(EngineStatUrl, EngineStatUrl)
READ_STRING(TimgConfUrl, TimgConfUrl)

/* What the engine would learn from the network or its own state reads as nothing. */
NOTHING(GetSysProxyEnabled, jboolean)
NOTHING(GetQuicEnabled, jboolean)
NOTHING(GetPFLogEnabled, jboolean)
NOTHING(GetPrefetchCssJsEnabled, jboolean)
NOTHING(GetSpdy31Enabled, jboolean)
NOTHING(GetLaunchPredict, jboolean, jstring url)
NOTHING(ShouldAccessNetworkOverSpdy, jboolean, jstring url)
NOTHING(GetSavingBytes, jint)
NOTHING(GetNetworkFlow, jint)
NOTHING(GetNetworkSpeed, jint)
NOTHING(GetElapseTime, jint, jstring host)
NOTHING(GetCloudSettingUrl, jstring)
NOTHING(GetHttpDnsUrl, jstring)
NOTHING(GetCloudHost, jstring)
NOTHING(GetQuicHost, jstring)
NOTHING(GetQualityStr, jstring)
NOTHING(GetMainFrameIdInfo, jstring, jint id)
NOTHING(GetMainFrameIdReferrer, jstring, jint id)
NOTHING(GetDnsInfo, jstring, jstring host)
ACTION(ClearSavingBytes)
ACTION(ClearNetworkFlow)
ACTION(PrepareToQuit)
ACTION(RemoveMainFrameIdInfo, jint id)
ACTION(RemoveDnsInfo, jstring host)
ACTION(StartPreload, jstring url)
ACTION(CanclePreload, jstring url)

JNIEXPORT void JNICALL BS(KernelEncrypt)(JNIEnv *env, jclass c, jbyteArray in, jint len,
                                         jbyteArray out) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, len, bytes);
    (*env)->ReleaseByteArrayElements(env, in, bytes, JNI_ABORT);
}

/* ZeusVideoBridge: the video events the bridge sends back. */
#define VB(name) Java_org_chromium_content_browser_ZeusVideoBridge_##name
#define VIDEO_EVENT(name)                                                                     \
    JNIEXPORT void JNICALL VB(name)(JNIEnv *env, jobject bridge, jlong pointer) {             \
        engine_log(env, #name " %lld", (long long) pointer);                                  \
    }

VIDEO_EVENT(nativeOnPlay)
VIDEO_EVENT(nativeOnPause)
VIDEO_EVENT(nativeOnPlaybackComplete)
VIDEO_EVENT(nativeOnMediaPrepared)
VIDEO_EVENT(nativeOnDurationChanged)
VIDEO_EVENT(nativeOnSeekComplete)
VIDEO_EVENT(nativeOnExitFullScreen)

JNIEXPORT void JNICALL VB(nativeOnVideoSizeChanged)(JNIEnv *env, jobject bridge, jlong pointer,
                                                     jint width, jint height) {
    engine_log(env, "nativeOnVideoSizeChanged %lld %dx%d", (long long) pointer, width, height);
}

JNIEXPORT void JNICALL VB(nativeOnMediaError)(JNIEnv *env, jobject bridge, jlong pointer,
                                               jint errorType) {
    engine_log(env, "nativeOnMediaError %lld %d", (long long) pointer, errorType);
}

JNIEXPORT void JNICALL VB(nativeOnCancelOrResumePlay)(JNIEnv *env, jobject bridge, jlong pointer,
                                                       jboolean isCancel) {
    engine_log(env, "nativeOnCancelOrResumePlay %lld %s", (long long) pointer,
               isCancel ? "true" : "false");
}
