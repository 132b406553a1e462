/*
 * Response body carrying today's count and the total count as longs, alongside whatever
 * HttpBaseBean holds.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.HttpBaseBean;

public class BmbClickCount extends HttpBaseBean{

    /**
     * Primitive longs default to 0, so a value the response leaves out reads as 0 rather than
     * null.
     */
    private long todayProperty;
    private long totalProperty;

    public long getTodayProperty() {
        return todayProperty;
    }

    public void setTodayProperty(long todayProperty) {
        this.todayProperty = todayProperty;
    }

    public long getTotalProperty() {
        return totalProperty;
    }

    public void setTotalProperty(long totalProperty) {
        this.totalProperty = totalProperty;
    }
}
