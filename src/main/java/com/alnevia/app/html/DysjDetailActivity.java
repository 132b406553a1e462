/*
 * Detail screen reached through an ARouter deep link built by `launch`; it shows a page in the
 * Tencent X5 `WebView` with caching turned off. Before the first load, cookies from the app's
 * `CookieStore` are copied into the X5 cookie manager. Requests outside the `AppUtils` whitelist
 * are answered empty, and link clicks are loaded in place. If the same URL is clicked twice before
 * a page finishes loading, the screen closes. A menu entry shares the page's title and URL,
 * together with the launcher icon, through OnekeyShare.
 */
package com.alnevia.app.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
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

public class DysjDetailActivity extends BaseActionbarActivity {

    /**
     * Package-visible so the ARouter injector in this package can assign them; `onCreate` reads
     * the title and URL straight from the intent instead.
     */
    String pageUrl;
    String title;
    String dysjId;

    /**
     * webview
     */
    private WebView webView;

    /**
     * Page that is loaded and shared; it comes from the "url" extra.
     */
    private String url;

    /**
     * Last URL seen by `shouldOverrideUrlLoading` since the most recent finished page; null right
     * after a finish.
     */
    private String lastUrl;

    LoadingDialog loadingDialog = null;

    /**
     * The extra keys here must match those read by the injector and by `onCreate`, or the screen
     * opens without a title or page.
     */
    public static void launch(String dysj_id, String title, String url) {
        Uri uri = Uri.parse("daren://app.portal.example/dysj/detail");
        ARouter.getInstance().build(uri).withString("dysj_id", dysj_id).withString("title", title).withString("url", url).navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tbs_web_view_show);

        this.title = this.getIntent().getStringExtra("title");
        setTitleText(title);

        this.url = this.getIntent().getStringExtra("url");

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setInitialScale(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() { //防止加载网页时调起系统浏览器

            @Override
            public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Any non-empty URL that fails the whitelist gets an empty response, so that
                // resource loads as nothing.
                if (request != null && !TextUtils.isEmpty(request.getUrl().toString()) && !AppUtils.isWhiteListUrl(request.getUrl().toString())) {
                    return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override public void onPageFinished(WebView view, String url) {

                // Resetting here means a repeat of the same URL after a completed load is treated
                // as a normal navigation.
                lastUrl = null;
                loadingDialog.dismiss();
            }

            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Example: the first call with X sets `lastUrl` to X and loads X. If X comes
                // through again before `onPageFinished` clears it, the activity finishes instead
                // of loading.
                if (url.equals(lastUrl)) {
                    finish();
                    return true;
                }
                lastUrl = url;
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Runs before `loadUrl`, so the first request already carries the copied cookies.
        syncCookie(); // 同步一下cookie

        webView.loadUrl(this.url); //加载需要显示的网页
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Nulling the reference after `destroy()` drops the activity's hold on the released view.
        webView.destroy();
        webView = null;
    }

    /**
     * 同步一下cookie
     */
    public void syncCookie() {
        CookieStore mCookieManager = new CookieStore(this);
        List<HttpCookie> list = mCookieManager.getCookies();
        // `createInstance` has to precede the `CookieSyncManager.getInstance()` call below.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        cookieSyncManager.sync();
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < list.size(); i++) {
            HttpCookie c = list.get(i);
            final String cookie = c.getName() + "=" + c.getValue();
            // Only name and value are copied, and every cookie is filed under the portal base URL
            // whatever its own domain.
            cookieManager.setCookie("http://app.portal.example:8080/portal/", cookie);
            Log.i(">>>>>", "cookie : " + c.getName());
        }
        CookieSyncManager.getInstance().sync();
    }

    ///////////////////////////////////// 分享 /////////////////////////////////////

    /**
     * 显示分享页面
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(this.title);
        oks.setText(this.title);
        oks.setImageUrl(this.url);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wx_launcher);
        // The icon is written to the picture path only when the file is missing, and later shares
        // reuse it. If saving fails, the stack trace is printed and the path is still handed to
        // the share sheet.
        File imgFile = new File(AppUtils.buildPicturePath("wx_launcher", "png"));
        if (!imgFile.exists()) {
            try {
                BitmapUtil.saveBitmap(bitmap, AppUtils.buildPicturePath("wx_launcher", "png"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        oks.setImagePath(imgFile.getAbsolutePath());
        oks.setUrl(this.url);
        oks.setSiteUrl(this.url);

        // 启动分享GUI
        oks.show(this);
    }

    // 加载分享菜单
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike the back key, home closes the screen once there is no web history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.share:
                showShareDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
