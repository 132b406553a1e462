/*
 * Shows one news article in a web view, with native toolbar actions for favorite, share, home and
 * retry. onCreate reads the bean and base URL from the intent, appends content, user, org and
 * category parameters, and configures the view and its clients. It then loads the result with
 * app-identifying headers, keeping both in fields so refresh can repeat that load after an error.
 * After each page finishes, an injected script routes image taps to openImage. The favorite flag
 * is fetched at start and toggled by actionFavorite, whose callbacks update the icon.
 */
package com.alnevia.app.html;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alnevia.app.R;
import com.alnevia.app.ehome.HttpHelper;
import com.alnevia.app.news.ISFavoriteBean;
import com.alnevia.app.news.NewsApi;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.ImageShowActivity;
import com.alnevia.common.ui.SystemBarTintActivity;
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

public class HsysNewsDetailActivity extends SystemBarTintActivity {
    /**
     * Intent extra keys read in onCreate for the article bean, the base page URL and the title.
     */
    public static final String KEY_BEAN = "bean";
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.net_error_layout)
    LinearLayout mNetErrorLayout;
    @Bind(R.id.data_list_refresh_btn)
    Button mDataListRefreshBtn;
    @Bind(R.id.action_favorite)
    ImageView mActionFavorite;
    @Bind(R.id.news_home)
    ImageView mNewsHome;
    @Bind(R.id.action_share)
    ImageView mActionShare;
    /**
     * Found by findViewById on the same id as the bound mWebview, so both fields refer to one
     * view: setup, back handling and cleanup go through webView, while loading, retry and script
     * injection go through mWebview.
     */
    private WebView webView;
    private String mUrl;
    /**
     * Stays false until loadFavoriteStatus or a successful add reports otherwise, so with no
     * logged-in user the first tap on the favorite icon attempts an add.
     */
    private boolean mIsFavorite = false;
    /**
     * The built URL and header map are kept after the first load so refresh can repeat exactly the
     * same request.
     */
    private String mLoadUrl;
    private Map<String, String> mHeaders;
    private NewsBean mNewsBean;
    private String mTitle;
    private UserVo mUserVo;
    LoadingDialog mLoadingDialog = null;

    @Override
    protected View getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_show);
        // Binding must follow setContentView so the ids resolve, and it must come before
        // loadFavoriteStatus, whose callback writes to mActionFavorite.
        ButterKnife.bind(this);
        UserVo userVo = UserVo.getLoginUserInfo(this);

        mNewsBean = AppUtils.getExtra(KEY_BEAN, NewsBean.class, getIntent());
        mTitle = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        mUrl = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        mUserVo = UserVo.getLoginUserInfo(this);
        //lxyz_type 栏目id,
        StringBuilder sb = new StringBuilder(mUrl);
        // Worked example: a base of "page" with content id 7, user 3, org 9 and type 2 becomes
        // "page?content_id=7&user_id=3&org_id=9&category=2". A base that already holds "?" gets
        // "&content_id=" instead, so the query stays well formed.
        sb.append(mUrl.indexOf('?') == -1 ? "?content_id=" : "&content_id=");
        sb.append(mNewsBean.getContent_id());
        // User and org parameters are added only for a logged-in user, and org_id is left out when
        // the org string is empty.
        if (mUserVo != null && mNewsBean != null) {
            sb.append("&user_id=");
            sb.append(mUserVo.getUser_id());
            if (!TextUtils.isEmpty(mUserVo.getOrgid())) {
                sb.append("&org_id=");
                sb.append(mUserVo.getOrgid());
            }
        }
        // The category parameter is appended only when the bean's lxyz_type is non-empty.
        if (!TextUtils.isEmpty(mNewsBean.getLxyz_type())) {
            sb.append("&category=" + mNewsBean.getLxyz_type());
        }
        LogUtil.log("dev", "mUrl -------------- : " + mUrl);
        Log.e("dev", "sb ====" + sb.toString());

        // Cancelable, so the back key can close it. It is dismissed in onPageFinished and in both
        // favorite callbacks.
        mLoadingDialog = LoadingDialog.create(this);
        mLoadingDialog.setCancelable(true);

        // The status request runs alongside the page load, and its callback sets the icon whenever
        // the answer arrives.
        loadFavoriteStatus();
        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A value of 0 leaves the initial scale to the web view, which, with wide viewport and
        // overview mode, fits the page to the screen width.
        webView.setInitialScale(0);
        WebSettings settings = webView.getSettings();
        // GBK is used only for pages that do not declare their own encoding.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);  //默认放大倍数
        settings.setSupportZoom(true);  //支持放大
        settings.setGeolocationEnabled(true); // 启用地理定位
        // With this mode a cached copy is used whenever one exists, even an expired one, so the
        // network is used only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setSupportZoom(true);


        webView.setWebChromeClient(new WebChromeClient());

        // From API 16 on, scripts in file URLs may not read other files or other origins, while
        // content URLs stay allowed.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // This client replaces the plain one set just above; it only logs the alert text and keeps
        // the default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("dev", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        // This client adds headers to whitelisted requests, shows the retry layout on errors,
        // injects the image script after each load and keeps navigation inside the whitelist.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
                LogUtil.log("dev", "host =======webResourceRequest.getUrl().toString();=" + request.getUrl()
                        .toString());
                // A null request or URL falls back to default handling unchanged.
                if (request == null || request.getUrl() == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                String host = request.getUrl().getHost().trim();
                LogUtil.log("dev", "host ========" + host);
                // For a whitelisted URL, the default handler receives a wrapper that copies the
                // original request except for its headers and redirect flag; all other requests
                // pass through untouched.
                if (AppUtils.isWhiteListUrl(request.getUrl()
                        .toString())) {
                    LogUtil.log("dev", "host ========111   : " + host);
                    // 白名单内的请求附加自定义请求头
                    return super.shouldInterceptRequest(view, new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
                        @Override
                        public Uri getUrl() {
                            return Uri.parse(request.getUrl()
                                    .toString());
                        }

                        @Override
                        public boolean isForMainFrame() {
                            return request.isForMainFrame();
                        }

                        @Override
                        public boolean hasGesture() {
                            return request.hasGesture();
                        }

                        @Override
                        public String getMethod() {
                            return request.getMethod();
                        }

                        @Override
                        public Map<String, String> getRequestHeaders() {
                            // Adds a fixed header and, when a user is logged in at request time,
                            // that user's user_id to the header map taken from the original
                            // request.
                            Map<String, String> params = request.getRequestHeaders();
                            params.put("xxxxxx", "1123123123");
                            UserVo mUserVo = UserVo.getLoginUserInfo(HsysNewsDetailActivity.this);
                            if (mUserVo != null) {
                               params.put("user_id", mUserVo.getUser_id());
                            }
                            return params;
                        }

                        @Override
                        public boolean isRedirect() {
                            // The wrapper always reports "not a redirect", whatever the original
                            // request said.
                            return false;
                        }
                    });
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, Bundle bundle) {
                return super.shouldInterceptRequest(view, webResourceRequest, bundle);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling makes the web view refuse any page whose certificate check failed,
                // rather than proceeding.
                sslErrorHandler.cancel();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps the web view for the error layout and shows a toast; refresh reverses the
                // swap and reloads.
                Toast.makeText(HsysNewsDetailActivity.this, "网络异常，请重试！", Toast.LENGTH_LONG).show();

                mNetErrorLayout.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including pages reached through
                // shouldOverrideUrlLoading. Each one therefore gets the image-click script, which
                // collects every img src into a comma-joined list with a trailing comma and makes
                // each image call openImage with its own position and that list.
                mLoadingDialog.dismiss();
                //页面结束后，调用JS方法
                injectImageClickHandler();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the web view from navigating on its own.
                // Whitelisted URLs are reloaded explicitly, without mHeaders, and any other URL is
                // silently ignored.
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // These headers go only with the first load and with refresh, not with later in-page
        // navigation.
        Map<String, String> params = new HashMap<String, String>();
        String versionName = AppUtils.getAppVersion(this);
        params.put("client_identify", "newsapp-ehome/1.0");
        params.put("User-Agent", "newsapp-android/1.0");
        params.put("native_type", "Android");
        params.put("app_ver", versionName);
        // Uses the userVo read at the top of onCreate, so user_id is sent only when a user was
        // logged in at creation.
        if (userVo != null)
            params.put("user_id", userVo.getUser_id());
        //添加js交互接口类，并起别名 imagelistner
        webView.addJavascriptInterface(this, "imagelistner");
        mLoadUrl = sb.toString();
        mHeaders = params;
        mWebview.loadUrl(mLoadUrl, mHeaders);
    }


    @JavascriptInterface
    public void openImage(int index, String images) {
        String image[] = images.split(",");

        // Hands the image array, the app root directory and the tapped position to the image
        // viewer.
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("com.alnevia.zsyw.IMAGES", image);
        intent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getAppRootDir());
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        startActivity(intent);
    }

    /**
     * Queried only for a logged-in user. A failed call or a null bean leaves mIsFavorite false and
     * the icon as laid out.
     */
    private void loadFavoriteStatus() {
        UserVo userVo = UserVo.getLoginUserInfo(this);
        if (userVo != null) {
            NewsApi.checkFavorite(mNewsBean.getContent_id(), new HttpCallback<ISFavoriteBean>() {
                @Override
                public void onResult(ISFavoriteBean bean, boolean ok) {
                    if (ok && bean != null) {
                        mIsFavorite = bean.is_stared();
                        if (bean.is_stared())
                            mActionFavorite.setImageResource(R.drawable.icon_has_favorited);
                        else
                            mActionFavorite.setImageResource(R.drawable.icon_no_favorite);
                    }
                }
            });
        }
    }

    /**
     * 在页面中注入一段javascript，为所有IMG标签添加点击响应事件。
     */
    private void injectImageClickHandler() {
        //遍历页面中所有img的节点
        // 为每个图片注册点击事件
        mWebview.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " +
                " var urls = '';     " + " for (var j = 0; j < objs.length; j++) {" + "        urls += objs[j].src;" +
                "        urls += \",\";" + "    }" + "for(var i=0;i<objs.length;i++)  " + "{  " + "    objs[i].index = i;" + "    objs[i].onclick=function() " +
                "     {  " + "  window.imagelistner.openImage(this.index,urls);" + "      }  " + "}})()");
    }


    /**
     * Shows the loading dialog, then removes or adds the article according to mIsFavorite; removal
     * sends the content id under "data" and adding sends it under "content_id". Only a result of 1
     * counts as success, which flips the flag and icon and shows a toast. Any other outcome keeps
     * the state and shows the failure toast, and both paths close the dialog.
     */
    @OnClick(R.id.action_favorite)
    public void actionFavorite() {
        mLoadingDialog.show();
        if (mIsFavorite) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("data", mNewsBean.getContent_id());
            // orgid is sent only when a logged-in user has a non-empty org.
            if (mUserVo != null && !TextUtils.isEmpty(mUserVo.getOrgid())) {
                params.put("orgid", mUserVo.getOrgid());
            }
            HttpHelper.postForm("http://app.example:8080/newsapp/mycollection/del.do", params, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean bean, boolean ok) {
                    mLoadingDialog.dismiss();
                    if (ok && bean != null && bean.getResult() == 1) {
                        mIsFavorite = false;
                        mActionFavorite.setImageResource(R.drawable.icon_no_favorite);
                        ToastUtil.show(HsysNewsDetailActivity.this, R.string.remove_from_favorite_success);
                    } else {
                        ToastUtil.show(HsysNewsDetailActivity.this, R.string.remove_from_favorite_failed);
                    }
                }
            });
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content_id", mNewsBean.getContent_id());
            if (mUserVo != null && !TextUtils.isEmpty(mUserVo.getOrgid())) {
                params.put("orgid", mUserVo.getOrgid());
            }
            HttpHelper.postForm("http://app.example:8080/newsapp/mycollection/add.do", params, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean bean, boolean ok) {
                    mLoadingDialog.dismiss();
                    if (ok && bean != null && bean.getResult() == 1) {
                        mIsFavorite = true;
                        mActionFavorite.setImageResource(R.drawable.icon_has_favorited);
                        ToastUtil.show(HsysNewsDetailActivity.this, R.string.add_to_favorite_success);
                    } else {
                        ToastUtil.show(HsysNewsDetailActivity.this, R.string.add_to_favorite_failed);
                    }
                }
            });
        }
    }

    @OnClick(R.id.action_share)
    public void actionShare() {
        share();
    }

    private void share() {
        // Title and text are both the article title. The share image falls back to the type image
        // when the title image is empty.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //关闭sso授权
        oks.setTitle(mNewsBean.getTitle());
        oks.setText(mNewsBean.getTitle());
        String url = mNewsBean.getTitle_img();
        oks.setImageUrl(TextUtils.isEmpty(url) ? mNewsBean.getTypeImg() : url);

        // The launcher bitmap is written to the picture path only on the first share and reused
        // after that. If saving fails, the path is still passed on.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        File file = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!file.exists()) {
            try {
                BitmapUtil.saveBitmap(b, AppUtils.buildPicturePath("wx_launcher", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        oks.setImagePath(file.getAbsolutePath());
        // Shares mUrl, the base URL from the intent, without the parameters appended in onCreate.
        oks.setUrl(mUrl);
        //微信好友分享链接
        oks.setSiteUrl(mUrl);//微信朋友圈
        oks.show(this);
    }

    @OnClick(R.id.news_home)
    public void goHome() {
        // The home icon steps back through the page history and closes the activity only once
        // there is no history left.
        if (mWebview.canGoBack()) mWebview.goBack();
        else finish();
    }


    /**
     * Copies each stored cookie into the web view's cookie manager as a bare "name=value" under
     * one fixed URL, so attributes such as domain, path and expiry are not carried over.
     * createInstance must run before getInstance, which the sync call at the end relies on.
     */
    public void syncCookie() {
        CookieStore cookieStore = new CookieStore(this);
        List<HttpCookie> cookies = cookieStore.getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cm = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            final String cookieString = cookie.getName() + "=" + cookie.getValue();
            cm.setCookie("http://app.example:8080/newsapp/", cookieString);
            Log.i(">>>>>", "cookie : " + cookie.getName());
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After going back or finishing, the call still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while there is page history to go back through. At the first
        // page it falls to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.data_list_refresh_btn)
    public void refresh() {
        // Reverses what onReceivedError did, then repeats the first load with the same URL and
        // headers.
        mNetErrorLayout.setVisibility(View.GONE);
        mWebview.setVisibility(View.VISIBLE);
        mWebview.loadUrl(mLoadUrl, mHeaders);

    }

    @Override
    protected void onDestroy() {
        // The web view is cleared only after the superclass has finished its own destruction.
        super.onDestroy();
        AppUtils.clearWebView(this, webView);
    }
}
