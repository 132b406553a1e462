/*
 * Shows one web page with the same settings, loading dialog, cookie copy and URL allow list as the
 * exam web view. It is reached through launch, which routes an app URI with ARouter and passes the
 * title and URL as string extras; onCreate reads both extras itself. Unlike the exam web view,
 * pages loaded from file URLs are denied access to other files and origins.
 */
package com.alnevia.app.exam;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.net.HttpCookie;
import java.util.List;

public class VoteWebViewShowActivity extends BaseActionbarActivity {

    public final static String KEY_URL = "url";
    public final static String KEY_TITLE = "title";

    private WebView webView;

    /**
     * Package-private so the injector in this package can assign them; onCreate also sets them
     * from the intent.
     */
    String url;
    String title;

    LoadingDialog loadingDialog = null;

    /**
     * Needs no Context, since the router builds the request from the URI. The extra keys match
     * those onCreate reads, and which screen opens depends on the route registered for the URI.
     */
    public static void launch(String title, String url) {
        Uri uri = Uri.parse("app://app.example/vote/preview");

        ARouter.getInstance().build(uri).withString("title", title).withString("url", url).navigation();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_show);
        // Reading the extras here sets the fields whether or not the injector has run; either
        // extra is null if the caller left it out.
        title=getIntent().getStringExtra("title");
        setTitleText(title);
        url = getIntent().getStringExtra("url");
        setTitleText(title);
        LogUtil.log("WebView", "mUrl -------------- : " + url);

        loadingDialog = LoadingDialog.create(this);
        // Shown before the load and closed in onPageFinished, or right away when the URL is
        // refused.
        loadingDialog.show();

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Scale 0 leaves the starting zoom to the WebView, so the wide viewport and overview
        // settings fit the page.
        webView.setInitialScale(0);

        WebSettings webSettings = webView.getSettings();
        // GBK decodes pages that declare no charset.
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        webSettings.setJavaScriptEnabled(true);//使能JavaScript方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 数据库API (HTML5)
        webSettings.setDatabaseEnabled(true);
        // 存储API (HTML5)
        // 设置是否开启 DOM storage API 功能。
        webSettings.setDomStorageEnabled(true);

        // 是否支持多窗体
        webSettings.setSupportMultipleWindows(true);

        // 是否允许缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);


        webView.setWebChromeClient(new WebChromeClient());

        // The file-URL setters exist only from API 16. Here they deny file pages access to other
        // files and origins, while content URLs stay allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            // Logs the alert and its page URL, then lets the default handling show it.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                LogUtil.log("WebView", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                loadingDialog.dismiss();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // Always returns true, so listed URLs are loaded again in this view and any other
            // navigation is dropped without notice.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // 检查白名单
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

        });

        // Copied before the first load so its request carries the cookies.
        syncCookie();
        if (AppUtils.isWhiteListUrl(url)) {
            webView.loadUrl(url);
        } else {
            // A refused URL loads nothing; only the dialog is closed.
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets each stored cookie as a bare name=value pair on the portal base URL, so the WebView
     * keeps it as a session cookie there. On API 21 and up, flush writes it to storage. On older
     * releases, CookieSyncManager syncs it; it is created first because its getInstance needs
     * that.
     */
    public void syncCookie() {
        List<HttpCookie> cookies = new CookieStore(this).getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager =
                CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            String cookieString = cookie.getName() + "=" + cookie.getValue();
            cookieManager.setCookie("http://app.example:8080/portal/", cookieString);
            Log.i("WebView", "cookie : " + cookie.getName());

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
