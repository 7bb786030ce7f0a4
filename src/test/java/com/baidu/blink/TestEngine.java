package com.baidu.blink;

import android.content.Context;
import android.os.Build;

import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the engine stand-in as the SDK does: libraries from target/engine-libs, and an API level
 * the engine supports reported for the init call only.
 */
public final class TestEngine {
    public static final String LIBS = System.getProperty("engine.libs", "target/engine-libs");
    /**
     * The library path is set only on the first call in the process; later inits reuse it.
     */
    private static boolean sLibPathSet;

    public static boolean init(Context context, int sdk) {
        if (!sLibPathSet) {
            WebKitInit.setLibPath(LIBS);
            sLibPathSet = true;
        }
        int real = Build.VERSION.SDK_INT;
        // SDK_INT is changed only around init, and it is restored even if init throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            return WebKitInit.init(context);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    public static boolean start(Context context) {
        // 25 is the highest API level the engine supports.
        return init(context, 25);
    }
}
