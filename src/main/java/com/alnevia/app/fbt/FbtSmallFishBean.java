/*
 * Read-only holder of one live session. It has getters but no setters, so the fields can only be
 * set from outside by reflection; until then every getter returns null.
 */
package com.alnevia.app.fbt;

import com.alnevia.base.BaseBean;

/**
 * 一场小鱼(视频会议)直播: 名称、开始和结束时间(yyyy-MM-dd HH:mm:ss)、直播网页地址
 */
public class FbtSmallFishBean extends BaseBean {
    private String live_name;
    private String start_time;
    private String end_time;
    private String live_url;

    public String getLive_name() {
        return live_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLive_url() {
        return live_url;
    }
}
