/*
 * Shows one web page in an X5 WebView and keeps every load inside the URL whitelist: resource
 * requests outside it get an empty response, and link clicks are either dialled, reloaded with app
 * headers, or dropped. Cookies from the app's CookieStore are copied into the WebView before the
 * first load. When a page finishes, opensImages decides whether it is a news detail page; if so, a
 * script wires each image to openImage and the options menu is rebuilt so the share item appears
 * when the launcher also asked for sharing. opensLink and opensImages are the two hooks that
 * subclasses override.
 */
package com.alnevia.app.html;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

/**
 * 栏目(频道)网页，X5内核: 显示"url"(标题"title"，页面有标题后换成页面标题)。
 * 页面里只跟随白名单内的链接，tel:链接拨号；新闻详情页可以点图看大图，KEY_CANSHARE为true时可以分享。
 */
public class TBSChannelWebViewShowActivity extends BaseActionbarActivity {

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";

    /**
     * Read as a Boolean extra; when it is missing or false, the share item stays hidden on every
     * page.
     */
    public static final String KEY_CANSHARE = "KEY_CANSHARE";

    /**
     * Shown only for the first load and dismissed in onPageFinished or onDestroy; a user can also
     * cancel it.
     */
    LoadingDialog progressDialog = null;

    private WebView webView;

    private String url;

    /**
     * Set once from the Intent; isNewsDetail changes per page, and both must be true for sharing.
     */
    private boolean canShare = false;

    /**
     * Recomputed after every finished page and read by onPrepareOptionsMenu.
     */
    private boolean isNewsDetail = false;

    /**
     * Starts as the launch address and then follows each finished page; sharing uses this value,
     * not the launch address.
     */
    private String currentUrl;

    /**
     * Shared text for the title bar and the share sheet; the launch title is used until the page
     * supplies a usable one.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web_view_show);

        pageTitle = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        setTitleText(pageTitle);
        Boolean share = AppUtils.getExtra(KEY_CANSHARE, Boolean.class, getIntent());
        // Unboxing is guarded, so a missing extra counts as false instead of throwing.
        canShare = share != null && share;

        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        // Kept so sharing has an address even before the first page finishes.
        currentUrl = url;
        LogUtil.log("webview", "mUrl -------------- : " + url);

        progressDialog = LoadingDialog.create(this);
        // A cancellable dialog lets the user dismiss it if onPageFinished is slow to arrive.
        progressDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setInitialScale(1);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setSupportZoom(true);
        // Each open fetches a fresh copy, so the content is never an old cached version.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Pages loaded from file URLs may not read other files or other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are empty, contain "list" or begin with "http" are ignored; for
                // example a page with no title element often reports its address, which starts
                // with "http", so the launch title stays.
                if (!TextUtils.isEmpty(title) && !title.contains("list") && !title.startsWith("http")) {
                    pageTitle = title;
                    setTitleText(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("webview", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // 白名单以外的请求返回空内容
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urlstr) {
                // Any request whose address fails the whitelist gets an empty response with no
                // type, encoding or body, so it loads nothing.
                if (!AppUtils.isWhiteListUrl(urlstr)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, urlstr);
            }

            // The request-based overload applies the same check; a null request or a null URL
            // falls through to the default loading.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null
                        && !AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading a page whose certificate fails validation
                // rather than continuing.
                handler.cancel(); // 拒绝证书有误的网站
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Records the page that actually finished, which may differ from the launch
                // address after redirects or link clicks.
                currentUrl = url;
                // The hook decides per page: news detail addresses in this class, every page in
                // TBSWebViewShowActivity.
                isNewsDetail = opensImages(url);
                if (isNewsDetail) {
                    injectImageClickScript();
                }
                // Forces onPrepareOptionsMenu to run again so the share item follows the new
                // isNewsDetail value.
                invalidateOptionsMenu();
                progressDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // A tel: link opens the dialer with the number instead of loading anything in the
                // page.
                if ("tel".equals(uri.getScheme())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url, buildHeaders());
                }
                // Returning true in every branch means the WebView never navigates on its own;
                // non-whitelisted, non-tel links simply do nothing.
                return true;
            }
        });

        // Runs before the first load so the opening request already carries the stored login
        // cookies.
        syncCookie(); // 把cookie同步到WebView

        // Exposes openImage and showImages to page scripts as window.Android; the injected image
        // script depends on this name.
        webView.addJavascriptInterface(this, "Android");

        // Whether the first address loads is the subclass's decision; when it returns false the
        // page stays blank and the dialog is not shown.
        if (opensLink(url)) {
            progressDialog.show();
            webView.loadUrl(url, buildHeaders());
        }
    }

    /** Whether the screen loads the link it is given: any link, as LanMuWebViewShowActivity does. */
    protected boolean opensLink(String url) {
        // Here the launch address is never filtered, although later requests and link clicks still
        // go through the whitelist.
        return true;
    }

    /** Whether the page's pictures open in the viewer and the page can be shared: news detail pages. */
    protected boolean opensImages(String url) {
        // For example an address ending in ".jhtml", or containing ".jhtml?", counts as a news
        // detail page.
        return isNewsDetailUrl(url);
    }

    static boolean isNewsDetailUrl(String url) {
        // A null address is never a detail page; matching uses plain substring and suffix tests,
        // so query strings after ".jhtml?" are allowed.
        return url != null && (url.contains("channelNewsFP/gotoChannelNewsById.do")
                || url.contains("channelNewsFP/getVillageDescribeDetailFP.do")
                || url.endsWith(".jhtml") || url.contains(".jhtml?"));
    }

    /**
     * Builds fresh headers for each load, so a user who logs in later is identified on the next
     * click.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("client_identify", "portal-ehome/1.0");
        headers.put("User-Agent", "portal-android/1.0");
        headers.put("native_type", "Android");
        headers.put("app_ver", AppUtils.getAppVersion(this));
        UserVo userVo = UserVo.getLoginUserInfo(this);
        // user_id is added only when someone is logged in; otherwise the other four headers still
        // go out.
        if (userVo != null) {
            headers.put("user_id", userVo.getUser_id());
        }
        return headers;
    }

    private void injectImageClickScript() {
        // 遍历所有的img标签，点击时把序号和全部图片地址交给openImage
        String jsString = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                + " var urls = '';      for (var j = 0; j < objs.length; j++) {        urls += objs[j].src;       "
                + " urls += \",\";    }" + "for(var i=0;i<objs.length;i++)  {      objs[i].index = i;    objs[i].onclick=function()      {    "
                + "window.Android.openImage(this.index,urls);      }  }})()";
        // Loading a javascript: URL runs the script in the current page; each image gets its
        // position as index and, when tapped, calls openImage with that index and the comma list
        // of all image sources.
        webView.loadUrl(jsString);
    }

    @JavascriptInterface
    public void openImage(int index, String imgurls) {
        // The script ends the list with a comma; split drops that trailing empty part, so three
        // images give three addresses.
        String[] urls = imgurls.split(",");
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getPictureDir());
        intent.putExtra("com.alnevia.zsyw.IMAGES", urls);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        // Called on the WebView's script thread, and starts the viewer from there directly.
        startActivity(intent);
    }

    @JavascriptInterface
    public void showImages(String imgurls) {
        String[] urls = imgurls.split(",");
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("com.alnevia.zsyw.IMAGES", urls);
        startActivity(intent);
    }

    /**
     * 把cookie同步到WebView
     */
    public void syncCookie() {
        // With no address there is no host to attach cookies to, so nothing is copied.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<HttpCookie> cookies = new CookieStore(this).getCookies();
        // createInstance must run before getInstance().sync() below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        Uri uri = Uri.parse(url);
        String domain = uri.getScheme() + "://" + uri.getAuthority() + "/";
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            // Only name and value are copied, so each cookie lands as a session cookie with
            // default path.
            cookieManager.setCookie(domain, cookie.getName() + "=" + cookie.getValue());
            Log.i("webview", "cookie : " + cookie.getName());
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar Up button first steps back through the page history; only when
                // there is none does the base class handle it.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
            case R.id.share:
                shareContent();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back likewise walks page history before leaving the screen.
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
        // Shown only when the current page counts as a detail page and the launcher allowed
        // sharing; the menu is refreshed by invalidateOptionsMenu after each page.
        menu.findItem(R.id.share).setVisible(isNewsDetail && canShare);
        return super.onPrepareOptionsMenu(menu);
    }

    private void shareContent() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(pageTitle);
        oks.setText(pageTitle);
        // The share image URL and the link both use the page currently shown, not the launch
        // address.
        oks.setImageUrl(currentUrl);
        // The app icon is written to the picture folder once and reused on later shares.
        File file = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!file.exists()) {
            Bitmap drawable = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
            try {
                BitmapUtil.saveBitmap(drawable, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(file.getAbsolutePath());
        oks.setUrl(currentUrl);
        oks.setSiteUrl(currentUrl);
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, and the WebView is destroyed
        // before the base class finishes.
        progressDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
