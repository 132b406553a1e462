/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

/**
 * A shown notification, as handed to XGPushBaseReceiver.onNotifactionShowedResult. The project reads
 * nothing from it.
 */
public class XGPushShowedResult {
}
