/*
 * Shows the bundled province map page in an X5 WebView and lets its script drill down: openZhiShu
 * opens the native branch list for a region, and gotoUrl loads the next map level into the same
 * view. Resource requests, link clicks and gotoUrl all use WebViewShowActivity's canOpen rule, so
 * only whitelisted addresses and bundled pages without ".." in their path load. After each page
 * finishes, the title bar takes the page's own title when it is a real one.
 */
package com.alnevia.app.html;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alnevia.app.R;
import com.alnevia.app.branch.MapZhiShuBranchListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 全省地图概览(X5内核): 显示省地图页面，标题为"title"，页面加载后换成页面标题。
 * 页面通过 Android.openZhiShu(pid, orgname) 打开所点地区的支部列表，
 * 通过 Android.gotoUrl(url) 在本页打开下一级地图(白名单内的网址或应用自带页面)。
 */
public class TBSMapWebViewShowActivity extends BaseActionbarActivity {

    public static final String KEY_TITLE = "title";

    /** 省地图页面 */
    public static final String MAP_URL = "http://app.portal.example:8080/portal/jls_map/jilins.html";

    private WebView webView;

    /**
     * Shown just before the map loads and dismissed after each finished page or in onDestroy.
     */
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web_view_show);
        setTitleText(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A value of 0 leaves the initial scale to the WebView's default behaviour.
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
        webSettings.setDomStorageEnabled(true);
        // The map page runs from a file or web address and these settings let file-based pages
        // reach other files and origins.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("map", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Blocked requests get an empty response; a null request or URL falls through to
                // the default loading.
                if (request != null && request.getUrl() != null && !canOpen(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismissed on every finished page, so later map levels never leave the dialog up.
                loadingDialog.dismiss();
                String title = view.getTitle();
                // Titles beginning with "http" or "file" are usually the address shown when a page
                // has none, so they are skipped.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("file")) {
                    setTitleText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Allowed links are reloaded into this view; others are dropped.
                if (canOpen(url)) {
                    view.loadUrl(url);
                }
                // Returning true every time means the WebView never follows a link by itself.
                return true;
            }
        });

        // Page scripts reach openZhiShu and gotoUrl as window.Android.
        webView.addJavascriptInterface(this, "Android");

        loadingDialog.show();
        webView.loadUrl(MAP_URL);
    }

    /**
     * Kept as one place for this screen's rule, so the map follows exactly what
     * WebViewShowActivity allows.
     */
    static boolean canOpen(String url) {
        return WebViewShowActivity.canOpen(url);
    }

    @JavascriptInterface
    public void openZhiShu(String pid, String orgname) {
        Bundle bundle = new Bundle();
        // The branch list screen reads these two keys.
        bundle.putString("pid", pid);
        bundle.putString("orgname", orgname);
        // Runs on the WebView's script thread and starts the screen from there.
        AppUtils.openActivity(this, MapZhiShuBranchListActivity.class, bundle);
    }

    @JavascriptInterface
    public void gotoUrl(final String url) {
        // The check runs on the script thread, so a rejected address never reaches the UI thread.
        if (!canOpen(url)) {
            return;
        }
        // WebView methods must run on the UI thread, while this method is called from a background
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and Back step back through map levels before closing the screen.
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
        // The dialog is dismissed before the WebView is destroyed so nothing stays attached to a
        // dying window.
        loadingDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
