/*
 * Read-only holder of the current live meeting, plus a nested reply wrapper. With no setters, the
 * fields are set only by reflection, and each getter returns null until then.
 */
package com.alnevia.app.fbt;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * 会议直播: 封面图、名称、直播网页地址，以及视频会议的会议号和密码
 */
public class LivingBean extends BaseBean {
    private String live_img;
    private String live_name;
    private String live_url;
    private String meeting_number;
    private String password;

    public String getLive_img() {
        return live_img;
    }

    public String getLive_name() {
        return live_name;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getMeeting_number() {
        return meeting_number;
    }

    public String getPassword() {
        return password;
    }

    /** 接口返回: result 为 1 时 data 是当前的直播 */
    public static class LivingBeanHttp extends HttpBaseBean {
        /**
         * Stays null until set by reflection, so read it only after checking the reply.
         */
        private LivingBean data;

        public LivingBean getData() {
            return data;
        }
    }
}
