/*
 * Checks the CookieManagerProxy obtained for the application. A cookie set for one URL comes back
 * for that URL, also through a BWebAddress for a path on the same host, but not for another host.
 * removeAllCookie empties the store, and clone throws CloneNotSupportedException.
 */
package com.baidu.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.webkit.sdk.BWebAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieManagerProxyTest {
    private final CookieManagerProxy mCookies =
            CookieManagerProxy.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void aCookieSetForAUrlIsReturnedForItAlone() {
        // Clearing first keeps cookies left by earlier tests out of the checks.
        mCookies.removeAllCookie();
        mCookies.setCookieImpl("http://a.test/", "k=v");
        assertEquals("k=v", mCookies.getCookie("http://a.test/"));
        assertNull(mCookies.getCookie("http://b.test/"));
        assertTrue(mCookies.hasCookiesImpl());
        // The address has path /p, yet the cookie set for the root URL of the same host is
        // returned.
        assertEquals("k=v", mCookies.getCookieImpl(new BWebAddress(new WebAddress("http://a.test/p"))));

        mCookies.removeAllCookie();
        assertFalse(mCookies.hasCookiesImpl());
        assertNull(mCookies.getCookie("http://a.test/"));
    }

    @Test
    public void cloneIsRefused() {
        try {
            mCookies.clone();
            fail("cloned");
        } catch (CloneNotSupportedException expected) {
        }
    }
}
