/*
 * Gson targets for the detail reply: JnxzDetailBeanHttp adds a data object to the HttpBaseBean
 * fields, and that object carries the list of XxscBean rows that JnxzDetailActivity appends.
 */
package com.alnevia.app.jf.jnxz;

import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JnxzDetailBean {

    // JSON key is "a"
    @SerializedName("a")
    private List<XxscBean> items;

    public List<XxscBean> getItems() {
        return items;
    }

    public static class JnxzDetailBeanHttp extends HttpBaseBean {
        private JnxzDetailBean data;

        public JnxzDetailBean getData() {
            return data;
        }

        public void setData(JnxzDetailBean data) {
            this.data = data;
        }
    }
}
