/*
 * Plain stand-in for the XYLink video-conference SDK (com.ainemo, com.xylink), which no Maven
 * registry serves. Own code, written from this project's callers.
 */
package com.ainemo.sdk.otf;

/**
 * Outcome of NemoSDK.loginExternalAccount.
 */
public interface ConnectNemoCallback {

    void onFailed(int errorCode);

    void onSuccess(String number);
}
