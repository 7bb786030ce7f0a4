/*
 * Keeps one lazily created instance, built under the class lock, that passes each call to
 * android.webkit.CookieManager; deleteCookieFile ignores its context and clears every cookie
 * through removeAllCookie.
 */
package com.baidu.blink;

import android.content.Context;

/**
 * Stand-in for the engine's cookie store (the engine can't be had): it hands on to
 * android.webkit.CookieManager. The WebAddress and private-browsing forms use the same store.
 */
public class CookieManager {
    private static CookieManager sInstance;
    private final android.webkit.CookieManager mManager = android.webkit.CookieManager.getInstance();

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("doesn't implement Cloneable");
    }

    public boolean acceptCookie() {
        return mManager.acceptCookie();
    }

    public void setAcceptCookie(boolean accept) {
        mManager.setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        mManager.setCookie(url, value);
    }

    public String getCookie(String url) {
        return mManager.getCookie(url);
    }

    public String getCookie(String url, boolean privateBrowsing) {
        return getCookie(url);
    }

    public String getCookie(WebAddress uri) {
        return getCookie(uri.toString());
    }

    public boolean hasCookies() {
        return mManager.hasCookies();
    }

    public boolean hasCookies(boolean privateBrowsing) {
        return hasCookies();
    }

    public void removeAllCookie() {
        mManager.removeAllCookie();
    }

    public void removeExpiredCookie() {
        mManager.removeExpiredCookie();
    }

    public void removeSessionCookie() {
        mManager.removeSessionCookie();
    }

    public void deleteCookieFile(Context context) {
        mManager.removeAllCookie();
    }
}
