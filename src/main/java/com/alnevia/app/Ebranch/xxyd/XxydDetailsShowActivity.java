/*
 * Shows an article's link page in a WebView from the embedded web SDK. Before the first load, it
 * copies the app's stored cookies into the web cookie manager. The same custom headers are sent on
 * every load, including links clicked inside the page, because shouldOverrideUrlLoading reloads
 * them itself. The back key and the home button step back through web history first. The update
 * menu item appears only when the logged-in user's id equals the article's user_id, and it opens
 * XxydCreateActivity with the same bean.
 */
package com.alnevia.app.Ebranch.xxyd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XxydDetailsShowActivity extends BaseActionbarActivity {

    private WebView webView;
    private XxydBean bean;

    /**
     * Shown in onCreate and dismissed by onPageFinished, which runs each time a page finishes
     * loading.
     */
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web_view_show);

        ButterKnife.bind(this);
        bean = (XxydBean) getIntent().getSerializableExtra("bean");
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        //请求webview链接
        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A scale of 0 leaves the default scaling; together with the wide viewport and overview
        // mode below, this lets the page fit the screen width.
        webView.setInitialScale(0);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("GBK");
        //自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url,buildRequestHeaders());
                return true;
            }

        });
        // Cookies are copied before the first loadUrl, so the first request already carries them.
        syncCookie();
        webView.loadUrl(bean.getLink(),buildRequestHeaders());
    }

    /**
     * Builds a new map on every call, with fixed client, agent and platform values plus the app
     * version from AppUtils.
     */
    private Map<String, String> buildRequestHeaders() {
        Map<String, String> requestHeaders = new HashMap<String, String>();
        //获取请求头参数
        String versionId = AppUtils.getAppVersion(this);
        requestHeaders.put("client_identify", "demoapp-ehome/1.0");
        requestHeaders.put("User-Agent","demoapp-android/1.0");
        requestHeaders.put("native_type","Android");
        requestHeaders.put("app_ver",versionId);
        return requestHeaders;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the link each time the activity restarts, for example after returning from the
        // editor, so the page is fetched again.
        webView.loadUrl(bean.getLink(),buildRequestHeaders());
    }
    //初始化cookie
    public void syncCookie() {

        // Each stored cookie is set as a plain name=value pair for one fixed base URL; other
        // cookie attributes such as path or expiry are not copied.
        List<HttpCookie> cookies = new CookieStore(this).getCookies();
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            String cookieString = cookie.getName() + "=" + cookie.getValue();
            cookieManager.setCookie("http://app.demoapp.example:8080/demoapp/", cookieString);
            Log.i(">>>>>", "cookie : " + cookie.getName());
        }
        // On API 21 and later, flush persists the cookies; the CookieSyncManager sync afterwards
        // covers older versions.
        if (Build.VERSION.SDK_INT >= 21){
            cookieManager.flush();
        }

        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When there is no web history left, the home button falls through to the
                // superclass handler.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;

            case R.id.update:
                Intent in = new Intent(this,XxydCreateActivity.class);
                in.putExtra("bean",bean);
                startActivity(in);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The update item is shown only to the user whose id matches the article's user_id.
        if (UserVo.getLoginUserInfo(this).getUser_id().equals(bean.getUser_id())){
            MenuItem item = menu.findItem(R.id.update);
            item.setVisible(true);
        }else {
            menu.findItem(R.id.update).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update,menu);
        return super.onCreateOptionsMenu(menu);
    }
}
