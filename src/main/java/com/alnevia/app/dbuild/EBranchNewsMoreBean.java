package com.alnevia.app.dbuild;

import com.alnevia.app.Ebranch.EbranchListBean;
import com.alnevia.app.Ebranch.OrgCount;
import com.alnevia.app.news.NewsBean;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * Holds four lists returned together, two of EbranchListBean and two of NewsBean, through plain
 * getters and setters. The nested NewsMoreBeanHttp is the outer object that carries this bean in
 * data, plus extra fields. There is no logic here; each getter returns whatever reference was last
 * set, or null if none was.
 */
public class EBranchNewsMoreBean extends BaseBean {

    /**
     * Each list field is read and written only through its own getter and setter pair.
     */
    private List<EbranchListBean> jpdzbtj_list;

    private List<NewsBean> djzx_list;

    private List<EbranchListBean> rdphb_list;

    private List<NewsBean> wjjh_list;

    public List<EbranchListBean> getJpdzbtj_list() {
        return jpdzbtj_list;
    }

    public void setJpdzbtj_list(List<EbranchListBean> jpdzbtj_list) {
        this.jpdzbtj_list = jpdzbtj_list;
    }

    public List<NewsBean> getDjzx_list() {
        return djzx_list;
    }

    public void setDjzx_list(List<NewsBean> djzx_list) {
        this.djzx_list = djzx_list;
    }

    public List<EbranchListBean> getRdphb_list() {
        return rdphb_list;
    }

    public void setRdphb_list(List<EbranchListBean> rdphb_list) {
        this.rdphb_list = rdphb_list;
    }

    public List<NewsBean> getWjjh_list() {
        return wjjh_list;
    }

    public void setWjjh_list(List<NewsBean> wjjh_list) {
        this.wjjh_list = wjjh_list;
    }


    /**
     * This wrapper sits around EBranchNewsMoreBean and extends HttpBaseBean rather than BaseBean.
     * Besides data it holds two channel id strings, whose prefixes match the djzx_list and
     * wjjh_list fields, and a total count. It also holds a top list of EbranchListBean and an
     * OrgCount.
     */
    public static class NewsMoreBeanHttp extends HttpBaseBean {


        private String djzxChannelId;
        private String wjjhChannelId;
        /**
         * The total is kept as a String, so a caller needing a number must parse it and handle a
         * null or non-numeric value.
         */
        private String jpdzbtj_totalProperty;
        private List<EbranchListBean> top;
        private OrgCount orgCount;
        private EBranchNewsMoreBean data;

        public String getDjzxChannelId() {
            return djzxChannelId;
        }

        public void setDjzxChannelId(String djzxChannelId) {
            this.djzxChannelId = djzxChannelId;
        }

        public String getWjjhChannelId() {
            return wjjhChannelId;
        }

        public void setWjjhChannelId(String wjjhChannelId) {
            this.wjjhChannelId = wjjhChannelId;
        }

        public String getJpdzbtj_totalProperty() {
            return jpdzbtj_totalProperty;
        }

        public void setJpdzbtj_totalProperty(String jpdzbtj_totalProperty) {
            this.jpdzbtj_totalProperty = jpdzbtj_totalProperty;
        }

        public List<EbranchListBean> getTop() {
            return top;
        }

        public void setTop(List<EbranchListBean> top) {
            this.top = top;
        }

        public OrgCount getOrgCount() {
            return orgCount;
        }

        public void setOrgCount(OrgCount orgCount) {
            this.orgCount = orgCount;
        }

        public EBranchNewsMoreBean getData() {
            return data;
        }

        public void setData(EBranchNewsMoreBean data) {
            this.data = data;
        }
    }
}
