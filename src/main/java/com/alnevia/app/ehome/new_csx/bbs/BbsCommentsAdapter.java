/*
 * A list adapter that shows a web page as the first row and one comment per row after it. getCount
 * adds one row for the header, and getComment shifts positions down by one to index the comment
 * list. getItemViewType splits rows into type 0 (web header) and type 1 (comment). getView
 * inflates each view once, keeps its child views in a CommentViewHolder tag, and calls bindItem
 * for every row. Binding the header first copies the stored HTTP cookies into the web view's
 * cookie manager, then loads detailUrl, so setDetailUrl has to be called before the header is
 * shown.
 */
package com.alnevia.app.ehome.new_csx.bbs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.CookieStore;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class BbsCommentsAdapter extends BaseAdapter {

    /**
     * Loaded into the header web view every time row 0 is bound. It stays null until setDetailUrl
     * is called.
     */
    private String                    detailUrl;
    private Context                   context;
    /**
     * Starts empty, so before setComments the adapter has exactly one row, the header. setComments
     * only swaps the reference and does not call notifyDataSetChanged. Passing null makes getCount
     * throw.
     */
    private List<CommentsBean> comments;
    LayoutInflater                    inflater;

    @Override
    public Object getItem(int position) {
        // Returns null for the header row, because getComment maps position 0 to null.
        return getComment(position);
    }

    public BbsCommentsAdapter(Context context) {
        super();
        comments = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, because the list view only hands
        // back a recycled convertView of the same type.
        return 2;
    }

    @Override
    public int getCount() {
        // One extra row for the header. For example, 3 comments give 4 rows, and positions 1 to 3
        // map to comments 0 to 2.
        return comments.size() + 1;
    }

    public CommentsBean getComment(int position) {
        // Position 0 returns null; position 2 returns comments.get(1).
        return position == 0 ? null : comments.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        CommentsBean comment = getComment(position);

        // the first row is the web detail header
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the layout and tells which holder fields exist. Header holders only have
        // webView set, and comment holders only have the other three fields.
        int itemViewType = getItemViewType(position);
        CommentViewHolder holder = null;
        // Views are inflated and looked up only when nothing is recycled. Otherwise the tagged
        // holder is reused, which skips the findViewById calls.
        if (convertView == null) {
            holder = new CommentViewHolder();
            switch (itemViewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.bbs_comments_header_layout, null);
                    holder.webView = (WebView) convertView.findViewById(R.id.comments_detail);
                    // Runs once for each newly created web view, not on every rebind.
                    configureWebView(holder.webView);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.bbs_comments_item_new_layout, null);
                    holder.logo = (ImageView) convertView.findViewById(R.id.comment_user_logo);
                    holder.userName = (TextView) convertView.findViewById(R.id.comments_user_name);
                    holder.date = (TextView) convertView.findViewById(R.id.comments_date);
                    holder.content = (TextView) convertView.findViewById(R.id.comments_content);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Runs for recycled views too, so each getView call for row 0 syncs cookies and loads the
        // URL again.
        bindItem(position, holder);
        return convertView;
    }

    /**
     * Copies each cookie from CookieStore as a "name=value" string onto one fixed portal URL in
     * the web view's cookie manager. Only the name and value are kept; domain, path and expiry are
     * dropped. createInstance has to come before the CookieSyncManager.getInstance() call that
     * flushes the cookies with sync.
     */
    public void syncCookies() {
        List<HttpCookie> cookies = new CookieStore(this.context).getCookies();
        CookieSyncManager.createInstance(this.context);
        CookieManager manager = CookieManager.getInstance();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie theCookie = cookies.get(i);
            String cookieItem = theCookie.getName() + "=" + theCookie.getValue();
            manager.setCookie("http://app.example:8080/portal/",
                             cookieItem);
            Log.i(">>>>>", "cookie : " + theCookie.getName());
        }
        CookieSyncManager.getInstance().sync();
    }

    private void configureWebView(WebView webView) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A scale of 0 leaves the initial zoom to the web view's default.
        webView.setInitialScale(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("GBK");// 设置字符编码
        webSettings.setUseWideViewPort(true);// 打开页面时， 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);// 打开页面时，
        // 缩小页面,定制缩放级别
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 设置默认缩放级别
        webSettings.setSupportZoom(true);
        webSettings.setGeolocationEnabled(true);
        // Uses cached content even when it has expired, and goes to the network only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小，以概览模式加载页面，如果页面宽度超过了WebView的显示宽度
        webSettings.setBuiltInZoomControls(true);// 显示缩放控件
        webSettings.setSupportZoom(true);// 支持缩放

        webView.setWebChromeClient(new WebChromeClient());
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        // Replaces the WebChromeClient set above, so only this one stays in effect.
        webView.setWebChromeClient(new WebChromeClient() {
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                if (AppUtils.isWhiteListUrl(str)) {
                   webView.loadUrl(str);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("jdoe",view.getContentHeight()+" ====== sss");
            }
        });
    }

    private void bindItem(int position, CommentViewHolder holder) {
        // Cookies are synced before loadUrl so the header request carries the session cookies.
        if (position == 0) {
            syncCookies();
            Log.e("jdoe","mDetailUrl ==== "+detailUrl);
            holder.webView.loadUrl(detailUrl);
            return;
        }

        int viewType = getItemViewType(position);
        CommentsBean comment = getComment(position);

        // getComment only returns null for position 0, which has already returned, so this guard
        // catches null entries inside the list.
        if (comment == null) {
            return;
        }

        if (viewType == 1) {
            // An empty or null photo URL sets the placeholder drawable directly. Otherwise Glide
            // loads the image, with the same drawable as placeholder and error image.
            if (!TextUtils.isEmpty(comment.getHead_photo()))
                Glide.with(context)
                        .load(comment.getHead_photo())
                        .crossFade().centerCrop()
                        .error(R.drawable.pic_loading)
                        .placeholder(R.drawable.pic_loading)
                        .into(holder.logo);
            else holder.logo.setImageResource(R.drawable.pic_loading);

                holder.userName.setText(comment.getNickname());
                holder.date.setText(comment.getLy_data());
                holder.content.setText(comment.getLy_content());
        }
    }

    class CommentViewHolder {

        WebView webView;

        ImageView logo;

        TextView  userName, date, content;
    }
}
