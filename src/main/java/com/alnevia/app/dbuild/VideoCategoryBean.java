package com.alnevia.app.dbuild;

import com.alnevia.base.BaseBean;

/**
 * 专题视频分类: flag 为 1 时是下一级分类，否则是视频频道
 */
public class VideoCategoryBean extends BaseBean {
    private String channel_id;
    private String channel_name;
    private String description;
    private String channel_title_icon;
    private int flag;

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getDescription() {
        return description;
    }

    public String getChannel_title_icon() {
        return channel_title_icon;
    }

    public int getFlag() {
        return flag;
    }
}
