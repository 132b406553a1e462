/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

/**
 * A notification click, as handed to XGPushBaseReceiver.onNotifactionClickedResult. The project reads
 * nothing from it.
 */
public class XGPushClickedResult {
}
