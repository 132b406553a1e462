/*
 * A reply that adds the total record count for paging.
 */
package com.alnevia.base;

/**
 * 分页返回结构: {"result":1,"totalProperty":61,"data":[...]}
 * totalProperty 为记录总数
 */
public class HttpPageBean extends HttpBaseBean {
    /**
     * This is the total over all pages, not this page's size; it is 0 when absent.
     */
    private int totalProperty;

    public int getTotalProperty() {
        return totalProperty;
    }

    public void setTotalProperty(int totalProperty) {
        this.totalProperty = totalProperty;
    }
}
