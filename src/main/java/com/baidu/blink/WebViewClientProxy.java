/*
 * Adapts the engine's WebViewClient callbacks to a wrapping BWebViewClient. Each callback hands
 * the client the wrapping BWebView in place of the engine view, and turns handlers, SSL errors and
 * security info into their B-prefixed proxy types. Alongside the forwarding it gathers per-page
 * statistics: onPageStarted resets state and stamps the start time, onFirstPaintDid and
 * onPageFinished stamp their own times, and the later of the two normally calls loadScript to
 * publish the figures. onPageStarted also schedules a MainResourceTimeout on a static Timer. First
 * paint, image handling, a download start or a cancel withdraw it; if it fires, it probes the page
 * URL and sends a white-screen report from the timer thread, which reads this proxy's fields.
 */
package com.baidu.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.webkit.sdk.BClientCertRequestHandler;
import com.baidu.webkit.sdk.BHttpAuthHandler;
import com.baidu.webkit.sdk.BSslError;
import com.baidu.webkit.sdk.BSslErrorHandler;
import com.baidu.webkit.sdk.BWebKitFactory;
import com.baidu.webkit.sdk.BWebResourceResponse;
import com.baidu.webkit.sdk.BWebView;
import com.baidu.webkit.sdk.BWebViewClient;
import com.baidu.webkit.sdk.internal.CfgFileUtils;
import com.baidu.webkit.sdk.internal.HttpUtils;
import com.baidu.webkit.sdk.internal.IWebKitInitBridge;
import com.baidu.webkit.sdk.internal.blink.WebSettingsGlobalBlink;
import com.baidu.webkit.sdk.internal.daemon.EngineStat;
import com.baidu.webkit.sdk.internal.daemon.SdkLog;
import com.baidu.webkit.sdk.internal.daemon.UrlSecurityCheckTask;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds per-page state between callbacks, so one instance is meant to serve one view; the page
 * fields are overwritten at every onPageStarted.
 */
public class WebViewClientProxy extends WebViewClient {
	/**
	 * The wrapper view that every forwarded client call receives, so the client never sees the
	 * engine's own WebView.
	 */
	private BWebView mWebViewGeneric;
	/**
	 * Target of nearly every callback; it is never null-checked, so the constructor must receive a
	 * non-null client.
	 */
	private BWebViewClient mClient;
	private static final String LOG_TAG = "WebViewClientProxy";
	/**
	 * Wall-clock start of the current page; the first-paint and finish durations are measured
	 * against it.
	 */
	private long mOnPageStartedTime;
	/**
	 * Zero until onFirstPaintDid for this page; a non-zero value at onPageFinished means first
	 * paint came first, so the finish callback runs loadScript.
	 */
	private long mOnFirstScreenPaintFinishedTime;
	private long mOnPageFinishedTime;
	/**
	 * Static, so one Timer thread serves every proxy. MainResourceTimeout.destroy() removes only
	 * its own task from it.
	 */
	private static Timer  timer = new Timer();
	/**
	 * Pending white-screen timeout for the current page, or null when none is pending; every path
	 * that withdraws it cancels it, calls destroy and sets it back to null.
	 */
	MainResourceTimeout  mWhiteScreenTask = null;
	/**
	 * Final and true, so every block guarded by this flag always runs.
	 */
	final boolean enableWhiteScreenTimer = true;

	/**
	 * Engine id of the current main resource, -1 when none; whenever an id is replaced or dropped,
	 * its entry in BlinkSettings is removed so entries do not pile up.
	 */
	private int mMainFrameId = -1;	//主资源id
	/**
	 * Reset at page start and set at page finish; the timeout reports it as pfinished=0 or 1.
	 */
	private boolean mPageFinished = false;	//成功
	/**
	 * Reset at page start and set by onFirstLayoutDid; the timeout reports it as firstlayout=0 or
	 * 1.
	 */
	private boolean mFirstLayout = false;	//一半
	/**
	 * Set by the probe thread and read by the wait loop in MainResourceTimeout.run, which resets
	 * it before each probe.
	 */
	private volatile boolean responded = false;
	
	/**
	 * HTTP status of the main resource, reset to -1 at each page start and published by
	 * loadScript.
	 */
	private int mHttpcode = -1;
	
	/**
	 * Net code of the main resource, reset to -500 at each page start and published by loadScript.
	 */
	private int mNetcode = -500;
	
	/**
	 * Counts requests that shouldBlockRequest answered for this page; it is zeroed at page start
	 * and published at page finish.
	 */
	private int mBlockedAdCount = 0;
	
	/**
	 * Set by onHistoryNavigation, handed to BWebKitFactory by the next onPageStarted and cleared
	 * there, so it marks only that one navigation.
	 */
	private boolean mIsHistoryNavigation = false;
	
    public WebViewClientProxy(final BWebView webView, final BWebViewClient client) {
        mWebViewGeneric = webView;
        mClient = client;
    }

    @Override
    public void onJsJumpDid(WebView view, String currentUrl) {
    	// The listed page is only logged; any other URL becomes the first jump URL, with both the
    	// first and last jump types set to JsJump.
    	if (currentUrl.indexOf("m.baidu.com/static/search/bdbrowser/antihijack_new.html") >= 0) {
    		Log.d(LOG_TAG, "onJsJumpDid black list");
    	} else {
	    	BWebKitFactory.setFirstJumpUrlJs(currentUrl);
	    	BWebKitFactory.setFirstJumpTypeJs(BWebKitFactory.JumpType.JsJump);
	    	BWebKitFactory.setLastJumpTypeJs(BWebKitFactory.JumpType.JsJump);
    	}
    }
	
    /**
     * Publishes the page's codes, URL and mobile-site flag, bumps a persisted browsing counter,
     * and, when statistics are on and script data is loaded, runs that data in the page. Both
     * onPageFinished and onFirstPaintDid call it, whichever comes second.
     */
    private void loadScript(WebView view,String currentUrl) {
    	BWebKitFactory.setHttpcode(mHttpcode);
    	BWebKitFactory.setNetcode(mNetcode);
    	BWebKitFactory.setCurrentUrlJs(currentUrl);
    	
    	if(view!=null){
    		BWebKitFactory.setIsMobileSite(view.isMobileSite());
    	}

		// Gated by a different setting from the script run below, so the script update can happen
		// without the script being run, and the reverse.
		if (WebSettingsGlobalBlink.getEnableEngineStat()) {
	    	//更新反作弊js
	    	EngineStat.tryToUpdataJsAsync(mWebViewGeneric,mWebViewGeneric.getContext().getApplicationContext());
		}

    	// The counter persists as a string. A stored "41" becomes "42"; a missing or unparsable
    	// value counts from 0, so "1" is stored.
    	String storedCount = CfgFileUtils.get("engineBrowsingCount", null);
		int count = 0;
    	if(storedCount!=null)
    	{
    		try
    		{
    		count = Integer.parseInt(storedCount);
    		Log.d(LOG_TAG,"count "+count);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    	count = count+1;
    	Log.d(LOG_TAG,"count1 "+count);
    	CfgFileUtils.set("engineBrowsingCount", String.valueOf(count)); 

        // Both the setting and the loaded bytes are required; with either missing, the page's
        // timestamps are not reset here.
        if (BlinkSettings.getEnableEngineStat() && EngineStat.mJsData!=null) {
    		try{
    		
			// The stored bytes are decoded as UTF-8 and run as a javascript: URL; any failure in
			// decoding or evaluation is printed, and the timestamps below are still reset.
			String js = new String(EngineStat.mJsData,"utf-8");
			String jsString = "javascript:" + js;
    		Log.d(LOG_TAG,"loadScript "+jsString.length());
    		BWebKitFactory.addUploadNumJs();
			view.evaluateJavascript(jsString,null);
    		
			}catch (Exception e) {
				e.printStackTrace();
			}
	    	
	    	//reset mOnFirstScreenPaintFinishedTime
	    	mOnFirstScreenPaintFinishedTime = 0;
	    	// Zeroing both times stops the other of the two callbacks from running the script a
	    	// second time for the same page.
	    	mOnPageFinishedTime = 0;
	    	
        }
		
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
    	// Marked before the URL check, so the timeout sees pfinished=1 even for pages that are not
    	// http(s).
    	mPageFinished = true;//成功
    	mOnPageFinishedTime = System.currentTimeMillis();
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onPageFinished "+url);
		if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onPageFinished time "+(mOnPageFinishedTime - mOnPageStartedTime));
    	if(url!=null && (url.startsWith("http://") || url.startsWith("https://")) && !url.equals("http://")&& !url.equals("https://"))
    	{ 
    		// Example: started at 1000 ms and finished at 3500 ms gives 2500 ms.
    		long time = (mOnPageFinishedTime - mOnPageStartedTime);
        	BWebKitFactory.setPageFinishedTimeJs(time);
        	BWebKitFactory.setBlockedAdCount(mBlockedAdCount);
        	// If first paint has not happened yet, onFirstPaintDid will run loadScript once it
        	// sees this page's finish time.
        	if(mOnFirstScreenPaintFinishedTime!=0)
        	{
        		loadScript(view,url);
        	}
    	}
        // The client is told for every URL, including those skipped above.
        mClient.onPageFinished(mWebViewGeneric, url);  // Tell the client that the page is loaded.
    }
    
    @Override
    public void onDownloadStart(WebView view, String url) {
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onDownloadStarts  "+url);
    	if(enableWhiteScreenTimer)
    	{
    		if(mWhiteScreenTask!=null)
    		{
    			if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onDownloadStart  myTask!=null");
    			mWhiteScreenTask.cancel();
    			mWhiteScreenTask.destroy();
    			if(mMainFrameId!=-1)
    			{
    				BlinkSettings.removeMainFrameIdInfo(mMainFrameId);
    				mMainFrameId=-1;
    			}
    			mWhiteScreenTask = null;
    		}
    	}
    }
  
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	
        // Clears the page-finished and first-layout flags, then the blocked-ad count, net error,
        // history flag and codes below, so nothing carries over from the previous page.
        mPageFinished = false; //reset state
        mFirstLayout = false; //reset state 
        
        mBlockedAdCount = 0;
        BWebKitFactory.setBlockedAdCount(0);
        
        BWebKitFactory.setNetErrorJs(0);
        
        // Publishes the flag that an onHistoryNavigation before this start may have set, then
        // clears it for the next page.
        BWebKitFactory.setIsHistoryNavigation(mIsHistoryNavigation);
        
        mIsHistoryNavigation = false;
        
        //发起请求 更新相关状态
    	mHttpcode = -1;
    	
    	mNetcode = -500;
    	
		//httpdns统计
		
		if(url!=null && WebSettingsGlobalBlink.GetHttpDnsCache(url))
		{
			// Records whether this URL has an entry in the HTTP DNS cache; a null URL counts as no
			// entry.
			BWebKitFactory.setHttpDnsJs(true);
		}
		else
		{
			BWebKitFactory.setHttpDnsJs(false);
		}
		
		// Mobile default of 15000 ms, replaced by the cloud value when present; a non-numeric
		// cloud value makes parseInt throw, and it is not caught here.
		int delay = 15000;
		String time = WebSettingsGlobalBlink.GetCloudSettingsValue("white_screen_delay_mobile");
		if(time!=null)
		{
			Log.d(LOG_TAG,"white_screen_delay_mobile "+time);
			delay = Integer.parseInt(time);
		}
   	
    	String type = BWebKitFactory.getNetTypeJs();
    	
    	// On wifi the default drops to 10000 ms, with its own cloud key. Example: wifi with no
    	// cloud value waits 10000 ms; mobile with "20000" waits 20000 ms.
    	if((type!=null)&&type.equals("wifi"))
    	{
    		if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"type wifi");
    		
    		delay = 10000;
    		
    		time = WebSettingsGlobalBlink.GetCloudSettingsValue("white_screen_delay_wifi");
    		if(time!=null)
    		{
    			Log.d(LOG_TAG,"white_screen_delay_wifi "+time);
    			delay = Integer.parseInt(time);
    		}
    	}	
    	
    	//发起定时器
    	if(enableWhiteScreenTimer)
    	{
    		// Cancelling the old task calls destroy(), which purges it from the shared timer.
    		// mMainFrameId is left as is on this path.
    		if(mWhiteScreenTask!=null)
    		{
    			if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"myTask!=null");
    			mWhiteScreenTask.cancel();
    			mWhiteScreenTask.destroy();
    			mWhiteScreenTask = null;
    		}
    		// A timeout is armed only for http or https URLs with a host part; any other URL
    		// leaves no task pending.
    		if(url!=null&&(url.startsWith("http://") || url.startsWith("https://")) && !url.equals("http://")&& !url.equals("https://"))
    		{
    			try
    			{
	    			// The engine's current URL, the page being left, decides from_baidu=1 or 0. If
	    			// getUrl returns null, the exception is caught and no task is scheduled.
	    			if((view.getUrl().indexOf("baidu.com/from") >=0))
	    			{
	    				if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"load_from_baidu = true "+url);
	    				mWhiteScreenTask=new MainResourceTimeout(mWebViewGeneric.getContext(),BWebKitFactory.getEngineInfoJs() + "&from_baidu=1",url);
	    			}
	    			else
	    			{
	    				if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"load_from_baidu = false "+url);
	    				mWhiteScreenTask=new MainResourceTimeout(mWebViewGeneric.getContext(),BWebKitFactory.getEngineInfoJs() + "&from_baidu=0",url);    			
	    			}
	    			// The task runs once, after the delay, on the timer's thread unless it is
	    			// withdrawn before then.
	    			timer.schedule(mWhiteScreenTask, delay);
    			}
    			catch(Exception e)
    			{
    				e.printStackTrace();
    			}
    		}
    	}
    	
    	// The times are reset after the task is armed, so this page's durations start from here.
    	mOnPageStartedTime = System.currentTimeMillis();
    	mOnFirstScreenPaintFinishedTime = 0;
    	mOnPageFinishedTime = 0;
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onPageStarted "+url);
    	// Runs a security check on the new URL, using the current URL as referer, or the view's
    	// stored referer when there is no current URL; a destroyed or missing wrapper skips it.
    	if(mWebViewGeneric != null && !mWebViewGeneric.isDestroyed()){
    		String referer = mWebViewGeneric.getUrl();
    		if (referer == null)
    			referer = mWebViewGeneric.getReferer();
    		UrlSecurityCheckTask.tryCheckUrlSecurityAsync(mWebViewGeneric, url, referer);
    	}

        // The client is told last, after all page state has been reset.
        mClient.onPageStarted(mWebViewGeneric, url, favicon);
    }
    
    
    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
            boolean isReload) {
        mClient.doUpdateVisitedHistory(mWebViewGeneric, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
            Message resend) {
        mClient.onFormResubmission(mWebViewGeneric, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        mClient.onLoadResource(mWebViewGeneric, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    	// Stores the error code for statistics; the next onPageStarted puts it back to 0.
    	BWebKitFactory.setNetErrorJs(errorCode);
        mClient.onReceivedError(mWebViewGeneric, errorCode, description, failingUrl);
    }
    
    @Override
    public String onGetErrorContent(WebView view, int errorCode,
            String description, String failingUrl) {
        return mClient.onGetErrorContent(mWebViewGeneric, errorCode, description, failingUrl);
    }

    @Override
    public void AntiHijackSign( WebView view,String info) {
    	Log.d(LOG_TAG,"AntiHijackSign "+info);
        mClient.AntiHijackSign(mWebViewGeneric,info);
    }
    
    @Override
    public void onMainResourceIdDid( WebView view,int id) {
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onMainResourceIdDid "+id);
    	// A new id replaces the old one only after the old id's entry is removed; getting the same
    	// id again keeps its entry.
    	if(mMainFrameId!=-1 && mMainFrameId!=id)
    	{
    		BlinkSettings.removeMainFrameIdInfo(mMainFrameId);
    	}
    	mMainFrameId = id;
        mClient.onMainResourceIdDid(mWebViewGeneric,id);
    }
   
    @Override
    public void onMainResourceHttpcodeDid( WebView view,int code) {
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onMainResourceHttpcodeDid "+code);
    	mHttpcode = code;
    }
    
    @Override
    public void onMainResourceNetcodeDid( WebView view,int code) {
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onMainResourceNetcodeDid "+code);
    	mNetcode = code;
    }
    
    @Override
    public void onUrlRedirectedDid(WebView view,String originUrl,String redirectedUrl) {
    	// Same bookkeeping as a JS jump but with RedirectJump, and no URL is excluded.
    	BWebKitFactory.setFirstJumpUrlJs(redirectedUrl);
    	BWebKitFactory.setFirstJumpTypeJs(BWebKitFactory.JumpType.RedirectJump);
    	BWebKitFactory.setLastJumpTypeJs(BWebKitFactory.JumpType.RedirectJump);
    }
    
    @Override
    public void onCancel( WebView view) {
        // Withdraws the timeout the same way a download start does, then forwards the cancel to
        // the client.
        if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onCancel");
		
   	 	 if(enableWhiteScreenTimer)
		 {
    		if(mWhiteScreenTask!=null)
    		{
    			if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onCancel myTask!=null");
    			mWhiteScreenTask.cancel();
    			mWhiteScreenTask.destroy();
    			if(mMainFrameId!=-1)
    			{
    				BlinkSettings.removeMainFrameIdInfo(mMainFrameId);
    				mMainFrameId=-1;
    			}
    			mWhiteScreenTask = null;
    		}
		 }

   	  mClient.onCancel(mWebViewGeneric);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
    	// A null engine handler reaches the client as null rather than as an empty proxy.
    	BHttpAuthHandler ashandler = null;
        if (handler != null)
            ashandler = new HttpAuthHandlerProxy(handler);
        
     	mClient.onReceivedHttpAuthRequest(mWebViewGeneric,ashandler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
            String account, String args) {
    	mClient.onReceivedLoginRequest(mWebViewGeneric,realm, account, args);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
    	// Both are wrapped only when both are present; if either is null, the client gets null for
    	// both.
    	BSslErrorHandler sserrhandler = null;
    	BSslError sserror = null;
        if (handler != null && error != null) {
        	sserrhandler = new SslErrorHandlerProxy(handler);
        	sserror = new SslErrorProxy(error);
        }
    	
        mClient.onReceivedSslError(mWebViewGeneric,sserrhandler, sserror);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    	mClient.onScaleChanged(mWebViewGeneric,oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg,
            Message continueMsg) {
    	mClient.onTooManyRedirects(mWebViewGeneric,cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
    	mClient.onUnhandledKeyEvent(mWebViewGeneric,event);
    }
    
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
            String url) {
    	
        // Blocking is asked first and counted as a blocked ad; interception is asked only when
        // nothing was blocked. The engine receives the underlying object of whichever response
        // came back.
        BWebResourceResponse ret = mClient.shouldBlockRequest(mWebViewGeneric, url);
        if (ret == null) {
        	ret = mClient.shouldInterceptRequest(mWebViewGeneric, url);
        }
        else
        {
        	mBlockedAdCount++;
        }
        
        return ret != null ? (WebResourceResponse) ret.getWebKitObj() : null;
    }
    
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return mClient.shouldOverrideKeyEvent(mWebViewGeneric, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// True keeps the engine from loading the cookie database through a file URL.
    	boolean ret = true;
    	String lowerUrl = url.toLowerCase();
    	if (!lowerUrl.startsWith("file://")
    			|| !lowerUrl.endsWith("/webviewcookieschromium.db")) {
    		ret = mClient.shouldOverrideUrlLoading(mWebViewGeneric, url);	
    		// When the client lets the engine load the URL itself (false), the URL also goes to
    		// the async security check, with the same referer fallback as in onPageStarted.
    		if(!ret && mWebViewGeneric != null && !mWebViewGeneric.isDestroyed()){
	    		String referer = mWebViewGeneric.getUrl();
	    		if (referer == null)
	    			referer = mWebViewGeneric.getReferer();
	    		UrlSecurityCheckTask.tryCheckUrlSecurityAsync(mWebViewGeneric, url, referer);
			}
    	}
        return ret;
    }
    
    @Override
    public boolean shouldOverrideSpecialUrlLoading(WebView view, String url) {
        return mClient.shouldOverrideSpecialUrlLoading(mWebViewGeneric, url);
    }
    
    @Override
     public void shouldPageRollBack(WebView view, String url) {
        mClient.shouldPageRollBack(mWebViewGeneric, url);
    }
    
    @Override
    public boolean shouldLoadInNewWebView(WebView view, String url) {
        return mClient.shouldLoadInNewWebView(mWebViewGeneric, url);
    }

    @Override
    public void handleRedirectUrl(WebView view,String url) {
        if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"handleRedirectUrl "+url);
        if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"handleRedirectUrl1 "+view.getOriginalUrl());
        if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"handleRedirectUrl2 "+view.getUrl());
        // The client receives the engine's original URL as the origin of the redirect, not the
        // view's current URL.
        mClient.onUrlRedirected(mWebViewGeneric, view.getOriginalUrl(), url);
    }

    @Override
    public void onFirstLayoutDid(WebView view, String currentUrl) {
        // Read by the timeout thread when it builds its report.
        mFirstLayout = true;
        mClient.onFirstLayoutDid(mWebViewGeneric, currentUrl);
    }
    
    @Override
    public void onFirstPaintDid(WebView view, String currentUrl) {
    	// Painting means the page is not blank, so the white-screen timeout is withdrawn and the
    	// frame entry released.
    	if(enableWhiteScreenTimer)
    	{
    		if(mWhiteScreenTask!=null)
    		{
    			Log.d(LOG_TAG,"onFirstPaintDid myTask!=null");
    			mWhiteScreenTask.cancel();
    			mWhiteScreenTask.destroy();
    			if(mMainFrameId!=-1)
    			{
    				BlinkSettings.removeMainFrameIdInfo(mMainFrameId);
    				mMainFrameId = -1;
    			}
    			mWhiteScreenTask = null;
    		}
    	}
    	mOnFirstScreenPaintFinishedTime = System.currentTimeMillis();
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onFirstPaintDid "+(mOnFirstScreenPaintFinishedTime - mOnPageStartedTime));
    	// The URL test uses the view's current URL, while loadScript receives the callback's
    	// currentUrl.
    	if(view.getUrl()!=null && (view.getUrl().startsWith("http://") || view.getUrl().startsWith("https://")) && !view.getUrl().equals("http://")&& !view.getUrl().equals("https://"))
    	{
        	long time = (mOnFirstScreenPaintFinishedTime - mOnPageStartedTime);
        	BWebKitFactory.setFirstScreenTimeJs(time);
        	// Cleared again here, even though onPageStarted has already consumed and reset it.
        	mIsHistoryNavigation = false;
        	
        	// Runs the script only if the page finished before this first paint; otherwise
        	// onPageFinished does it.
        	if(mOnPageFinishedTime!=0)
        	{
        		loadScript(view,currentUrl);
        	}
    	}
        mClient.onFirstPaintDid(mWebViewGeneric, currentUrl);
    }
    
    @Override
    public void onNewHistoryItem(WebView view, String url, int index) {    	
        mClient.onNewHistoryItem(mWebViewGeneric, url, index);
    }
    
    @Override
    public void onHistoryNavigation(WebView view, boolean forwardOrBack) {
    	// Not forwarded to the client; it only marks the next page start as a history navigation
    	// and bumps a counter.
    	mIsHistoryNavigation = true;
    	//触发计数
		WebKitInit.incPageCacheCounts(IWebKitInitBridge.CountsType.HistoryNavigation);
    }    
    
    @Override
    public void onHitPageCache() {  
    	//触发计数
		WebKitInit.incPageCacheCounts(IWebKitInitBridge.CountsType.PageCache);
    } 
 
    @Override
    public void onRestoreFromPageCacheDid(WebView view,String currentUrl) {  
        mClient.onRestoreFromPageCacheDid(mWebViewGeneric, currentUrl);
    }
    	    
    @Override
    public void onFirstScreenPaintFinished(WebView view,String currentUrl) {  
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"onFirstScreenPaintFinished "+(System.currentTimeMillis() - mOnPageStartedTime));
    	mClient.onFirstScreenPaintFinished(mWebViewGeneric, currentUrl);
    	// Page distilling is requested on the engine view after the client has been told.
    	view.distillPage();
    }

    @Override
    public void onGoBackOrForward(WebView view, int steps) {  
    	mClient.onGoBackOrForward(mWebViewGeneric, steps);
    }

    @Override
    public void onFullScreenMode(WebView view, boolean bShow, int shift, int percent) {  
    	mClient.onFullScreenMode(mWebViewGeneric, bShow, shift, percent);
    } 
    
    @Override
    public void onPlayPlugin() {  
    	mClient.onPlayPlugin();
    } 

    @Override
    public void onPausePlugin() {  
    	mClient.onPausePlugin();
    } 
    
    @Override
    public void onHasVideo(
    		WebView view) {
    	mClient.onHasVideo(mWebViewGeneric);
    } 
    
    @Override
    public void onPageLoadTime(WebView view, String url,long loadTime) { 
    	mClient.onPageLoadTime(mWebViewGeneric, url,loadTime);
    } 

    @Override
    public boolean shouldShowSubject(WebView view,String content,String mimetype,String encoding) { 
    	return mClient.shouldShowSubject(mWebViewGeneric, content, mimetype,encoding);
    }     
    
    @Override
    public void onSubjectsCollected( WebView view,boolean isPageFinished,int count) {  
    	mClient.onSubjectsCollected(mWebViewGeneric, isPageFinished, count);
    } 

    @Override
    public void onMainActionsCollected( WebView view,boolean containsProduct,int count) {  
    	mClient.onMainActionsCollected(mWebViewGeneric, containsProduct, count);
    } 
    
    @Override
    public void onBaiduSearchPVCollected( WebView view) {  
    	mClient.onBaiduSearchPVCollected(mWebViewGeneric);
    } 
    
    @Override
    public void onPreloadUrlFound( WebView view,String currentUrl) {  
    	mClient.onPreloadUrlFound(mWebViewGeneric, currentUrl);
    } 

    @Override
    public void onPageCanBeScaled( WebView view,boolean canBeScaled) {  
    	mClient.onPageCanBeScaled(mWebViewGeneric,canBeScaled);
    } 

    @Override
    public void onResumePlugin() {  
    	mClient.onResumePlugin();
    } 

    @Override
    public void onProceededAfterSslError(WebView view, SslError error) {
 
    	BSslError sslerror = null;
        if (error != null) {
        	sslerror = new SslErrorProxy(error);
        }
        
    	mClient.onProceededAfterSslError(mWebViewGeneric,sslerror);
    } 

    @Override
    public boolean onTextCopied(WebView view){
    	return mClient.onTextCopied(mWebViewGeneric);
    }
    
    @Override
    public boolean shouldOpenFlash(WebView view,String url) {  
    	return mClient.shouldOpenFlash(mWebViewGeneric,url);
    } 
    
    @Override
    public void onSecurityCheckResult( WebView view,String url, WebViewClient.SecurityInfo info ) {
    	// A null info reaches the client as null; website info is converted only when the engine
    	// supplies it.
    	BWebViewClient.BSecurityInfo binfo = null;
        if (info != null) {
        	binfo = new BWebViewClient.BSecurityInfo();
        	binfo.setSecurityLevel(SecurityLevelProxy.toGeneric(info.getSecurityLevel()));
        	WebViewClient.WebSiteInfo webinfo = info.getWebSiteInfo();
        	if(webinfo != null){
        		BWebViewClient.BWebSiteInfo bwebSiteinfo = new BWebViewClient.BWebSiteInfo(WebSiteTypeProxy.toGeneric(webinfo.getWebSiteType()),webinfo.getWebSiteName());
        		binfo.setWebSiteInfo(bwebSiteinfo);
        	}
        }
    	mClient.onSecurityCheckResult(mWebViewGeneric,url, binfo);
    } 

    @Override
    public void onKeywordExtension( WebView view, String url, String keyword_list ) {
    	mClient.onKeywordExtension( mWebViewGeneric, url, keyword_list);
    } 
    
    @Override
    public boolean shouldKeywordExtension( WebView view,String url ) {
    	return mClient.shouldKeywordExtension(mWebViewGeneric, url);
    } 

    @Override
    public void onReceivedClientCertRequest( WebView view,ClientCertRequestHandler handler , String host_and_port) { 
    	// Wrapped without a null check, unlike the HTTP auth and SSL handlers.
    	BClientCertRequestHandler handlerg = new ClientCertRequestHandlerProxy(handler);
    	mClient.onReceivedClientCertRequest(mWebViewGeneric, handlerg, host_and_port);
    }

    @Override
    public boolean onSupportsForceZoomScale( WebView view) {  
    	return mClient.onSupportsForceZoomScale(mWebViewGeneric);
    } 
  
    @Override
    public boolean canHandleImage(WebView view,String url , String user_agent , String referer) {
    	if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"canHandleImage");
		// Withdraws the white-screen timeout in the same way as first paint before asking the
		// client.
		if(enableWhiteScreenTimer)
    	{
    		if(mWhiteScreenTask!=null)
    		{
    			if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"canHandleImage myTask!=null");
    			mWhiteScreenTask.cancel();
    			mWhiteScreenTask.destroy();
    			if(mMainFrameId!=-1)
    			{
    				BlinkSettings.removeMainFrameIdInfo(mMainFrameId);	
    				mMainFrameId = -1;
    			}
    			mWhiteScreenTask = null;
    		}
    	}
    	
    	return mClient.canHandleImage(mWebViewGeneric, url, user_agent, referer);
    } 

    @Override
    public void onUpdateTextFieldNextPreStatus(WebView view,boolean canNext,boolean canPre) {
    	mClient.onUpdateTextFieldNextPreStatus(mWebViewGeneric, canNext, canPre);
    }

    @Override
    public void onDisplaySoftKeyboard(WebView view) {
    	// Exceptions from the client are printed instead of being passed back to the engine;
    	// onHideSoftKeyboard does the same.
    	try{
    	mClient.onDisplaySoftKeyboard(mWebViewGeneric);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    @Override
    public void onHideSoftKeyboard(WebView view) {
    	try{
        mClient.onHideSoftKeyboard(mWebViewGeneric);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    
    /**
     * An enum without constants, used only as a holder for static converters between the engine's
     * and the wrapper's website types.
     */
    enum WebSiteTypeProxy { 
		;
		
		static BWebViewClient.BWebSiteType toGeneric( WebViewClient.WebSiteType level ){
			// BANK, PAYMENT and EBUSINESS map to their twins; any other value, null included,
			// becomes UNCERTAIN.
			if( WebViewClient.WebSiteType.BANK == level )
				return BWebViewClient.BWebSiteType.BANK;
			else if( WebViewClient.WebSiteType.PAYMENT == level )
				return BWebViewClient.BWebSiteType.PAYMENT;
			else if( WebViewClient.WebSiteType.EBUSINESS == level )
				return BWebViewClient.BWebSiteType.EBUSINESS;
			else 
				return BWebViewClient.BWebSiteType.UNCERTAIN;
		}
		
		static WebViewClient.WebSiteType toZeus( BWebViewClient.BWebSiteType level ){
			// The reverse mapping, with the same UNCERTAIN fallback for unknown or null input.
			if( BWebViewClient.BWebSiteType.BANK == level )
				return WebViewClient.WebSiteType.BANK;
			else if( BWebViewClient.BWebSiteType.PAYMENT == level )
				return WebViewClient.WebSiteType.PAYMENT;
			else if( BWebViewClient.BWebSiteType.EBUSINESS == level )
				return WebViewClient.WebSiteType.EBUSINESS;
			else 
				return WebViewClient.WebSiteType.UNCERTAIN;
			
		}
	};
    
    /**
     * Holds static converters for security levels in both directions; null or any level not listed
     * maps to UNCERTAIN.
     */
    enum SecurityLevelProxy {
        ;
        
		static BWebViewClient.BSecurityLevel toGeneric( WebViewClient.SecurityLevel level ){
			if( WebViewClient.SecurityLevel.SECURE == level )
				return BWebViewClient.BSecurityLevel.SECURE;
			else if( WebViewClient.SecurityLevel.DANGEROUS == level )
				return BWebViewClient.BSecurityLevel.DANGEROUS;
			else if( WebViewClient.SecurityLevel.UNCERTAIN == level )
				return BWebViewClient.BSecurityLevel.UNCERTAIN;
			else 
				return BWebViewClient.BSecurityLevel.UNCERTAIN;
		}
		
		static WebViewClient.SecurityLevel toZeus( BWebViewClient.BSecurityLevel level ){
			if( BWebViewClient.BSecurityLevel.SECURE == level )
				return WebViewClient.SecurityLevel.SECURE;
			else if( BWebViewClient.BSecurityLevel.DANGEROUS == level )
				return WebViewClient.SecurityLevel.DANGEROUS;
			else if( BWebViewClient.BSecurityLevel.UNCERTAIN == level )
				return WebViewClient.SecurityLevel.UNCERTAIN;
			else 
				return WebViewClient.SecurityLevel.UNCERTAIN;
			
		}
    };
    
    
    /**
     * An inner, non-static class, so it reads and writes the proxy's frame id, page flags and
     * probe flag from the timer thread.
     */
    public class MainResourceTimeout extends TimerTask{
        
    	private Context mContext = null;
    	private WebView mView = null;
    	private String mInfo = null;
    	private String mUrl = null;
    	/**
    	 * Connect and read limits, 5 s and 10 s, for the report request only; the probe below sets
    	 * no timeouts of its own.
    	 */
    	private static final int READ_TIMEOUT     = 10 * 1000;
        private static final int CONN_TIMEOUT     = 5 * 1000;

    	/**
    	 * The info string is built at page start and grows with fields while run composes the
    	 * report.
    	 */
    	public MainResourceTimeout(Context context,String info,String url){
    		mInfo = info;
    		mUrl = url;
    		mContext = context;
    	}
    	
    	/**
    	 * Purges this task, which every caller has cancelled or run, from the static timer; tasks
    	 * of other proxies stay.
    	 */
    	public void destroy()
    	{
        	timer.purge();
    	}
    	
		@Override
		public void run() {
			// A destroyed wrapper, a missing context or a paused view each skip the report after a
			// log line; every path still reaches destroy.
			if(mWebViewGeneric!=null && mWebViewGeneric.isDestroyed())
			{
				Log.d(LOG_TAG,"mView.isDestroyed");
			}
			else if(mContext==null || mContext.getApplicationContext()==null)
			{
				Log.d(LOG_TAG,"mContext == null");
			}
			else
			{
				boolean paused = false;
				try
				{
					// If isPaused throws, the view is treated as not paused and the report goes
					// ahead.
					if(mWebViewGeneric!=null && mWebViewGeneric.isPaused())
					{
			    		Log.d(LOG_TAG,"mView.isPaused because of app");
			    		paused = true;
					}
				}
				catch(Exception e)
				{
					Log.d(LOG_TAG,"isPaused() failed, " + e.toString());
				}
				
				if(!paused)
				{
					// The two listed pages never produce a report.
					if(mUrl.indexOf("m.baidu.com/static/searchbox/common/prelink.html") < 0 
							&& mUrl.indexOf("m.baidu.com/static/search/bdbrowser/antihijack.html") < 0)
					{
						String url = "https://kernel-stats.example/kw?type=t5timing_white_screen&etag=";
				    	Log.d(LOG_TAG,"mainresourcetimeout"+mMainFrameId);
						try {
						// The referrer and info are read before the id's entry is removed just
						// below, and the id is set to -1 so later callbacks do not remove it
						// again.
						String referrer = BlinkSettings.getMainFrameIdReferrer(mMainFrameId);
						if(BlinkSettings.getPFLogEnabled()) Log.d(LOG_TAG,"referrer1 "+referrer);
						
						String idStr = BlinkSettings.getMainFrameIdInfo(mMainFrameId);
						Log.d(LOG_TAG,"idStr "+idStr);
						if(mMainFrameId!=-1)
						{
							BlinkSettings.removeMainFrameIdInfo(mMainFrameId);
							mMainFrameId = -1;
						}
						
						if(mPageFinished)
						{
							mInfo += "&pfinished=1";
						}
						else
						{
							mInfo += "&pfinished=0";
						}

				    	// Any value but "false", absent included, enables the report;
				    	// "sdk_response" controls only the probe. Example: monitor "false" sends
				    	// nothing, while sdk_response "false" sends a report without an
				    	// sdk_response field.
				    	String value = WebSettingsGlobalBlink.GetCloudSettingsValue("white_screen_monitor_blink");
				    	if(value==null || !value.equals("false"))
				    	{
					    	value = WebSettingsGlobalBlink.GetCloudSettingsValue("sdk_response");
					    	if(value==null || !value.equals("false"))
					    	{
						    	//尝试发生一个请求
						    	Thread  t = new Thread(){
									@Override
									public void run() {
										Log.d(LOG_TAG,"requestForTest  ");
										try {
											HttpGet httpGet = new HttpGet(mUrl);
											DefaultHttpClient client = new DefaultHttpClient();
											client.execute(httpGet);
											client.getConnectionManager().shutdown();
											Log.d(LOG_TAG," responded = true");
											responded = true;
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
						    	};    							
						    	// Cleared before the probe starts, so a true left over from an
						    	// earlier probe cannot count.
						    	responded = false;
						    	t.start();
						    	// 最多等待约3秒
						    	int count = 0;
						    	while(!responded&&count<3000){
						    		Thread.sleep(1000);
						    		if(!responded)count+=1000;
						    	}
						    	// Appends the literal true or false as it stands when the wait
						    	// ends.
						    	mInfo += "&sdk_response=";
						    	mInfo += responded;
					    	}
							if(mFirstLayout)
							{
								mInfo += "&firstlayout=1";
							}
							else
							{
								mInfo += "&firstlayout=0";
							}
							// idStr is appended as it stands; a null value adds the text "null".
							mInfo+=idStr;
					        // The whole info string is encoded and sent as the value of etag.
					        url = url + SdkLog.encodeLog(mInfo); 
					        HttpUtils.OnNetListener checkListener = new CheckListener();
					        HttpUtils link = new HttpUtils(
					        		mContext.getApplicationContext(), url, checkListener);
					        link.setConnTimeOut(CONN_TIMEOUT);
					        link.setReadTimeOut(READ_TIMEOUT);
					        // The page URL goes in the referer header, and the referrer stored for
					        // the main frame goes in X-Referer.
					        link.addHeader("referer", mUrl);
                            link.addHeader("X-Referer", referrer);
					        // Issues the report request through HttpUtils, with CheckListener
					        // deciding whether to read the reply.
					        link.download();
				    	}
						
						} catch (Exception e) {
							// Any failure while building or sending the report is printed; destroy
							// still runs afterwards.
							e.printStackTrace();
						}
						
					}
					else
					{
						Log.d(LOG_TAG,"mUrl black list");
					}
				}
				
			}
				// Runs on every path, including the skipped ones.
				destroy();
		}
		/**
		 * Accepts only 200 or a redirect code, and only logs the size of each data chunk, so the
		 * reply body is never kept.
		 */
		private class CheckListener implements HttpUtils.OnNetListener {

			// 如果服务器返回错误码, 这里返回false,则不再去读取的数据, 避免资源泄漏.
			public boolean onResponseCode(int responseCode) {
				// Example: 200 returns true, while 404 returns false and stops the read.
				return (responseCode == HttpURLConnection.HTTP_OK) || HttpUtils.isRedirectCode(responseCode);
			}

			public boolean onReceivedHeaders(Map<String, List<String>> headers) {	
				return true;
			}

			public boolean onReceivedData(byte[] data, int pos, int len) {
				Log.d(LOG_TAG,"onReceivedData "+len);
				return true;
			}

			public boolean onConnShutdown() {
				return true;
			}

			public boolean onConnStart() {
				return true;
			}
			
		}

    } 
   
}
