/*
 * Reuses WebViewShowActivity and only adds an ARouter path. launch builds that route with the
 * title and URL under the parent's extra keys, then calls navigation() without a Context.
 */
package com.alnevia.app.ad;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.html.WebViewShowActivity;

/**
 * 政治生日页面，经ARouter "/ad/birthday" 打开
 */
public class RouterBirthDayWebViewShowActivity extends WebViewShowActivity {
    public static final String PATH = "/ad/birthday";

    public static void launch(String title, String url) {
        ARouter.getInstance()
                .build(PATH)
                .withString(KEY_TITLE, title)
                .withString(KEY_URL, url)
                .navigation();
    }
}
