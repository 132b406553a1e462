/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

/**
 * Outcome of an XGPushManager operation.
 */
public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
