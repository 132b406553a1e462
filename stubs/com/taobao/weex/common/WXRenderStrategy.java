/*
 * Plain stand-in for the Weex SDK (com.taobao.weex), which no Maven registry serves. Own code,
 * written from this project's callers.
 */
package com.taobao.weex.common;

/**
 * How a page is rendered: APPEND_ASYNC hands the result over later on the main thread.
 */
public enum WXRenderStrategy {
    APPEND_ASYNC
}
