/*
 * Checks NativeRestoreProxy's keyed store: typed puts and gets, flushed values read back by a
 * second instance on the same file, and unflush dropping changes made after the flush. Also checks
 * the refusals: getInt's default for a non-number or a missing key, a null string, and a folder
 * given as the path.
 */
package com.baidu.blink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeRestoreProxyTest {
    @Test
    public void valuesFlushedToTheFileAreReadByANewInstance() throws Exception {
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/values";
        NativeRestoreProxy store = NativeRestoreProxy.createInstance(path);
        assertTrue(store.isEmpty());
        assertTrue(store.putInt("i", 7));
        assertTrue(store.putString("s", "text"));
        assertTrue(store.put("b", new byte[] {1, 2}));
        assertEquals(7, store.getInt("i", 0));
        assertEquals("text", store.getString("s"));
        assertEquals(new HashSet<String>(Arrays.asList("i", "s", "b")),
                new HashSet<String>(Arrays.asList(store.keys())));
        assertEquals(3, store.size());
        assertTrue(store.flush());

        // A new instance on the same path sees only what flush wrote.
        NativeRestoreProxy reread = NativeRestoreProxy.createInstance(path);
        assertEquals(7, reread.getInt("i", 0));
        assertEquals("text", reread.getString("s"));
        assertArrayEquals(new byte[] {1, 2}, reread.get("b"));

        // Adding "later" and removing "i" after the flush are both undone by unflush, so "later"
        // is gone and "i" is 7 again.
        store.putString("later", "x");
        store.remove("i");
        assertTrue(store.unflush());
        assertNull(store.getString("later"));
        assertEquals(7, store.getInt("i", 0));
        assertTrue(store.remove("i"));
        // A second remove of the same key reports false because nothing was there.
        assertFalse(store.remove("i"));
        store.clear();
        assertTrue(store.isEmpty());
    }

    @Test
    public void badValuesAndPathsAreRefused() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        NativeRestoreProxy store = NativeRestoreProxy.createInstance(folder + "/values");
        store.putString("word", "seven");
        assertEquals(-1, store.getInt("word", -1));
        assertEquals(-1, store.getInt("missing", -1));
        // The null value is refused and leaves the stored word in place.
        assertFalse(store.putString("word", null));
        assertEquals("seven", store.getString("word"));
        // The test expects no store, and createInstance returns null, when the path is a folder.
        assertNull(NativeRestoreProxy.createInstance(folder.getPath()));
    }
}
