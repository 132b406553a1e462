/*
 * Keeps one process-wide map from content id to the size set on the adjust screen, so a later
 * submit step can read back what was set; every method locks the same instance.
 */
package com.alnevia.app.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每条新闻（按content_id）在调整页面里设置的大小，提交时按content_id读取
 */
public class NewsSizeHelper {
    private static NewsSizeHelper instance;

    private final Map<String, Integer> sizes = new HashMap<>();

    private NewsSizeHelper() {
    }

    public static synchronized NewsSizeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsSizeHelper();
        }
        return instance;
    }

    public synchronized void setSize(String contentId, int size) {
        sizes.put(contentId, size);
    }

    /**
     * 是否设置过大小(0也是一个大小)
     */
    public synchronized boolean hasSize(String contentId) {
        return sizes.containsKey(contentId);
    }

    /**
     * 未设置时返回0
     */
    public synchronized int getSize(String contentId) {
        Integer size = sizes.get(contentId);
        // An id never set gives 0, just like an id set to 0; callers that must tell these apart
        // use hasSize.
        return size == null ? 0 : size;
    }
}
