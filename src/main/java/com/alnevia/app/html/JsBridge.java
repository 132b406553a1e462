/*
 * Receives calls from page scripts and turns each into an Intent for a native screen: the test
 * list, a news channel, an in-app web page or the image viewer. Every public method builds its
 * Intent on the calling thread and hands it to start, which runs the launch on the UI thread of
 * the activity given to the constructor. openUrl is the only method that checks its argument
 * first, through WebViewShowActivity.canOpen.
 */
package com.alnevia.app.html;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.exam.ExamNewListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.ImageShowActivity;

/**
 * 学习页面(两学一做、专题教育)里的JS对象"Android": 页面通过它打开应用的原生页面——
 * 答题测试列表、新闻栏目列表、网页和大图。JS调用在后台线程，打开页面时交给主线程。
 */
public class JsBridge {

    /**
     * Serves as the Intent context and as the thread target for every launch, so it must be the
     * activity that hosts the WebView.
     */
    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * 答题测试列表
     */
    @JavascriptInterface
    public void openExam() {
        start(new Intent(activity, ExamNewListActivity.class));
    }

    /**
     * 新闻栏目列表，如学习栏目(196)、本地声音(880)
     */
    @JavascriptInterface
    public void openChannel(String channelId, String channelName) {
        Intent intent = new Intent(activity, ChannelNewsListActivity.class);
        // These two keys must match the ones ChannelNewsListActivity reads, or the channel opens
        // without its id and name.
        intent.putExtra("key_channel_id", channelId);
        intent.putExtra("key_channel_name", channelName);
        start(intent);
    }

    /**
     * 在应用内的网页中打开链接(白名单内的网址或应用自带页面)
     */
    @JavascriptInterface
    public void openUrl(String title, String url) {
        // Empty addresses, addresses outside the whitelist and bundled pages whose path contains
        // ".." are dropped without any feedback to the page.
        if (!WebViewShowActivity.canOpen(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(WebViewShowActivity.KEY_TITLE, title);
        bundle.putString(WebViewShowActivity.KEY_URL, url);
        start(new Intent(activity, WebViewShowActivity.class).putExtras(bundle));
    }

    /**
     * 查看大图: index为点中的图片，imgurls为逗号分隔的全部图片地址
     */
    @JavascriptInterface
    public void openImage(int index, String imgurls) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putExtra("com.alnevia.base.universalimageloader.IMAGE_location_path", AppUtils.getPictureDir());
        // String.split drops trailing empty parts, so the list "a.jpg,b.jpg," that the injected
        // page script builds yields two addresses, and index 1 selects b.jpg.
        intent.putExtra("com.alnevia.zsyw.IMAGES", imgurls.split(","));
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
        start(intent);
    }

    @JavascriptInterface
    public void showImages(String imgurls) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        // Without a position extra the viewer decides which image to show first.
        intent.putExtra("com.alnevia.zsyw.IMAGES", imgurls.split(","));
        start(intent);
    }

    private void start(final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
