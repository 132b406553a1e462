package com.alnevia.app.xgreceiver;

import com.alnevia.base.BaseBean;

/**
 * 华为推送的透传消息: content 为 NotifierMsg 的JSON
 */
public class HwNotifierMsg extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
