/*
 * Holds one organisation node: id, full and short names, logo, the isleaf flag, manager id,
 * business type code and a lat/lng position. Each field has a getter and a setter.
 * HttpBranchListBean wraps a distance-list reply, adding a data list of these nodes to
 * HttpBaseBean.
 */
package com.alnevia.app.branch;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * An organization of the org tree (partBarchListManager/list.do, organization/directlyList.do): isleaf "1" means it has sub-organizations.
 */
public class BranchListBean extends BaseBean {

    private String orgid;
    private String orgname;
    private String short_orgname;
    private String logo_attach;
    /**
     * A String, so checks compare text such as "1", not a number.
     */
    private String isleaf;
    private String managerid;
    private String businessTypeCode;
    /**
     * lat and lng are primitive doubles, so a node without a position reads as 0.0, 0.0 rather
     * than null.
     */
    private double lat;
    private double lng;

    public String getOrgid() {
        return orgid;
    }

    /**
     * The setters let code build or adjust nodes, as well as read them from a reply.
     */
    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getShort_orgname() {
        return short_orgname;
    }

    public void setShort_orgname(String short_orgname) {
        this.short_orgname = short_orgname;
    }

    public String getLogo_attach() {
        return logo_attach;
    }

    public void setLogo_attach(String logo_attach) {
        this.logo_attach = logo_attach;
    }

    public String getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(String isleaf) {
        this.isleaf = isleaf;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /** Reply of orglocation/Drm_getDistinceList.do: {result, data:[...]} (ehome/map). */
    public static class HttpBranchListBean extends HttpBaseBean {
        /**
         * One list for the whole reply, with no paging fields beyond what HttpBaseBean holds.
         */
        private List<BranchListBean> data;

        public List<BranchListBean> getData() {
            return data;
        }
    }
}
