/*
 * Shows a fixed portal page in an Android WebView and lets that page's scripts open native screens
 * through this activity. Page requests and link clicks only go through when
 * `AppUtils.isWhiteListUrl` accepts the URL. Requests that fail the check get an empty response,
 * and link clicks that fail it are dropped. Page scripts reach this activity as the object
 * "Android" and can open the branch list, open the list screen, or switch the view to a bundled
 * asset page. The back key and the action-bar home button step back through web history before
 * falling back to default handling. On destroy, the shared WebView cookie store is emptied and the
 * view is stripped of its clients, JavaScript and cache.
 */
package com.alnevia.app.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.branch.MapZhiShuBranchListActivity;
import com.alnevia.app.ehome.new_csx.CxsListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.net.HttpCookie;
import java.util.List;

public class CxsMapWebViewShowActivity extends BaseActionbarActivity {

    /**
     * 存放页面url的key
     */
    public static final String KEY_URL = "url";
    /**
     * 存放页面title的key
     */
    public static final String KEY_TITLE = "title";

    /**
     * webview
     */
    private WebView webView;

    /**
     * Page loaded by `onCreate` and again by `refresh()`; it is set once in `onCreate`.
     */
    private String reloadUrl;

    /**
     * Error panel that `refresh()` hides before reloading; it is bound by `ButterKnife.bind` in
     * `onCreate`.
     */
    @Bind(R.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    @Bind(R.id.data_list_refresh_btn)
    Button mDataListRefreshBtn;

    LoadingDialog loadingDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view_show);
        // Binding has to follow `setContentView`, because ButterKnife looks the views up in the
        // layout that call inflates.
        ButterKnife.bind(this);

        // Initial title from the intent; `onPageFinished` replaces it with the loaded document's
        // title.
        String title = AppUtils.getExtra(KEY_TITLE, String.class, this.getIntent());
        setTitleText(title);

        reloadUrl = "http://app.portal.example:8080/portal/" + "/jls_cxs/jilins.html";
        LogUtil.log("wjl", "mUrl -------------- : " + reloadUrl);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A scale of 0 leaves the initial zoom to the WebView, which then follows the
        // wide-viewport and overview settings below.
        webView.setInitialScale(0);
        WebSettings webSettings = webView.getSettings();
        // GBK is used only for pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setUseWideViewPort(true); //将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // The next `setWebChromeClient` call replaces this client, so only the alert-logging
        // client stays in effect.
        webView.setWebChromeClient(new WebChromeClient());

        // These file-URL access setters exist from API 16 (JELLY_BEAN), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                LogUtil.log("wjl", "onJsAlert -------------- " + message + "| " + url);
                // After logging, the alert is handled by the default `WebChromeClient` behaviour.
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() { //防止加载网页时调起系统浏览器
            @Override
            @SuppressLint("NewApi") public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // API 21+ path. A non-empty URL that fails the whitelist gets an empty
                // `WebResourceResponse`, so the resource loads as nothing. A null request or an
                // empty URL falls through to the default loader.
                if (request != null && !TextUtils.isEmpty(request.getUrl().toString()) && !AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urlstr) {
                // Pre-API-21 path: the URL is lowercased before the whitelist check, and the
                // lowercased form is what gets passed on.
                String l = urlstr.toLowerCase();
                if (!AppUtils.isWhiteListUrl(l)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, l);
            }

            @Override public void onPageFinished(WebView view, String url) {
                CxsMapWebViewShowActivity.this.setTitleText(view.getTitle());

                LogUtil.log("wjl", "onPageFinished =====dfdf");
            }

            @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Returning true in every case means no click ever reaches an outside browser.
            // Whitelisted URLs are loaded into this same view by hand; all others are silently
            // ignored.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Exposes this activity's `@JavascriptInterface` methods to page scripts as
        // `window.Android`.
        webView.addJavascriptInterface(this, "Android");

        // The load happens only after both clients are installed, so the very first request is
        // already filtered.
        webView.loadUrl(reloadUrl);
    }

    /**
     * Hides the error panel, shows the WebView again, and reloads the fixed page.
     */
    @OnClick(R.id.data_list_refresh_btn) public void refresh() {
        mNetErrorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(reloadUrl);
    }

    /**
     * Called from page JavaScript. It packs `pid` and `orgname` into a Bundle and opens
     * `MapZhiShuBranchListActivity` through `AppUtils.openActivity`.
     */
    @JavascriptInterface
    public void openZhiShu(String pid, String orgname) {
        Log.e("wjl", "code--------------" + pid);

        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("orgname", orgname);
        AppUtils.openActivity(CxsMapWebViewShowActivity.this, MapZhiShuBranchListActivity.class, bundle);
    }

    /**
     * Same as `openZhiShu`, but the Bundle goes to `CxsListActivity`.
     */
    @JavascriptInterface
    public void openCxsList(String pid, String orgname) {
        Log.e("wjl", "code--------------" + pid);

        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("orgname", orgname);
        AppUtils.openActivity(CxsMapWebViewShowActivity.this, CxsListActivity.class, bundle);
    }

    @JavascriptInterface
    public void gotoUrl(String url) {
        // The `url` argument is only logged; the view is always pointed at the bundled
        // `changchun.html` asset.
        Log.e("wjl", "url--------------" + url);

        // Interface calls arrive on a WebView background thread, while `WebView` methods must run
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override public void run() {

                webView.loadUrl("file:///android_asset/new_jls/changchun.html");
            }
        });
    }

    /**
     * 同步一下cookie
     */
    public void syncCookie() {
        // Each cookie in the app's `CookieStore` is copied as a bare "name=value" pair under the
        // portal base URL. Domain, path and expiry are not carried over. An empty store results in
        // only the final `sync()` call.
        CookieStore mCookieManager = new CookieStore(this);
        List<HttpCookie> list = mCookieManager.getCookies();

        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < list.size(); i++) {
            HttpCookie c = list.get(i);
            final String cookie = c.getName() + "=" + c.getValue();

            cookieManager.setCookie("http://app.portal.example:8080/portal/", cookie);

            Log.i(">>>>>", "cookie : " + c.getName());
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * The home button moves back one page when history exists and consumes the event. Otherwise it
     * falls through to the base activity's handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key navigates web history first; the activity's default back handling runs only
        // when there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Runs after `super.onDestroy()`, while the `webView` reference is still set.
        clearWebviewCache(this, webView);
    }

    /**
     * Removes every cookie in the process-wide WebView cookie store, not just this page's cookies.
     * It then detaches both clients, turns JavaScript off, and clears the cache including disk
     * files. `createInstance` must run before `CookieSyncManager.getInstance()` is used.
     */
    public static void clearWebviewCache(Context context, WebView webView) {
        // 清除当前WebView的缓存
        CookieSyncManager.createInstance(context);
        android.webkit.CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }
}
