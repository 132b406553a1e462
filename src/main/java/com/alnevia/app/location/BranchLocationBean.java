/*
 * Holds read-only coordinates and address text. The nested BranchLocationBeanHttp wraps it for
 * HTTP replies, with the location in its data field.
 */
package com.alnevia.app.location;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * 支部上报的位置
 */
public class BranchLocationBean extends BaseBean {
    /**
     * These are primitive doubles, so an unset coordinate reads 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public static class BranchLocationBeanHttp extends HttpBaseBean {
        private BranchLocationBean data;

        public BranchLocationBean getData() {
            return data;
        }
    }
}
