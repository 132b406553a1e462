/*
 * Holds one notice as five strings (title, description, origin, start time and the page address),
 * exposed only through getters; nothing in this class assigns them, so any values come from code
 * outside it.
 */
package com.alnevia.app.fbt;

import com.alnevia.base.BaseBean;

/**
 * 发布厅的一条信息(重要信息、干部任免、干部公示、审查调查、党纪政务处分)，url 为详情网页
 */
public class NoticeBean extends BaseBean {
    private String title;
    private String description;
    private String origin;
    private String start_time;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOrigin() {
        return origin;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUrl() {
        return url;
    }
}
