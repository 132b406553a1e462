/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which no Maven registry serves. Own code, written from
 * this project's callers.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a share.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
