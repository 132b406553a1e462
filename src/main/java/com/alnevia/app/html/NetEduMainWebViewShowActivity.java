/*
 * Shows a page in the com.tencent.smtt WebView; ARouter injects url, title and reload from the
 * daren route that launch builds. Here url is a plain address, and onCreate appends the logged-in
 * user's user_id when it is absent, plus a millisecond timestamp, before loading. Resource
 * requests off the whitelist get empty responses, daren links open ARouter routes and whitelisted
 * links load in place. Back and home step through web history before the base class handles them.
 * A reload value of 1 calls the page's reloadData() after each finished page and on each resume.
 */
package com.alnevia.app.html;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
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

import java.net.HttpCookie;
import java.util.List;

/**
 * 通过链接的方式peg 显示请栏目内容的webviews
 *
 */
public class NetEduMainWebViewShowActivity extends BaseActionbarActivity {
	public static final String KEY_URL= "url";
	public static final String KEY_TITLE= "title";
	/**
	 * A plain page URL, not Base64; onCreate adds query parameters to it.
	 */
	String url;
	String title;
	/**
	 * The value 1 turns on the reloadData() calls; launch does not set it, so that path leaves it
	 * at 0.
	 */
	int reload = 0;
	LoadingDialog progressDialog = null;

	private WebView webView;

	private String currentUrl;
	public static void launch(String url, String title) {
		Uri uri = Uri.parse("daren://app.portal.example/netedu/main");
		ARouter.getInstance()
				.build(uri)
				.withString(KEY_URL, url)
				.withString(KEY_TITLE, title)
				.navigation();
	}

	/**
	 * Also fires on the first resume after onCreate, possibly before the page has finished
	 * loading.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (reload == 1) {
			webView.evaluateJavascript("javascript:reloadData()", null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tbs_web_view_show);
		// Fills url, title and reload from the intent; everything below reads them.
		ARouter.getInstance().inject(this);

		setTitleText(title);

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

		// Supersedes the default client set above; this one logs alerts and keeps the default
		// handling.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
				LogUtil.log("webview", "onJsAlert -------------- " + s1 + "| " + s);
				return super.onJsAlert(webView, s, s1, jsResult);
			}

		});
		webView.setWebViewClient(new WebViewClient() {

			// Null or empty request URLs skip the check; any other URL off the whitelist receives
			// an empty response, so nothing is fetched.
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
					NetEduMainWebViewShowActivity.this.webView.evaluateJavascript("javascript:reloadData()", null);
				}
			}

			// Returns true in every branch, so the WebView never navigates on its own. daren URIs
			// open in-app routes, whitelisted URLs are loaded without the added user_id and random
			// parameters, and the rest are ignored.
			@Override
			public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String urlparam) {
				currentUrl = urlparam;
				Uri uri = Uri.parse(urlparam);
				LogUtil.log("webview", "url -------- scheme " + uri.getScheme());
				LogUtil.log("webview", "url -------- scheme " + uri.toString());

				if ("daren".equalsIgnoreCase(uri.getScheme())) {
					ARouter.getInstance().build(uri).navigation(NetEduMainWebViewShowActivity.this.context);
				} else if (AppUtils.isWhiteListUrl(urlparam)) {
					webView.loadUrl(urlparam);
				}

				return true;
			}

		});

		syncCookie(); // 把cookie同步到WebView

		StringBuilder buf = new StringBuilder(url);
		if (url.indexOf('?') != -1) {
			if (url.indexOf("user_id") == -1) {
				buf.append("&user_id=" + UserVo.getLoginUserInfo(this).getUser_id());
			}
		} else {
			buf.append("?user_id=" + UserVo.getLoginUserInfo(this).getUser_id());
		}
		buf.append("&random=" + System.currentTimeMillis());

		LogUtil.log("webview", "mUrl -------------- : " + buf.toString());
		webView.loadUrl(buf.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView = null;
	}


	/**
	 * 把cookie同步到WebView
	 */
	public void syncCookie() {
		// Writes each stored cookie as a bare name=value pair under one fixed portal address, so
		// attributes such as path and expiry are dropped. It syncs once on creation and once after
		// all writes.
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

	/**
	 * Home with web history goes back and consumes the event. Without history the case has no
	 * break and falls into default, which hands the item to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Back walks web history first and reaches the base class only when there is no earlier page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
