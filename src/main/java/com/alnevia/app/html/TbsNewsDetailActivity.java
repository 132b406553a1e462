/*
 * Shows one news article in a web view and lets a logged-in user share it or mark it as a
 * favorite. onCreate reads the article bean and base URL from the launching intent, appends
 * article, user, organization and category parameters, then loads that URL with client headers and
 * keeps both so refresh can replay them. The web view client blocks every request whose URL fails
 * the whitelist, swaps in an error panel on load errors, and after each finished page injects a
 * script whose image clicks call back into openImage through the JavaScript bridge. The favorite
 * flag is fetched from the server at start and flipped only when an add or remove request reports
 * success.
 */
package com.alnevia.app.html;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alnevia.app.R;
import com.alnevia.app.ehome.HttpHelper;
import com.alnevia.app.news.ISFavoriteBean;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.ImageShowActivity;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.util.ToastUtil;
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

public class TbsNewsDetailActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate: the article bean, the title, and the base page URL that
     * the query parameters are appended to.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BEAN = "bean";
    /**
     * Looked up by the same R.id.webview as mWebview; settings, clients, back navigation and
     * destruction go through this reference, while the first load, script injection and refresh
     * use mWebview.
     */
    private WebView mDetailWebView;
    @Bind(R.id.data_list_refresh_btn)
    Button mDataListRefreshBtn;
    @Bind(R.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.news_home)
    ImageView mNewsHome;
    @Bind(R.id.action_share)
    ImageView mActionShare;
    @Bind(R.id.action_favorite)
    ImageView mActionFavorite;

    /**
     * Must be present in the launching intent: its content id is read while building the URL, in
     * the favorite requests and when sharing.
     */
    private NewsBean mNews;
    private String mTitle;
    private String mUrl;
    private UserVo mLoginUser;
    /**
     * Starts false and changes only after a successful favorite check, add or remove;
     * actionFavorite reads it to choose between removing and adding.
     */
    private boolean mIsFavorite = false;
    /**
     * The final URL and headers of the first load, kept so refresh can replay exactly the same
     * request after a network error.
     */
    private String mLoadUrl;
    private Map<String, String> mHeaders;
    /**
     * Created in onCreate; shown by actionFavorite and dismissed when a favorite request returns
     * or when any page finishes loading.
     */
    LoadingDialog mLoadingDialog = null;

    /**
     * Sets or clears only the translucent status bar bit: turning it on ORs the bit into the
     * flags, turning it off ANDs them with its complement, and the changed attributes are then
     * written back to the window.
     */
    @TargetApi(19) private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * On API 21 and above the status bar is colored directly, which needs translucency cleared and
     * system bar background drawing enabled; on API 19 and 20 a tint view sits behind a
     * translucent bar instead; older versions keep the default bar.
     */
    protected void initStatusBar() {
        // 设置状态栏透明或者设置颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager =
                    new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.status_bar_color);
            setTranslucentFlag(true);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_news_detail_show);
        // Fills the @Bind fields and attaches the click handlers; it must run after
        // setContentView, and the visibility changes below depend on it.
        ButterKnife.bind(this);
        UserVo loginUserInfo = UserVo.getLoginUserInfo(this);
        // Share and favorite are shown only to a logged-in user; for a guest they are removed from
        // the layout entirely.
        if (loginUserInfo != null) {
            mActionShare.setVisibility(View.VISIBLE);
            mActionFavorite.setVisibility(View.VISIBLE);
        } else {
            mActionShare.setVisibility(View.GONE);
            mActionFavorite.setVisibility(View.GONE);
        }
        mNews = AppUtils.getExtra(KEY_BEAN, NewsBean.class, getIntent());
        mTitle = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        mUrl = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        mLoginUser = UserVo.getLoginUserInfo(this);
        // Worked example: a base of detail.html with content id 42, user 7, org 3 and type t
        // becomes detail.html?content_id=42&user_id=7&org_id=3&category=t; a base that already
        // contains '?' gets '&content_id=' instead.
        StringBuilder sb = new StringBuilder(mUrl);
        if (mUrl.indexOf('?') == -1) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        sb.append("content_id=").append(mNews.getContent_id());
        // User and org ids are added only for a logged-in user, and org_id only when non-empty;
        // category is added for any viewer whose article has a non-empty type.
        if (mLoginUser != null && mNews != null) {
            sb.append("&user_id=").append(mLoginUser.getUser_id());
            if (!TextUtils.isEmpty(mLoginUser.getOrgid())) {
                sb.append("&org_id=").append(mLoginUser.getOrgid());
            }
        }
        if (!TextUtils.isEmpty(mNews.getLxyz_type())) {
            sb.append("&category=" + mNews.getLxyz_type());
        }

        LogUtil.log("dev", "mUrl -------------- : " + mUrl);
        Log.e("dev", "sb ====" + sb.toString());
        mLoadingDialog = LoadingDialog.create(this);
        mLoadingDialog.setCancelable(true);
        // Runs asynchronously; the favorite icon updates whenever the check returns, independent
        // of page loading.
        loadFavoriteState();
        mDetailWebView = (WebView) findViewById(R.id.webview);
        mDetailWebView.setScrollBarStyle(0);
        mDetailWebView.setInitialScale(0);
        WebSettings settings = mDetailWebView.getSettings();
        // GBK is the fallback text encoding for pages that declare none; wide viewport together
        // with overview mode fits the page width to the screen.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setSupportZoom(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        mDetailWebView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mDetailWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mDetailWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mDetailWebView.getSettings().setAllowContentAccess(true);
            mDetailWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Replaces the plain chrome client set above; alerts are logged and then handled as the
        // default client does.
        mDetailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, String s1,
                                     JsResult jsResult) {
                LogUtil.log("dev", "onJsAlert -------------- " + s1 + "| " + s);
                return super.onJsAlert(webView, s, s1, jsResult);
            }
        });
        mDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView,
                                                              String s) {
                // A blocked request gets an empty response with no MIME type, encoding or data
                // instead of null, so the page receives nothing rather than the network result.
                if (!AppUtils.isWhiteListUrl(s)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(webView, s);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView,
                                                              WebResourceRequest request) {
                // A request without a URL cannot be checked against the whitelist and falls
                // through to the default handling unchanged.
                if (request == null || request.getUrl() == null) {
                    return super.shouldInterceptRequest(webView, request);
                }
                if (!AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                // Allowed requests are wrapped in WebRequestProxy, whose getRequestHeaders adds
                // the current user_id.
                return super.shouldInterceptRequest(webView, new WebRequestProxy(request));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView,
                                                              WebResourceRequest request,
                                                              Bundle bundle) {
                if (request == null || request.getUrl() == null) {
                    return super.shouldInterceptRequest(webView, request, bundle);
                }
                if (!AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                    return new WebResourceResponse(null, null, null);
                }
                // The bundle is not passed on; the allowed request goes to the two-argument
                // overload of the base class, wrapped in the proxy.
                return super.shouldInterceptRequest(webView, new WebRequestProxy(request));
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            // Any load error swaps the web view for the error panel, whose button calls refresh to
            // reverse the swap and reload.
            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s,
                                        String s1) {
                Toast.makeText(TbsNewsDetailActivity.this, "网络异常，请重试！", Toast.LENGTH_LONG).show();
                mNetErrorLayout.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                mLoadingDialog.dismiss();
                // The script is injected after every finished page, including pages reached by
                // following links, so their images also open in the viewer.
                injectImageClickScript();
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView,
                                                    String url) {
                // Always returns true, so the view never navigates on its own: a whitelisted link
                // is loaded by this call without the custom headers, and any other link is
                // dropped.
                if (AppUtils.isWhiteListUrl(url)) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });

        // These headers go only with the initial load and refresh; links followed inside the page
        // are loaded without them.
        Map<String, String> headMap = new HashMap<String, String>();
        String ver = AppUtils.getAppVersion(this);
        headMap.put("client_identify", "demoapp-ehome/1.0");
        headMap.put("User-Agent", "demoapp-android/1.0");
        headMap.put("native_type", "Android");
        headMap.put("app_ver", ver);
        if (loginUserInfo != null) {
            headMap.put("user_id", loginUserInfo.getUser_id());
        }
        // Exposes this activity to page scripts as window.imagelistner; on API 17 and above only
        // methods marked @JavascriptInterface, here openImage, can be called.
        mDetailWebView.addJavascriptInterface(this, "imagelistner");

        mLoadUrl = sb.toString();
        mHeaders = headMap;
        mWebview.loadUrl(mLoadUrl, mHeaders);
    }

    /**
     * Called from the injected script with the clicked image's index and every image URL joined by
     * commas. split drops the trailing empty string, so 'a.png,b.png,' yields two URLs and index 1
     * opens b.png. The viewer receives the URL array, the app root directory and the start
     * position.
     */
    @JavascriptInterface public void openImage(int position, String imgUriString) {
        String[] imgUrls = imgUriString.split(",");
        Intent intent = new Intent(TbsNewsDetailActivity.this, ImageShowActivity.class);
        // 得到对应图片List
        intent.putExtra("com.alnevia.zsyw.IMAGES", imgUrls);
        intent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getAppRootDir());
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    private void loadFavoriteState() {
        UserVo loginUserInfo = UserVo.getLoginUserInfo(this);
        if (loginUserInfo != null) {
            // Only a successful, non-null answer changes state; on failure mIsFavorite stays false
            // and the icon is left as it is.
            NewsApi.checkFavorite(mNews.getContent_id(), new HttpCallback<ISFavoriteBean>() {
                @Override public void onResult(ISFavoriteBean isFavoriteBean, boolean success) {
                    if (success && isFavoriteBean != null) {
                        mIsFavorite = isFavoriteBean.is_stared();
                        if (isFavoriteBean.is_stared()) {
                            mActionFavorite.setImageResource(R.drawable.icon_has_favorited);
                        } else {
                            mActionFavorite.setImageResource(R.drawable.icon_no_favorite);
                        }
                    }
                }
            });
        }
    }

    // 注入js函数监听
    private void injectImageClickScript() {
        mWebview.loadUrl(
                "javascript:(function(){var objs = document.getElementsByTagName(\"img\");  var urls = '';      for (var j = 0; j < objs.length; j++) {        urls += objs[j].src;        urls += \",\";    }for(var i=0;i<objs.length;i++)  {      objs[i].index = i;    objs[i].onclick=function()      {    window.imagelistner.openImage(this.index,urls);      }  }})()");
    }

    /**
     * Removing posts the content id under 'data' and adding posts it under 'content_id', each with
     * orgid when the user has one. Only a result of 1 flips the flag and the icon; any other
     * result, or a failed call, leaves both unchanged and shows a failure toast. The dialog is
     * dismissed either way.
     */
    @OnClick(R.id.action_favorite) public void actionFavorite() {
        mLoadingDialog.show();
        if (mIsFavorite) {
            Map<String, String> param = new HashMap<>();
            param.put("data", mNews.getContent_id());
            if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getOrgid())) {
                param.put("orgid", mLoginUser.getOrgid());
            }
            HttpHelper.postForm("http://app.demoapp.example:8080/demoapp/mycollection/del.do", param, new HttpCallback<HttpBaseBean>() {
                @Override public void onResult(HttpBaseBean isFavoriteBean, boolean success) {
                    mLoadingDialog.dismiss();
                    if (success && isFavoriteBean != null && isFavoriteBean.getResult() == 1) {
                        mIsFavorite = false;
                        mActionFavorite.setImageResource(R.drawable.icon_no_favorite);
                        ToastUtil.show(TbsNewsDetailActivity.this,
                                R.string.remove_from_favorite_success);
                    } else {
                        ToastUtil.show(TbsNewsDetailActivity.this,
                                R.string.remove_from_favorite_failed);
                    }
                }
            });
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("content_id", mNews.getContent_id());
            if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.getOrgid())) {
                param.put("orgid", mLoginUser.getOrgid());
            }
            HttpHelper.postForm("http://app.demoapp.example:8080/demoapp/mycollection/add.do", param, new HttpCallback<HttpBaseBean>() {
                @Override public void onResult(HttpBaseBean isFavoriteBean, boolean success) {
                    mLoadingDialog.dismiss();
                    if (success && isFavoriteBean != null && isFavoriteBean.getResult() == 1) {
                        mIsFavorite = true;
                        mActionFavorite.setImageResource(R.drawable.icon_has_favorited);
                        ToastUtil.show(TbsNewsDetailActivity.this,
                                R.string.add_to_favorite_success);
                    } else {
                        ToastUtil.show(TbsNewsDetailActivity.this,
                                R.string.add_to_favorite_failed);
                    }
                }
            });
        }
    }

    @OnClick(R.id.action_share) public void actionShare() {
        shareArticle();
    }

    /**
     * Builds the share sheet from the article title, its title image or the type image when the
     * title image is empty, a local launcher icon, and the base URL without the appended query.
     */
    private void shareArticle() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(mNews.getTitle());
        oks.setText(mNews.getTitle());
        String title_img = mNews.getTitle_img();
        oks.setImageUrl(!TextUtils.isEmpty(title_img) ? title_img : mNews.getTypeImg());
        Bitmap drawbleToBitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        // The launcher icon is written to this picture path only once; later shares reuse the
        // existing file.
        File shareImg = new File(AppUtils.buildPicturePath("wx_launcher_1", "png"));
        if (!shareImg.exists()) {
            try {
                BitmapUtil.saveBitmap(drawbleToBitmap,
                        AppUtils.buildPicturePath("wx_launcher_1", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(shareImg.getAbsolutePath());
        oks.setUrl(mUrl);
        oks.setCallback(new PlatformActionListener() {
            // For a logged-in user, a completed share is reported through recordVideoPlay with the
            // article id and the 'CMS' tag; the response is ignored, and share errors and cancels
            // do nothing.
            @Override public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                if (mLoginUser != null) {
                    com.alnevia.app.ehome.xxwh.NewsApi.recordVideoPlay(mLoginUser.getUser_id(), mNews.getContent_id(), "CMS",
                            new HttpCallback<Void>() {
                                @Override public void onResult(Void aVoid, boolean success) {
                                }
                            });
                }
            }

            @Override public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override public void onCancel(Platform platform, int i) {

            }
        });

        // 启动分享GUI
        oks.setSiteUrl(mUrl);
        oks.show(this);
    }

    /**
     * Steps back through the web history first and closes the activity only when there is nowhere
     * left to go back to; the toolbar home item and the back key follow the same rule.
     */
    @OnClick(R.id.news_home) public void goHome() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Copies each stored cookie into the web view's cookie manager as name=value under one fixed
     * base URL, ignoring the cookie's own domain and path. On API 21 and above flush writes them
     * to storage, and the sync call covers older versions; createInstance must run before
     * getInstance().sync().
     */
    public void syncCookie() {
        CookieStore cookieStore = new CookieStore(this);
        List<HttpCookie> cookies = cookieStore.getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie httpCookie = cookies.get(i);
            StringBuilder sb = new StringBuilder();
            sb.append(httpCookie.getName()).append("=").append(httpCookie.getValue());
            String cookie = sb.toString();
            cookieManager.setCookie("http://app.demoapp.example:8080/demoapp/", cookie);
            Log.i(">>>>>", "cookie : " + httpCookie.getName());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDetailWebView.canGoBack()) {
                mDetailWebView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is history; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDetailWebView.canGoBack()) {
            mDetailWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.data_list_refresh_btn) public void refresh() {
        mNetErrorLayout.setVisibility(View.GONE);
        mWebview.setVisibility(View.VISIBLE);
        // Replays the saved URL and headers, so a retry carries the same query and user id as the
        // first load.
        mWebview.loadUrl(mLoadUrl, mHeaders);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The view is cleared through AppUtils before destroy, because a destroyed view must not
        // be used again.
        AppUtils.clearWebView(this, mDetailWebView);
        mDetailWebView.destroy();
    }

    // WebResourceRequest 代理类
    public class WebRequestProxy implements WebResourceRequest {

        /**
         * Wraps an allowed request so it can be passed on with an extra header; every call except
         * isRedirect forwards to the wrapped request.
         */
        private WebResourceRequest mRequest;

        public WebRequestProxy(WebResourceRequest request) {
            mRequest = request;
        }

        @Override public Uri getUrl() {
            // Returns a freshly parsed Uri built from the string form of the wrapped URL.
            return Uri.parse(mRequest.getUrl().toString());
        }

        @Override public boolean isForMainFrame() {
            return mRequest.isForMainFrame();
        }

        @Override public boolean hasGesture() {
            return mRequest.hasGesture();
        }

        @Override public String getMethod() {
            return mRequest.getMethod();
        }

        @Override public Map<String, String> getRequestHeaders() {
            // Puts user_id into the map that the wrapped request returns, using the login state at
            // call time, so a user who logs out after the page opened no longer sends the header.
            Map<String, String> map = mRequest.getRequestHeaders();
            UserVo loginUserInfo = UserVo.getLoginUserInfo(TbsNewsDetailActivity.this);
            if (loginUserInfo != null) {
                map.put("user_id", loginUserInfo.getUser_id());
            }
            return map;
        }

        @Override public boolean isRedirect() {
            // Always reports a non-redirect, whatever the wrapped request says.
            return false;
        }
    }
}
