/*
 * Shows a page in the com.tencent.smtt WebView and keeps it to hosts that AppUtils.isWhiteListUrl
 * accepts. Resource requests outside that list get an empty response, navigation to other hosts is
 * dropped, and tel: links go to the phone app. Every load the code starts sends the app and user
 * headers from getHeaders. The page's own title replaces the share title. Each finished page
 * becomes currentUrl and refreshes the menu, whose share item appears only when the caller passed
 * KEY_CANSHARE true. Back and home walk the web history, and stored cookies are copied in before
 * the first load.
 */
package com.alnevia.app.html;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.ui.ImageShowActivity;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CxsDetailWebViewShowActivity extends BaseActionbarActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    /**
     * Boolean extra read once in onCreate; it decides whether onPrepareOptionsMenu shows the share
     * item.
     */
    public static final String KEY_CANSHARE = "KEY_CANSHARE";
    LoadingDialog loadingDialog = null;
    private WebView webView;
    private String url;
    /**
     * Starts as the title extra and is overwritten by any page title that does not begin with
     * "http". It serves as both share title and share text.
     */
    private String shareTitle;
    private boolean canShare = false;
    private boolean pageLoaded = false;
    /**
     * The last URL that finished loading, starting as the url extra. share() uses this field
     * instead of url.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web_view_show);
        shareTitle = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        setTitleText(shareTitle);
        canShare = AppUtils.getExtra(KEY_CANSHARE, Boolean.class, getIntent());
        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        currentUrl = url;
        LogUtil.log("dev", "mUrl -------------- : " + (url));

        loadingDialog = LoadingDialog.create(this);
        // The user can dismiss the dialog; onPageFinished also dismisses it.
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setInitialScale(1);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setSupportZoom(true);
        settings.setCacheMode(webView.getSettings().LOAD_NO_CACHE);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView arg0, String arg1) {
                super.onReceivedTitle(arg0, arg1);
                if (!TextUtils.isEmpty(arg1) && !arg1.startsWith("http")) {
                    shareTitle = arg1;
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("dev", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // Requests to hosts outside the whitelist get an empty response
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A request with empty URL text skips the whitelist check and loads normally.
                if (request != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    if (!AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                        // The empty response, with no MIME type, encoding or data stream, answers
                        // the request in place of the network.
                        return new WebResourceResponse(null, null, null);
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle extraInfo) {
                // Same whitelist filter for the overload that also receives extra info, so both
                // entry points block the same hosts.
                if (request != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    if (!AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                        return new WebResourceResponse(null, null, null);
                    }
                }

                return super.shouldInterceptRequest(view, request, extraInfo);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A load with any certificate error is cancelled, so that page or resource is not
                // shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.log("dev", "url --111111------ shouldOverrideUrlLoading " + url);
                // Records the URL the view actually reached, so share() sends the page on screen
                // and not the launch URL.
                currentUrl = url;
                pageLoaded = true;
                // Forces onPrepareOptionsMenu to run again, which re-applies the share item's
                // visibility.
                invalidateOptionsMenu();
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: URIs are opened through ACTION_VIEW in the phone app and never loaded in
                // the web view.
                if ("tel".equals(Uri.parse(url).getScheme())) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CxsDetailWebViewShowActivity.this.startActivity(i);
                    return true;
                }
                if (!AppUtils.isWhiteListUrl(url)) {
                    // Returning true without loading drops the navigation, and the current page
                    // stays shown.
                    return true;
                } else {
                    // Allowed links are loaded by hand so they carry the getHeaders values, which
                    // default in-page navigation would not add.
                    view.loadUrl(url, getHeaders());
                }
                // Always true: the web view never handles a navigation on its own.
                return true;
            }
        });
        syncCookie();
        webView.addJavascriptInterface(this, "Android");
        // The first load gets the same headers, and the cookies synced just above go with it.
        webView.loadUrl(url, getHeaders());
    }

    private Map<String, String> getHeaders() {
        // A new map is built on each call, so user_id reflects whoever is logged in at that
        // moment. Without a login, the header is left out.
        Map<String, String> headers = new HashMap<String, String>();

        String app_ver = AppUtils.getAppVersion(this);

        headers.put("client_identify", "portal-ehome/1.0");
        headers.put("User-Agent", "portal-android/1.0");
        headers.put("native_type", "Android");
        headers.put("app_ver", app_ver);
        UserVo login = UserVo.getLoginUserInfo(this);
        if (null != login) {
            headers.put("user_id", login.getUser_id());
        }
        return headers;
    }

    @JavascriptInterface
    public void openImage(int i, String urls) {
        System.out.println(i + " dev==index=========" + urls);

        String[] imgUrl = urls.split(",");
        Intent intente = new Intent(this, ImageShowActivity.class);
        intente.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getPictureDir());
        intente.putExtra("com.alnevia.zsyw.IMAGES", imgUrl);
        intente.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", i);
        startActivity(intente);
    }

    @JavascriptInterface
    public void showImages(String url) {
        Log.e("dev", "showImages urls--------------" + url);
        String[] imgUrl = url.split(",");

        Intent intente = new Intent(this, ImageShowActivity.class);
        intente.putExtra("com.alnevia.zsyw.IMAGES", imgUrl);

        startActivity(intente);
    }

    public void syncCookie() {
        // Copies each stored cookie as name=value under the fixed portal base URL. With an empty
        // store, only the sync runs.
        final List<HttpCookie> cookies = new CookieStore(this).getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            final HttpCookie cookie = cookies.get(i);
            String cookieString = cookie.getName() + "=" + cookie.getValue();
            cookieManager.setCookie("http://app.portal.example:8080/portal/", cookieString);
            Log.i(">>>>>", "cookie : " + cookie.getName());
        }
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                share();
                break;
            case android.R.id.home:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history and leaves the activity only when no earlier page
        // remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is always inflated; onPrepareOptionsMenu only changes its visibility.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem share = menu.findItem(R.id.share);
        // Follows canShare, which is fixed at creation, so each menu refresh after a page load
        // gives the same result.
        if (canShare) {
            share.setVisible(true);
        } else {
            share.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void share() {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setText(shareTitle);
        // Shares the last finished page, not the launch URL, as the image URL, link and site URL.
        String imageUrl = currentUrl;
        oks.setImageUrl(imageUrl);
        Bitmap itemIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        // The app icon file is saved only when missing, so later shares reuse it.
        File pic = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!pic.exists()) {
            try {
                BitmapUtil.saveBitmap(itemIcon, AppUtils.buildPicturePath("wx_launcher", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(pic.getAbsolutePath());

        oks.setUrl(imageUrl);
        oks.setSiteUrl(imageUrl);
        oks.show(this);
    }
}
