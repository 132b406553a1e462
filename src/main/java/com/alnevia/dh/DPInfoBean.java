package com.alnevia.dh;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * The video-surveillance login data of one org: the address of its camera platform and the
 * account to log in with. Field names are the JSON keys.
 */
public class DPInfoBean extends BaseBean {
    private String orgid;
    private String ip;
    private int port;
    private String user_name;
    private String password;

    public String getOrgid() {
        return orgid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPassword() {
        return password;
    }

    public static class HttpDPInfoBean extends HttpBaseBean {
        private DPInfoBean data;

        public DPInfoBean getData() {
            return data;
        }
    }
}
