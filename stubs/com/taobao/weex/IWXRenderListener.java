/*
 * Plain stand-in for the Weex SDK (com.taobao.weex), which no Maven registry serves. Own code,
 * written from this project's callers.
 */
package com.taobao.weex;

import android.view.View;

/**
 * Outcome of WXSDKInstance.render.
 */
public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
