/*
 * Shows one fixed HTML page in a JavaScript-enabled WebView that exposes a JsBridge to the page as
 * Android. onCreateView binds and configures the WebView and installs a client that returns an
 * empty response for any resource request the white list rejects. onViewCreated loads the page
 * only after that setup, so the filter already applies to the first request.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.html.JsBridge;
import com.alnevia.app.utils.AppUtils;

/**
 * 专题教育
 */
public class ZTJYNewFragment extends Fragment {

    @Bind(R.id.webview)
    WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_web_view_show, container, false);
        ButterKnife.bind(this, root);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Scale 0 keeps the WebView's default initial zoom. With the wide view port and overview
        // mode set below, the page width fits the screen.
        mWebView.setInitialScale(0);
        WebSettings settings = mWebView.getSettings();
        // GBK is used only when a page does not state its own charset.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);//使html界面自适应屏幕
        settings.setJavaScriptEnabled(true);//要运行在 WebView 内的 JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript自动弹出Window(window.open())
        // Script in the loaded page can reach the bridge's exposed methods through window.Android.
        mWebView.addJavascriptInterface(new JsBridge(getActivity()), "Android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Lowercasing first makes the white-list check ignore case. The lowercased URL is
                // also passed on to the default handling.
                url = url.toLowerCase();
                // 不允许的地址返回空响应
                if (!AppUtils.isWhiteListUrl(url)) {
                    // Returning a response with no data stops the request from going to the
                    // network, and the resource stays empty.
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = "http://app.newsportal.example:8080/newsportal/uploadfile/ykt/ztjy.html";
        // The view and its client are ready by now, because onViewCreated follows onCreateView.
        mWebView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound WebView reference when the view is destroyed.
        ButterKnife.unbind(this);
    }

}
