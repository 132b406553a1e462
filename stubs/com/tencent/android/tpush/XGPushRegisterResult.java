/*
 * Plain stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no Maven registry
 * serves. Own code, written from this project's callers.
 */
package com.tencent.android.tpush;

/**
 * The device token of a registration, as handed to XGPushBaseReceiver.onRegisterResult.
 */
public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
