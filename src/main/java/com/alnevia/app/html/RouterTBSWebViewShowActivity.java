/*
 * Opens the X5 web screen through ARouter by building a fixed app-scheme URI on PATH and passing
 * title and url as the string extras its parent screen reads.
 */
package com.alnevia.app.html;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 经ARouter打开的通用网页(X5内核)，路径 /tbsweb/show，参数 title、url。
 * 也可以由页面里的 daren://…/tbsweb/show?title=…&url=… 链接打开。
 */
public class RouterTBSWebViewShowActivity extends TBSWebViewShowActivity {

    public static final String PATH = "/tbsweb/show";

    public static void launch(String title, String url) {
        Uri uri = Uri.parse("daren://app.portal.example" + PATH);
        // navigation() is called without a context, so ARouter uses the one it was initialised
        // with.
        ARouter.getInstance().build(uri).withString(KEY_TITLE, title).withString(KEY_URL, url).navigation();
    }
}
