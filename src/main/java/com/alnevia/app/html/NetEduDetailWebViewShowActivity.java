/*
 * Shows a page in the com.tencent.smtt WebView. It is opened through the daren route that launch
 * builds, and ARouter injection fills url, title and reload at the start of onCreate. The url
 * extra holds Base64 text, which onCreate decodes as UTF-8 and loads after the stored cookies are
 * copied to the WebView. Requests that fail AppUtils.isWhiteListUrl get empty responses, daren
 * links go to ARouter and other whitelisted links load in place. When reload is 1, the page's
 * reloadData() is called after each finished page and on each resume.
 */
package com.alnevia.app.html;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.util.List;

/**
 * 通过链接的方式peg 显示请栏目内容的webviews
 *
 */
public class NetEduDetailWebViewShowActivity extends BaseActionbarActivity {
	public static final String KEY_URL= "url";
	public static final String KEY_TITLE= "title";
	/**
	 * Holds the Base64 text of the page URL, not the URL itself; launch passes its argument
	 * unchanged, so callers must encode it.
	 */
	String url;
	String title;
	/**
	 * Only the value 1 turns on the reloadData() calls; launch never sets it, so it stays 0 on
	 * that path.
	 */
	int reload = 0;
	LoadingDialog progressDialog = null;

	private WebView webView;

	public static void launch(String url, String title) {
		Uri uri = Uri.parse("daren://app.portal.example/netedu/detail");
		ARouter.getInstance()
				.build(uri)
				.withString(KEY_URL, url)
				.withString(KEY_TITLE, title)
				.navigation();
	}

	/**
	 * Runs on every resume, including the first one right after onCreate, when the page may still
	 * be loading; reloadData must be a function the loaded page defines.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (reload == 1) {
			webView.evaluateJavascript("reloadData()", null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tbs_web_view_show);
		// Must come first, because it fills url, title and reload, which the rest of onCreate
		// reads.
		ARouter.getInstance().inject(this);

		setTitleText(title);

		LogUtil.log("webview", "mUrl -------------- : " + url);

		progressDialog = LoadingDialog.create(this);
		progressDialog.setCancelable(true);

		webView = (WebView) findViewById(R.id.webview);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setInitialScale(0);

		WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("GBK");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setSupportZoom(true);
		// To Enable and Disable Geolocation
		settings.setGeolocationEnabled(true);

		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 启用数据库
		settings.setDatabaseEnabled(true);
        // 开启DomStorage缓存
        settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient());

		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowContentAccess(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		}

		// Replaces the plain WebChromeClient set above, so only this logging client stays in
		// effect.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
				LogUtil.log("webview", "onJsAlert -------------- " + s1 + "| " + s);
				return super.onJsAlert(webView, s, s1, jsResult);
			}

		});
		webView.setWebViewClient(new WebViewClient() {

			// A null request or empty URL passes through unchecked. Otherwise a URL off the
			// whitelist, compared as given without lowercasing, gets an empty response and is not
			// fetched.
			@Override
			public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView,
					WebResourceRequest webResourceRequest) {
				if (webResourceRequest != null && !TextUtils.isEmpty(webResourceRequest.getUrl().toString())) {
					if (!AppUtils.isWhiteListUrl(webResourceRequest.getUrl().toString())) {
						return new WebResourceResponse(null, null, null);
					}
				}
				return super.shouldInterceptRequest(webView, webResourceRequest);
			}

			@Override
			public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
				progressDialog.dismiss();
				if (reload == 1) {
					// Uses the activity's webView field rather than the callback parameter.
					NetEduDetailWebViewShowActivity.this.webView.evaluateJavascript("javascript:reloadData()", null);
				}
			}

			// Returns true in every branch, so the WebView never navigates on its own. daren URIs
			// open the matching ARouter route with this activity as context, whitelisted URLs are
			// loaded here and anything else is ignored.
			@Override
			public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
				LogUtil.log("webview", "url -------- shouldOverrideUrlLoading " + url);

				Uri uri = Uri.parse(url);

				if ("daren".equalsIgnoreCase(uri.getScheme())) {
					ARouter.getInstance().build(uri).navigation(NetEduDetailWebViewShowActivity.this.context);
				} else if (AppUtils.isWhiteListUrl(url)) {
					webView.loadUrl(url);
				}
				return true;
			}
		});

		syncCookie(); // 把cookie同步到WebView

		try {
			String deString = new String(Base64.decode(url, Base64.DEFAULT), "utf-8");
			webView.loadUrl(deString);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the base class finishes destruction; onResume does not run again after
		// this point.
		webView = null;
	}

	/**
	 * 把cookie同步到WebView
	 */
	public void syncCookie() {
		// Each stored cookie becomes a bare name=value pair under one fixed portal address. The
		// manager is synced once when it is created and again after all writes.
		CookieStore cookieStore = new CookieStore(this);
		List<HttpCookie> cookies = cookieStore.getCookies();
		CookieSyncManager.createInstance(this).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		for (int i = 0; i < cookies.size(); i++) {
			HttpCookie cookie = cookies.get(i);
			String cookieString = cookie.getName() + "=" + cookie.getValue();
			cookieManager.setCookie("http://app.portal.example:8080/portal/", cookieString);
			Log.i(">>>>>", "cookie : " + cookie.getName());
		}
		CookieSyncManager.getInstance().sync();
	}
}
