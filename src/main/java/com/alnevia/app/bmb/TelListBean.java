/*
 * Holds one phone entry: a name, a number and a type string. The nested HttpTelListBean adds a
 * data list of these entries to HttpBaseBean, for a whole query reply.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * 114号码
 */
public class TelListBean extends BaseBean {

    private String name;
    private String telphone;
    private String type;

    public String getName() {
        return name;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getType() {
        return type;
    }

    /**
     * 号码查询的返回: {result, data:[...]}
     */
    public static class HttpTelListBean extends HttpBaseBean {
        private List<TelListBean> data;

        public List<TelListBean> getData() {
            return data;
        }
    }
}
