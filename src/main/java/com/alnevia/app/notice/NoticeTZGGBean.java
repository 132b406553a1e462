/*
 * Carries one notice as the server sends it, read through getters only since no setters exist,
 * with Gson filling the fields by their names. The nested wrapper holds a list of notices under
 * data for replies that put them there.
 */
package com.alnevia.app.notice;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * 通知公告
 * open_kind 1 外部浏览器打开，其它在应用内打开；add_params 为逗号分隔的用户字段名，打开时拼到链接后面
 */
public class NoticeTZGGBean extends BaseBean {
    private String notice_id;
    private String title;
    /**
     * The list screen compares this with 1 to decide whether to show the important marker.
     */
    private int important;
    private String logo_attach;
    private int open_kind;
    private String link;
    private String url;
    private String add_params;
    private String create_time;

    public String getNotice_id() {
        return notice_id;
    }

    public String getTitle() {
        return title;
    }

    public int getImportant() {
        return important;
    }

    public String getLogo_attach() {
        return logo_attach;
    }

    public int getOpen_kind() {
        return open_kind;
    }

    public String getLink() {
        return link;
    }

    public String getUrl() {
        return url;
    }

    public String getAdd_params() {
        return add_params;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * The reply base class plus the notice list; data stays null when the reply has no such field.
     */
    public static class NoticeTZGGBeanHttp extends HttpBaseBean {
        private List<NoticeTZGGBean> data;

        public List<NoticeTZGGBean> getData() {
            return data;
        }
    }
}
