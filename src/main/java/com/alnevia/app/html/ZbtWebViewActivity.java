/*
 * Plays a live stream page in an X5 WebView, loading the given address with app headers when it is
 * not empty and only following whitelisted links afterwards. When the player asks for full screen,
 * its view is laid over the whole window in landscape until the player or the Back key ends it,
 * and the player is then told it was hidden. The WebView is paused and resumed with the activity,
 * and the screen is kept on for as long as this activity is shown.
 */
package com.alnevia.app.html;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播网页(X5内核): 显示直播地址"url"，标题"title"。视频可以全屏播放，播放时屏幕常亮；
 * 离开页面时暂停，回来后继续。直播地址由后台给出，页面内的链接只在白名单内时打开。
 */
public class ZbtWebViewActivity extends BaseActionbarActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private WebView webView;
    private String url;

    /** 全屏播放时的视频视图 */
    private View customView;
    /**
     * Kept so the player can be told it left full screen when hideFullScreen runs; null when not
     * in full screen.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Shown during the first load and closed when any page finishes or in onDestroy.
     */
    LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set for the whole activity, not only during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tbs_web_view_show);

        setTitleText(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));
        url = AppUtils.getExtra(KEY_URL, String.class, getIntent());
        LogUtil.log("zbt", "live url -------------- : " + url);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets the stream start without a tap from the user.
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The player hands over its video view here; showFullScreen takes ownership of it
                // until hideFullScreen.
                showFullScreen(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Called when the player ends full screen itself, for example from its own exit
                // button.
                hideFullScreen();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with an invalid certificate are not loaded.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link clicks inside the stream page open only whitelisted addresses, and without
                // the app headers.
                if (AppUtils.isWhiteListUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true in every branch stops the WebView from following any link on its
                // own.
                return true;
            }
        });

        // The launch address is used as given when not empty, without a whitelist check; an empty
        // one leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            loadingDialog.show();
            webView.loadUrl(url, buildHeaders());
        }
    }

    /**
     * Unlike the channel screen, only three headers are sent, and user_id only when someone is
     * logged in.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("native_type", "Android");
        headers.put("app_ver", AppUtils.getAppVersion(this));
        UserVo userVo = UserVo.getLoginUserInfo(this);
        if (userVo != null) {
            headers.put("user_id", userVo.getUser_id());
        }
        return headers;
    }

    private void showFullScreen(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is already full screen is refused at once by telling the
        // player it was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // The video view is placed on top of everything in the window's decor, filling it.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sensor landscape allows either landscape side while the video fills the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void hideFullScreen() {
        // Nothing to undo when full screen is not active, so repeated calls are harmless.
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Afterwards the screen is locked to portrait, whatever orientation it had before full
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The player is told last, after the view is removed, and the callback is cleared so it is
        // not called twice.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the page resume media and timers once the activity is back in front.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing the WebView first stops playback while the activity is hidden.
        webView.onPause();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves full screen before it steps back through page history.
            if (customView != null) {
                hideFullScreen();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The dialog closes before the WebView is destroyed and the base class finishes.
        loadingDialog.dismiss();
        webView.destroy();
        super.onDestroy();
    }
}
