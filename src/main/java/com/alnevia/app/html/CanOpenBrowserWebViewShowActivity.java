/*
 * Shows the page named by the url extra in the com.tencent.smtt WebView and hands every link the
 * user follows to an external browser. onCreate shows a loading dialog, configures settings and
 * clients, copies the app's stored cookies into the web view's cookie manager, and only then loads
 * the URL, so the first request carries them. Page scripts can call openImage through the
 * JavaScript object named Android to open the native image viewer. The share item passes the title
 * and URL to OnekeyShare. The home button steps back through web history, while the back key
 * finishes the activity for one specific URL.
 */
package com.alnevia.app.html;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;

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

public class CanOpenBrowserWebViewShowActivity extends BaseActionbarActivity {
    private WebView webView;
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    private String url;
    protected String title;

    public static final String CONTENT = "<embed id='v_player_cctv' width='600' height='480' flashvars='videoId=VIDE1471845001549443&filePath=/flvxml/2009/10/14/&isAutoPlay=true&url=http://xuexi.12371.cn/2016/08/22/VIDE1471845001549443.shtml&tai=dangyuan&configPath=http://news.cntv.cn/player/config.xml&widgetsConfig=http://js.player.cntv.cn/xml/widgetsConfig/dangyuan2.xml&languageConfig=&hour24DataURL=VodCycleData.xml&outsideChannelId=channelBugu&videoCenterId=66a1344252c047f4bfa4dd21cca486b9' allowscriptaccess='always' allowfullscreen='true' menu='false' quality='best' bgcolor='#000000' name='v_player_cctv' src='http://player.cntv.cn/standard/cntvDangyuanOutSidePlayer.swf?v=2.0.2016.7.25' type='application/x-shockwave-flash' lk_mediaid='lk_juiceapp_mediaPopup_1257416656250' lk_media='yes'/>";
    /**
     * Template for String.format. The first %s fills the CSS max-width rule for img elements and
     * the second holds the body markup, for example format(BODY, "350px", html).
     */
    public static final String BODY = "<html lang=\"en\">\n" +
            "<head>\n" +
            "\t<!-- viewport -->\n" +
            "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,minimal-ui\">\n" +
            "<style>img{max-width: %s }</style>\n" +
            "</head>\n" +
            "<body>\n" + "%s</body>\n" + "</html>";
    LoadingDialog loadingDialog = null;
    /**
     * The screen width passed through DensityUtil.px2dp, minus 10. If px2dp returns 360, this
     * holds 350.
     */
    private int webViewWidth;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_web_view_show);
        title = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        setTitleText(title);
        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());

        loadingDialog = LoadingDialog.create(this);
        // Shown before anything loads; only onPageFinished dismisses it.
        loadingDialog.show();

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A value of 0 leaves the initial scale to the web view's default, together with the wide
        // viewport and overview mode set below.
        webView.setInitialScale(0);

        WebSettings settings = webView.getSettings();

        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setSupportZoom(true);
        // Pages are always fetched from the network and never served from the cache.
        settings.setCacheMode(webView.getSettings().LOAD_NO_CACHE);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        webView.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        // This client replaces the plain one set above. It logs alert messages and then applies
        // the default alert handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.log("dev", "onJsAlert -------------- " + message + "| " + url);
                return super.onJsAlert(view, url, message, result);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the dialog opened in onCreate once a page finishes loading.
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link leaves the web view and is handed to the helper
                AppUtils.openExternalBrowser(CanOpenBrowserWebViewShowActivity.this, url);
                // Returning true stops this web view from loading the link itself, so the page
                // shown here does not change when the user taps a link.
                return true;
            }
        });
        // Cookies are installed before loadUrl so the first request already sends them.
        syncCookie();
        webViewWidth = DensityUtil.getInstance(this).px2dp(DensityUtil.getInstance(this).getScreenWidth()) - 10;
        // Exposes this activity's @JavascriptInterface methods, such as openImage, to page scripts
        // as window.Android.
        webView.addJavascriptInterface(this, "Android");
        LogUtil.log("dev", "mUrl=================jf:  " + url);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void openImage(int i, String urls) {
        System.out.println(i + " dev==index=======i==" + i);
        System.out.println(i + " dev==index=========" + urls);

        String[] imgUrl = urls.split(",");
        Intent intente = new Intent(this, ImageShowActivity.class);
        intente.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getImageSaveDir());
        intente.putExtra("com.alnevia.zsyw.IMAGES", imgUrl);
        intente.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", i);

        startActivity(intente);
    }

    public void syncCookie() {
        // Copies each stored cookie as a bare name=value pair under the fixed portal base URL, so
        // domain, path and expiry are not carried over. With an empty store, only the sync runs.
        final List<HttpCookie> cookies = new CookieStore(this).getCookies();
        // createInstance has to run before CookieSyncManager.getInstance() is called below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            final HttpCookie cookie = cookies.get(i);
            String cookieString = cookie.getName() + "=" + cookie.getValue();
            cookieManager.setCookie("http://app.portal.example:8080/portal/", cookieString);
            Log.i("dev >>>>>", "cookie : " + cookie.getName());
        }
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes only when there is web history and the launch URL is exactly that
        // one address. Every other back press goes to super, and this method never calls goBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (url.equals("http://203.0.113.10:8081/aiccips")) {

                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                share();
                break;
            case android.R.id.home:
                // Home steps back in the web history when possible; otherwise the base class
                // handles it.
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

    private void share() {
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(title);
        // The launch URL is used as the image URL and also as the link and site URL below.
        oks.setImageUrl(url);
        Bitmap itemIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        // The app icon is written to the picture directory only when the file is missing; later
        // shares reuse the saved file, though the bitmap is still decoded each time.
        File pic = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!pic.exists()) {
            try {
                BitmapUtil.saveBitmap(itemIcon, AppUtils.buildPicturePath("wx_launcher", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(pic.getAbsolutePath());



        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(this);
    }
}
