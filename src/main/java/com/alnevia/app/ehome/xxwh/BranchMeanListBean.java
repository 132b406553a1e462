/*
 * Holds six lists of BranchMenuBean entries behind plain getters and setters. The nested
 * HttpAllListData carries one instance as the data field of an HttpBaseBean response.
 */
package com.alnevia.app.ehome.xxwh;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class BranchMeanListBean extends BaseBean {
    /**
     * A non-static inner class, so creating it with new needs an enclosing BranchMeanListBean
     * instance.
     */
    public class HttpAllListData extends HttpBaseBean {
        private BranchMeanListBean data;

        public BranchMeanListBean getData() {
            return data;
        }

        public void setData(BranchMeanListBean data) {
            this.data = data;
        }
    }

    /**
     * Each list stays null until its setter is called. Getters return the stored reference without
     * copying it, so callers have to handle null.
     */
    private List<BranchMenuBean> jfglwh;
    private List<BranchMenuBean> djdqj;
    private List<BranchMenuBean> dyzy;
    private List<BranchMenuBean> jbqk;//基本情况
    private List<BranchMenuBean> zbjc;
    private List<BranchMenuBean> zbsh;

    public List<BranchMenuBean> getJfglwh() {
        return jfglwh;
    }

    public void setJfglwh(List<BranchMenuBean> jfglwh) {
        this.jfglwh = jfglwh;
    }

    public List<BranchMenuBean> getDjdqj() {
        return djdqj;
    }

    public void setDjdqj(List<BranchMenuBean> djdqj) {
        this.djdqj = djdqj;
    }

    public List<BranchMenuBean> getDyzy() {
        return dyzy;
    }

    public void setDyzy(List<BranchMenuBean> dyzy) {
        this.dyzy = dyzy;
    }

    public List<BranchMenuBean> getJbqk() {
        return jbqk;
    }

    public void setJbqk(List<BranchMenuBean> jbqk) {
        this.jbqk = jbqk;
    }

    public List<BranchMenuBean> getZbjc() {
        return zbjc;
    }

    public void setZbjc(List<BranchMenuBean> zbjc) {
        this.zbjc = zbjc;
    }

    public List<BranchMenuBean> getZbsh() {
        return zbsh;
    }

    public void setZbsh(List<BranchMenuBean> zbsh) {
        this.zbsh = zbsh;
    }
}
