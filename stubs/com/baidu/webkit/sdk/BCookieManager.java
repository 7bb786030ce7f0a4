package com.baidu.webkit.sdk;

import android.content.Context;

/**
 * Stand-in for the WebKit SDK's cookie API (the SDK can't be had): the members that the engine's
 * CookieManagerProxy provides.
 */
public abstract class BCookieManager {
    protected abstract boolean acceptCookieImpl();

    protected abstract void setAcceptThirdPartyCookiesImpl(BWebView webview, boolean accept);

    public abstract String getCookie(String urlString);

    protected abstract boolean hasCookiesImpl();

    public abstract void removeAllCookie();

    public abstract void removeExpiredCookie();

    public abstract void removeSessionCookie();

    protected abstract void setAcceptCookieImpl(boolean accept);

    protected abstract void setCookieImpl(String url, String value);

    public abstract void deleteCookieFile(Context context);

    public abstract String getCookie(String url, boolean privateBrowsing);

    protected abstract String getCookieImpl(BWebAddress uri);

    protected abstract boolean hasCookiesImpl(boolean privateBrowsing);
}
