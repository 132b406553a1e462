package com.alnevia.app.ehome;

import com.alnevia.app.news.NewsBean;

/**
 * One news item of the browsing history (service/newHistory/list.do): the news plus the time it
 * was last viewed.
 */
public class MYHistoryBean extends NewsBean {

    /** Last view time in milliseconds. */
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
