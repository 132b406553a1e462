/*
 * Shows a web page in a com.tencent.smtt WebView, taking the page title and starting URL from the
 * launching intent. onCreate shows a loading dialog, configures the view and copies the app's
 * stored HTTP cookies into the web cookie manager. Only then does it load the URL, so the first
 * request already carries those cookies. The dialog is dismissed when a page finishes, and links
 * inside the page load only if AppUtils.isWhiteListUrl accepts them. Page script can call
 * openImage through the Android bridge, and the back key, home button and share item act on the
 * web history and the starting URL.
 */
package com.alnevia.app.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alnevia.app.DBuildApplication;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DensityUtil;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.ui.ImageShowActivity;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.HttpUrl;

public class JfWebViewShowActivity extends BaseActionbarActivity {
    /**
     * Set once from the KEY_TITLE extra; used as the action bar title and as both the share title
     * and the share text.
     */
    protected String title;      // 标题
    /**
     * Starting URL from the KEY_URL extra. It is never updated while the user navigates, so
     * onKeyDown and shareContent always see the first page, not the current one.
     */
    private String url;             // 网页URL
    private WebView webView;
    /**
     * Intent extra keys that callers must use for the title and URL strings.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    /**
     * HTML page template for String.format: the first %s is the CSS max-width of images and the
     * second is the body markup.
     */
    public static final String BODY = "<html lang=\"en\">\n" + "<head>\n" + "\t<!-- viewport -->\n" + "\t<meta name=\"viewport\" " +
            "content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,minimal-ui\">\n"
            + "<style>img{max-width: %s }</style>\n" + "</head>\n" + "<body>\n"
            + "%s" + "</body>\n" + "</html>";

    public static final
    String CONTENT ="<embed id='v_player_cctv' width='600' height='480' flashvars='videoId=VIDE1471845001549443&filePath=/flvxml/2009/10/14/&isAutoPlay=true&url=http://xuexi.12371.cn/2016/08/22/VIDE1471845001549443.shtml&tai=dangyuan&configPath=http://news.cntv.cn/player/config.xml&widgetsConfig=http://js.player.cntv.cn/xml/widgetsConfig/dangyuan2.xml&languageConfig=&hour24DataURL=VodCycleData.xml&outsideChannelId=channelBugu&videoCenterId=66a1344252c047f4bfa4dd21cca486b9' allowscriptaccess='always' allowfullscreen='true' menu='false' quality='best' bgcolor='#000000' name='v_player_cctv' src='http://player.cntv.cn/standard/cntvDangyuanOutSidePlayer.swf?v=2.0.2016.7.25' type='application/x-shockwave-flash' lk_mediaid='lk_juiceapp_mediaPopup_1257416656250' lk_media='yes'/>";


    /**
     * Shown once in onCreate and dismissed from onPageFinished.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Screen width run through DensityUtil.px2dp, minus 10; if px2dp returns 360, the value is
     * 350.
     */
    private int scaleWidth;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_web_view_show);
        title = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        setTitleText(title);
        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A scale of 0 leaves the initial zoom to the WebView default, which works together with
        // the wide viewport and overview mode set below.
        webView.setInitialScale(0);

        WebSettings webSetting = webView.getSettings();

        // GBK is used only for pages that declare no charset of their own.
        webSetting.setDefaultTextEncodingName("GBK");

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);//设置运行js

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webSetting.setSupportZoom(true);//缩放


        // Every load goes to the network and bypasses the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);


        // Replaced by the alert-logging client set further down; a WebView keeps only the last
        // chrome client set on it.
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }

        // Logs each JavaScript alert and then defers to the default handling, so the alert itself
        // still behaves as it would without this client.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override

            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult result) {

                LogUtil.log("dev", "onJsAlert -------------- "+message + "| "+url);
                return super.onJsAlert(webView, url, message, result);

            }


        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // Fires for every finished page, including white-listed pages loaded later from
                // shouldOverrideUrlLoading.
                loadingDialog.dismiss();
            }

            // Always returns true, so the WebView never follows a link on its own. White-listed
            // URLs are loaded explicitly into the same view, and any other URL is dropped without
            // notice.
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // Must run before loadUrl so that the first page request carries the stored cookies.
        syncCookie();

        scaleWidth=(DensityUtil.getInstance(this).px2dp(DensityUtil.getInstance(this).getScreenWidth()))-10;

        // Exposes this activity to page script as window.Android; openImage is callable from
        // script because it carries @JavascriptInterface.
        webView.addJavascriptInterface(this, "Android"); //绑定
        LogUtil.log("dev","mUrl=================jf:  " + url);

        webView.loadUrl(url);

    }


    /**
     * Called from page script: index is a comma-separated list of image URLs and i is the
     * position, passed on as a String extra. For example, i "1" with index "a.jpg,b.jpg" starts
     * the viewer with a two-element array and position "1". index must not be null, since it is
     * split directly.
     */
    @JavascriptInterface
    public void openImage(String i, String index) {
        System.out.println(i + " dev==index=======i==" + i);
        System.out.println(i + " dev==index=========" + index);
        String[] imgStrs = index.split(",");
        Intent mIntent = new Intent(this, ImageShowActivity.class);
        mIntent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getAppRootDir());
        mIntent.putExtra("com.alnevia.zsyw.IMAGES", imgStrs);

        mIntent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", i);
        startActivity(mIntent);

    }

    /**
     * Copies every cookie in the app's CookieStore into the web cookie manager under one fixed app
     * base URL. Only name and value are copied, as name=value, so the domain, path and expiry of
     * stored cookies are not carried over. An empty store sets nothing.
     */
    public void syncCookie() {
        List<HttpCookie> cookies = new CookieStore(this).getCookies();

        String url_str = "http://server.example:8080/app/";

        //创建一个Cookie管理器
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        //然后遍历你的cookie们
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            String cookieString = cookie.getName() + "=" + cookie.getValue();

            //将cookies同步
            cookieManager.setCookie(url_str, cookieString);
            Log.i("dev >>>>>", "cookie : " + cookie.getName());
        }

        // Flushes the cookies just set so the WebView can send them on its next request.
        CookieSyncManager.getInstance().sync();
    }


    /**
     * The portal page, on the backend set by DBuildApplication.BACKEND_URL_PROPERTY when there is
     * one (the requests of the app go there too), else on its fixed address.
     */
    static String portalUrl() {
        String portal = "http://203.0.113.10:8081/portal";
        String backend = System.getProperty(DBuildApplication.BACKEND_URL_PROPERTY);
        if (TextUtils.isEmpty(backend)) {
            return portal;
        }
        // HttpUrl.get throws IllegalArgumentException when the property holds something that is
        // not an http or https URL.
        HttpUrl backendUrl = HttpUrl.get(backend);
        return HttpUrl.get(portal).newBuilder().scheme(backendUrl.scheme()).host(backendUrl.host())
                .port(backendUrl.port()).build().toString();
    }

    /**
     * With web history, the back key closes the activity when the starting URL is the portal page
     * and otherwise steps back one page; without history, the base class handles the key. url must
     * have been supplied, since equals is called on it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (url.equals(portalUrl())) {
                finish();
                return true;
            }
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // ==================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home steps back through web history and consumes the event only when there is history.
     * Otherwise it falls through to the base class, as the share item also does after
     * shareContent.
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
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // 分享内容
    private void shareContent() {

        // Shares the title as both title and text, and the starting URL as image URL, link and
        // site URL. The app launcher bitmap is written once to a picture file, and that file is
        // passed as the local image.
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setText(title);
        oks.setImageUrl(url);

        Bitmap  bmp = BitmapFactory.decodeResource( this .getResources(), R.drawable.wx_launcher);
        String path = AppUtils.buildPicturePath("wx_launcher","png");
        File file = new File(path);
        // The file is written only when it is absent, so later shares reuse it; the bitmap is
        // still decoded on every call.
        if (!file.exists()) {
            try {
                BitmapUtil.saveBitmap(bmp, AppUtils.buildPicturePath("wx_launcher","png"));
            } catch (IOException e) {
                // If the write fails, the error is only printed, and the path is still passed to
                // the share dialog even though the file may not exist.
                e.printStackTrace();
            }
        }
        oks.setImagePath(file.getAbsolutePath());
         oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(this);
    }
}
