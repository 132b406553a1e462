/*
 * Plain stand-in for the Weex SDK (com.taobao.weex), which no Maven registry serves. Own code,
 * written from this project's callers.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * One Weex page. The stand-in has no script engine, so it cannot run a page: render reports
 * onException to the render listener, on the main thread, saying why (no template, or no
 * engine). After onActivityDestroy nothing more is reported.
 */
public class WXSDKInstance {

    public static final String ERROR_RENDER = "wx_render_error";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy strategy) {
        final String message = template == null
                ? "no template for page " + pageName
                : "no Weex script engine in this build; page " + pageName + " not rendered";
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, ERROR_RENDER, message);
                }
            }
        });
    }

    /*
     * No page ever runs in the stand-in, so resume, pause and stop have nothing to act on.
     */

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        handler.removeCallbacksAndMessages(null);
        renderListener = null;
    }
}
