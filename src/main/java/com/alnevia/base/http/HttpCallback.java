/*
 * Receives a typed result together with a flag saying whether the request succeeded.
 */
package com.alnevia.base.http;

/**
 * 泛型类处理返回object
 */
public interface HttpCallback<T> {
    void onResult(T result, boolean success);
}
