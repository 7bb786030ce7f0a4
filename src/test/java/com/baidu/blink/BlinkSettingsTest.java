/*
 * Checks how BlinkSettings' static setters pass values to the engine, which is started before each
 * test. The engine's side is read by calling BlinkSettings' private natives through reflection.
 * The Java-side cache fields are seeded directly, so each case starts from a known value.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BlinkSettingsTest {
    @Before
    public void startEngine() {
        TestEngine.start(RuntimeEnvironment.getApplication());
    }

    /** Plays the engine's side: a private native of BlinkSettings. */
    private static <T> T engine(String name, ClassParameter<?>... args) {
        return ReflectionHelpers.callStaticMethod(BlinkSettings.class, name, args);
    }

    @Test
    public void flagsReachTheEngineOnlyWhenTheyChange() {
        // The cache says true while the engine is set to false. Setting true again matches the
        // cache, so nothing reaches the engine and it still reports false.
        ReflectionHelpers.setStaticField(BlinkSettings.class, "mSetSpdyCompressEnabled", true);
        engine("nativeZeusSetSpdyCompressEnabled", ClassParameter.from(boolean.class, false));
        BlinkSettings.setSpdyCompressEnabled(true);
        assertFalse(BlinkSettings.getSpdyCompressEnabled());
        // False and then true each differ from the cache, so both calls reach the engine and the
        // getter now reads true.
        BlinkSettings.setSpdyCompressEnabled(false);
        BlinkSettings.setSpdyCompressEnabled(true);
        assertTrue(BlinkSettings.getSpdyCompressEnabled());

        // Flipping the current cached value is a change, so the engine's answer matches the new
        // cached value.
        BlinkSettings.setEnableSpdy(!BlinkSettings.mSetEnableSpdy);
        assertEquals(BlinkSettings.mSetEnableSpdy, BlinkSettings.getEnableSpdy());
    }

    @Test
    public void adLevelAndImageQualityReachTheEngineAsCodes() {
        // From DISABLE, HIGH_LEVEL is a change and is sent. The null that follows is ignored, so
        // both the cached level and the engine's code, 2, stay.
        ReflectionHelpers.setStaticField(BlinkSettings.class, "mRemoveAdLevel",
                BlinkSettings.RemoveAdLevel.DISABLE);
        BlinkSettings.setRemoveAdLevel(BlinkSettings.RemoveAdLevel.HIGH_LEVEL);
        BlinkSettings.setRemoveAdLevel(null);
        assertEquals(BlinkSettings.RemoveAdLevel.HIGH_LEVEL, BlinkSettings.getRemoveAdLevel());
        assertEquals(2, (int) engine("nativeZeusGetRmAdLevel"));

        // Image quality follows the same rule: MEDIUM_COMPRESS from NO_COMPRESS is sent, and the
        // later null is dropped.
        ReflectionHelpers.setStaticField(BlinkSettings.class, "mImgQuality",
                BlinkSettings.ImgQuality.NO_COMPRESS);
        BlinkSettings.setImgQuality(BlinkSettings.ImgQuality.MEDIUM_COMPRESS);
        BlinkSettings.setImgQuality(null);
        assertEquals(BlinkSettings.ImgQuality.MEDIUM_COMPRESS, BlinkSettings.getImgQuality());
        assertEquals(2, (int) engine("nativeZeusGetImgQuality"));
    }

    @Test
    public void cuidIgnoresNullAndRepeatsAndReachesWebKitInit() {
        // setCuid forwards the value to WebKitInit, which reports it at index 4 of its dump info.
        BlinkSettings.setCuid("cuid-a");
        assertEquals("cuid-a", WebKitInit.getDumpInfo()[4]);
        // WebKitInit's copy is changed directly. Repeating the cached cuid and passing null are
        // both ignored, so "other" survives there.
        WebKitInit.setCuid("other");
        BlinkSettings.setCuid("cuid-a");
        BlinkSettings.setCuid(null);
        assertEquals("cuid-a", BlinkSettings.getCuid());
        assertEquals("other", WebKitInit.getDumpInfo()[4]);
    }
}
