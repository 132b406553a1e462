package com.alnevia.app.my;

import com.alnevia.base.BaseBean;

/**
 * A branch the user follows (app/myAttentionBranch/list.do).
 */
public class ConcernListBean extends BaseBean {

    private String orgid;
    private String orgname;
    private String logo_attach;
    private String businessTypeCode;

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLogo_attach() {
        return logo_attach;
    }

    public void setLogo_attach(String logo_attach) {
        this.logo_attach = logo_attach;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }
}
