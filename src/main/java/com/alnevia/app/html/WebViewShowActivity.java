/*
 * Shows a page in the platform WebView, loading it only when canOpen allows it: a whitelisted
 * address, or a bundled asset page whose path has no ".." segment. Stored login cookies are copied
 * to the page's origin before the first load, except for asset pages. Every link click is checked
 * by the same canOpen rule and reloaded by hand or dropped, and Up or Back walk the history before
 * closing.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.net.HttpCookie;
import java.util.List;

/**
 * 通用网页: 显示"url"(标题"title")。白名单内的网址和应用自带的页面(file:///android_asset/)
 * 可以打开，其他网址不加载。
 */
public class WebViewShowActivity extends BaseActionbarActivity {

    public final static String KEY_URL = "url";
    public final static String KEY_TITLE = "title";

    /** 应用自带页面的前缀 */
    public final static String ASSET_PREFIX = "file:///android_asset/";

    private WebView webView;
    private String url;

    /**
     * Shown only when the launch address is allowed, dismissed after each finished page or in
     * onDestroy.
     */
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_show);

        setTitleText(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));
        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        LogUtil.log("WebView", "mUrl -------------- : " + url);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 0 leaves the first zoom level to the WebView's default.
        webView.setInitialScale(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Turned on here, but no geolocation permission callback is set on this WebView.
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 自带页面会读取同目录下的其他文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowContentAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("WebView", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Without a client that overrides loading, clicks could leave the canOpen rule.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Allowed links load in place; anything else, such as a tel: link, is dropped.
                if (canOpen(url)) {
                    view.loadUrl(url);
                }
                // Returning true in every branch keeps all navigation under this check.
                return true;
            }
        });

        // Runs before the first load so its request already carries the cookies.
        syncCookie();
        // A blocked or empty address leaves the page blank and the dialog hidden.
        if (canOpen(url)) {
            loadingDialog.show();
            webView.loadUrl(url);
        }
    }

    /**
     * 自带页面或白名单内的网址
     */
    static boolean canOpen(String url) {
        // Null or empty addresses are never opened.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Bundled pages skip the whitelist and are checked by path instead.
        if (url.startsWith(ASSET_PREFIX)) {
            String path = Uri.parse(url).getPath();
            return path != null && !("/" + path.replace('\\', '/') + "/").contains("/../");
        }
        // Any other scheme or host goes to the app's whitelist.
        return AppUtils.isWhiteListUrl(url);
    }

    /**
     * 把cookie同步到WebView
     */
    public void syncCookie() {
        // Asset pages have no web origin, so no cookies are copied for them.
        if (TextUtils.isEmpty(url) || url.startsWith(ASSET_PREFIX)) {
            return;
        }
        List<HttpCookie> cookies = new CookieStore(this).getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        Uri uri = Uri.parse(url);
        String domain = uri.getScheme() + "://" + uri.getAuthority() + "/";
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            // Only name and value are set, without expiry or path.
            cookieManager.setCookie(domain, cookie.getName() + "=" + cookie.getValue());
            Log.i("WebView", "cookie : " + cookie.getName());
        }
        // From Lollipop on, flush writes cookies to storage; older versions rely on the
        // CookieSyncManager sync below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up first goes back a page; only when there is no history does the base class handle it.
        if (item.getItemId() == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the WebView destroyed before the base class finishes tearing
        // down.
        loadingDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
