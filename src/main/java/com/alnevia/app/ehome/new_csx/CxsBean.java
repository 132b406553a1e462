/*
 * Describes one contest as shown in lists and passed between screens as a serializable extra, plus
 * two Gson wrappers for a contest response. CxsListActivity fills its rows from cxsname and
 * logo_attach, and the contest screens send cxsid as a query parameter. CxsBeanHttp pairs a top
 * list of contests with a CxsYxcxsDataBean that holds two counters and three lists.
 */
package com.alnevia.app.ehome.new_csx;

import com.alnevia.app.news.NewsBean;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * Describe：创新赛Bean实体类
 */
public class CxsBean extends BaseBean {

    private String cxsid;
    private String cxsname;
    private String logo_attach;
    /**
     * Stored as a String, not a number, and nothing here parses it.
     */
    private String read_number;

    public String getCxsid() {
        return cxsid;
    }

    public void setCxsid(String cxsid) {
        this.cxsid = cxsid;
    }

    public String getCxsname() {
        return cxsname;
    }

    public void setCxsname(String cxsname) {
        this.cxsname = cxsname;
    }

    public String getLogo_attach() {
        return logo_attach;
    }

    public void setLogo_attach(String logo_attach) {
        this.logo_attach = logo_attach;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    /**
     * Response wrapper: result fields come from HttpBaseBean, data holds the counters and lists,
     * and top holds a separate list of contests.
     */
    public static class CxsBeanHttp extends HttpBaseBean {
        private CxsYxcxsDataBean data;

        private List<CxsBean> top;

        public CxsYxcxsDataBean getData() {
            return data;
        }

        public void setData(CxsYxcxsDataBean data) {
            this.data = data;
        }

        public List<CxsBean> getTop() {
            return top;
        }

        public void setTop(List<CxsBean> top) {
            this.top = top;
        }
    }

    public static class CxsYxcxsDataBean extends BaseBean {
        /**
         * Both int counters stay 0 when absent from the JSON, so a missing count reads the same as
         * a zero count.
         */
        private int xjy_user;
        private int totalProperty;
        private List<NewsBean> jpkc_list ;
        private List<NewsBean> cxsdt_list ;
        /**
         * Each list stays null when its key is absent. The field names match the JSON keys so Gson
         * maps them without annotations.
         */
        private List<CxsBean> yxcxs_list ;

        public int getXjy_user() {
            return xjy_user;
        }

        public void setXjy_user(int xjy_user) {
            this.xjy_user = xjy_user;
        }

        public int getTotalProperty() {
            return totalProperty;
        }

        public void setTotalProperty(int totalProperty) {
            this.totalProperty = totalProperty;
        }

        public List<NewsBean> getJpkc_list() {
            return jpkc_list;
        }

        public void setJpkc_list(List<NewsBean> jpkc_list) {
            this.jpkc_list = jpkc_list;
        }

        public List<NewsBean> getCxsdt_list() {
            return cxsdt_list;
        }

        public void setCxsdt_list(List<NewsBean> cxsdt_list) {
            this.cxsdt_list = cxsdt_list;
        }

        public List<CxsBean> getYxcxs_list() {
            return yxcxs_list;
        }

        public void setYxcxs_list(List<CxsBean> yxcxs_list) {
            this.yxcxs_list = yxcxs_list;
        }
    }
}
