/*
 * Holds one query hit with its name, address and number as strings. CallCenterBeanHttp wraps a
 * whole reply, adding a data list of these hits to what HttpBaseBean holds.
 */
package com.alnevia.app.bmb.call_center;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * 114查询结果: 名称、地址、号码
 */
public class CallCenterBean extends BaseBean {

    private String name;
    private String addr;
    private String number;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getNumber() {
        return number;
    }

    /**
     * 114查询的返回: {result, data:[...]}
     */
    public static class CallCenterBeanHttp extends HttpBaseBean {
        private List<CallCenterBean> data;

        public List<CallCenterBean> getData() {
            return data;
        }
    }
}
