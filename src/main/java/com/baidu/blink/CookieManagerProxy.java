/*
 * Adapts the BCookieManager SDK interface onto a CookieManager by delegation, forwarding each
 * operation to the CookieManager instance it obtains. The proxy is a lazily created singleton that
 * exists only while CookieManager.getInstance returns a non-null manager.
 */
package com.baidu.blink;

import android.content.Context;

import com.baidu.webkit.sdk.BCookieManager;
import com.baidu.webkit.sdk.BWebAddress;
import com.baidu.webkit.sdk.BWebView;

public class CookieManagerProxy extends BCookieManager {
	private static CookieManagerProxy sInstance = null;
	private CookieManager mCookieManager = null;

	private CookieManagerProxy(Context context) {
		mCookieManager = CookieManager.getInstance();
	}

	/**
	 * The context is not used. If no CookieManager is available, the instance is reset to null and
	 * null is returned, so a later call tries again.
	 */
	public static CookieManagerProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CookieManagerProxy(context);
			if (sInstance.mCookieManager == null) {
				sInstance = null;
			}
		}

		return sInstance;
	}

    protected boolean acceptCookieImpl() {
        return mCookieManager.acceptCookie();
    }

	/**
	 * Intentionally empty: third-party cookie settings per webview are accepted and ignored.
	 */
	protected void setAcceptThirdPartyCookiesImpl(BWebView webview, boolean accept) {

	}

    public String getCookie(String urlString) {
        return mCookieManager.getCookie(urlString);
    }

    protected boolean hasCookiesImpl() {
        return mCookieManager.hasCookies();
    }

    public void removeAllCookie() {
        mCookieManager.removeAllCookie();
    }

    public void removeExpiredCookie() {
        mCookieManager.removeExpiredCookie();
    }

    public void removeSessionCookie() {
        mCookieManager.removeSessionCookie();
    }

    protected void setAcceptCookieImpl(boolean accept) {
        mCookieManager.setAcceptCookie(accept);
    }

    protected void setCookieImpl(String url, String value) {
        mCookieManager.setCookie(url, value);
    }

    /**
     * Returns the clone of the wrapped CookieManager, not of this proxy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
    	return mCookieManager.clone();
    }
    
    public void deleteCookieFile(Context context) {
    	mCookieManager.deleteCookieFile(context);
    }

    public String getCookie(String url, boolean privateBrowsing) {
    	return mCookieManager.getCookie(url, privateBrowsing);
    }

    /**
     * Unwraps the SDK address to the engine WebAddress; a null uri is passed on as a null
     * WebAddress.
     */
    protected String getCookieImpl(BWebAddress uri) {
    	WebAddress urlZeus = null;
    	if (uri != null) {
    		urlZeus = (WebAddress)uri.getWebKitObj();
    	}
		return mCookieManager.getCookie(urlZeus);
    }

    protected boolean hasCookiesImpl(boolean privateBrowsing) {
		return mCookieManager.hasCookies(privateBrowsing);
    }

}
