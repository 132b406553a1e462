/*
 * Displays a web page whose URL, title and share flag arrive as intent extras. It uses a platform
 * WebView and loads the page with custom headers after copying the app's stored cookies into the
 * WebView cookie manager. The WebViewClient gives an empty response to any resource whose
 * lowercased URL fails AppUtils.isWhiteListUrl, hands tel: links to the system and loads
 * whitelisted links in place. Each finished page updates pageTitle, currentUrl and isNewsDetail,
 * and on two news-detail endpoints it injects a script that sends image clicks back to openImage
 * through the "Android" bridge. invalidateOptionsMenu then re-runs onPrepareOptionsMenu, which
 * shows the share item only on those pages when sharing was allowed; shareContent reads the same
 * fields.
 */
package com.alnevia.app.html;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过链接的方式peg 显示栏目内容的webviews
 *
 */
public class LanMuWebViewShowActivity extends BaseActionbarActivity {

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";

    /**
     * Boolean extra read in onCreate; it is unboxed into canShare, so the value obtained for it
     * must not be null.
     */
    public static final String KEY_CANSHARE = "KEY_CANSHARE";

    LoadingDialog progressDialog = null;

    private WebView webView;

    private String url;

    private boolean canShare = false;

    private boolean isNewsDetail = false;

    /**
     * Starts as the launch URL and is replaced by each finished page's URL; shareContent uses it
     * as the shared link.
     */
    private String currentUrl;

    /**
     * Title of the last finished page, used as both title and text when sharing.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web_view_show);

        String title = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        setTitleText(title);
        canShare = AppUtils.getExtra(KEY_CANSHARE, Boolean.class, getIntent());

        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        currentUrl = url;

        LogUtil.log("webview", "mUrl -------------- : " + url);

        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setInitialScale(1);

        WebSettings settings = webView.getSettings();
        // GBK applies only to pages that do not declare their own charset.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // The two file-URL access setters exist only from API level 16, so they are called only on
        // such devices.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("webview", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            // Called off the UI thread for each resource the page requests. A URL that fails the
            // whitelist (checked in lower case) gets an empty response with no MIME type, encoding
            // or body, so it is not fetched. A passing URL falls through to the default, which
            // lets the WebView fetch it normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urlstr) {
                urlstr = urlstr.toLowerCase();
                if (!AppUtils.isWhiteListUrl(urlstr)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, urlstr);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝证书有误的网站
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageTitle = view.getTitle();
                // An empty title, or one containing "list", keeps the title already in the action
                // bar, such as the one passed in KEY_TITLE.
                if (!TextUtils.isEmpty(pageTitle) && !pageTitle.contains("list")) {
                    setTitleText(pageTitle);
                }
                LogUtil.log("webview", "url --111111------ shouldOverrideUrlLoading " + url);

                currentUrl = url;

                // Only these two endpoints count as news details; they get the image-click script
                // and enable the share item.
                if (url.contains("channelNewsFP/gotoChannelNewsById.do")
                        || url.contains("channelNewsFP/getVillageDescribeDetailFP.do")) {
                    isNewsDetail = true;
                    injectImageClickScript();
                } else {
                    isNewsDetail = false;
                }
                // Makes the framework call onPrepareOptionsMenu again, so the share item follows
                // the new isNewsDetail value.
                invalidateOptionsMenu();

                progressDialog.dismiss();
            }

            // Returns true in every branch, so the WebView never navigates on its own. tel: links
            // go to whatever handles ACTION_VIEW for them, whitelisted links are loaded here
            // without the headers from buildHeaders, and other links are dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("tel".equals(scheme)) {
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    LanMuWebViewShowActivity.this.startActivity(it);
                } else {
                    if (AppUtils.isWhiteListUrl(url)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });

        // Must run before the first loadUrl so that the initial request already carries the stored
        // session cookies.
        syncCookie(); // 把cookie同步到WebView

        // Page scripts see this activity as window.Android and can call openImage and showImages
        // through it.
        webView.addJavascriptInterface(this, "Android");

        webView.loadUrl(url, buildHeaders());
    }

    /**
     * Builds the headers sent with the first load only: fixed client identifiers, the app version,
     * and user_id when a user is logged in. With no logged-in user the user_id key is simply
     * absent.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        String appVersion = AppUtils.getAppVersion(this);

        headers.put("client_identify", "portal-ehome/1.0");
        headers.put("User-Agent", "portal-android/1.0");
        headers.put("native_type", "Android");
        headers.put("app_ver", appVersion);

        UserVo userVo = UserVo.getLoginUserInfo(this);
        if (userVo != null) {
            headers.put("user_id", userVo.getUser_id());
        }
        return headers;
    }

    /**
     * The script joins every img src into one comma-separated string with a trailing comma and
     * stores each image's position as index; a click calls Android.openImage(index, urls). With
     * images a.jpg and b.jpg, clicking the second passes 1 and "a.jpg,b.jpg,".
     */
    private void injectImageClickScript() {
        // 遍历所有的img标签
        String jsString = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                + " var urls = '';      for (var j = 0; j < objs.length; j++) {        urls += objs[j].src;       "
                + " urls += \",\";    }" + "for(var i=0;i<objs.length;i++)  {      objs[i].index = i;    objs[i].onclick=function()      {    "
                + "window.Android.openImage(this.index,urls);      }  }})()";
        webView.loadUrl(jsString);
    }

    /**
     * Runs on the WebView's bridge thread when an injected click handler fires. String.split drops
     * trailing empty strings, so "a.jpg,b.jpg," yields two entries and index 1 selects b.jpg in
     * ImageShowActivity, which also receives the picture directory.
     */
    @JavascriptInterface
    public void openImage(int index, String imgurls) {
        System.out.println(index + " webview==index=========" + imgurls);
        String[] urls = imgurls.split(",");
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getPictureDir());
        intent.putExtra("com.alnevia.zsyw.IMAGES", urls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        startActivity(intent);
    }

    /**
     * The injected script does not call this; a page's own script can call it to open the gallery
     * with just the URL list, without a start position or picture directory.
     */
    @JavascriptInterface
    public void showImages(String imgurls) {

        Log.e("webview", "showImages urls--------------" + imgurls);
        String[] urls = imgurls.split(",");
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("com.alnevia.zsyw.IMAGES", urls);
        startActivity(intent);
    }

    /**
     * 把cookie同步到WebView
     */
    public void syncCookie() {
        // Each cookie from the app's CookieStore is written as a bare name=value pair under one
        // fixed portal address, so domain, path and expiry attributes are not carried over.
        // createInstance must come before getInstance, and the final sync flushes the cookies
        // before the WebView loads.
        CookieStore cookieStore = new CookieStore(this);
        List<HttpCookie> cookies = cookieStore.getCookies();
        CookieSyncManager.createInstance(this);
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
     * Home steps back through web history while there is any and consumes the event; otherwise,
     * and also after a share starts, the event goes on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            case R.id.share:
                shareContent();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back also walks web history first and reaches the base class only when the WebView has no
     * earlier page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem share = menu.findItem(R.id.share);

        if (isNewsDetail && canShare) {
            share.setVisible(true);
        } else {
            share.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shares pageTitle as title and text, and currentUrl as link, site and image URL. A local
     * image is made from the wx_launcher drawable and written to the picture path only when that
     * file is missing, so later shares reuse it; a write failure is only printed.
     */
    private void shareContent() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(pageTitle);
        oks.setText(pageTitle);
        String share_url = currentUrl;
        String imageUrl = share_url;

        oks.setImageUrl(imageUrl);
        Bitmap drawable = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        File file = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!file.exists()) {
            try {
                BitmapUtil.saveBitmap(drawable, AppUtils.buildPicturePath("wx_launcher", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(file.getAbsolutePath());// 确保SDcard下面存在此张图片

        oks.setUrl(share_url);
        oks.setSiteUrl(share_url);// 分享路径
        oks.show(this);
    }
}
