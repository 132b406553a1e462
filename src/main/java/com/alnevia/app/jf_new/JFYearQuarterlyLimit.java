/*
 * Pairs a year with a quarterly text value; the nested HttpJFYearQuarterlyLimitBean extends
 * HttpBaseBean and carries a list of these as its data.
 */
package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class JFYearQuarterlyLimit extends BaseBean {
    private String quarterlyStr;
    private String year;

    public String getQuarterlyStr() {
        return quarterlyStr;
    }

    public void setQuarterlyStr(String quarterlyStr) {
        this.quarterlyStr = quarterlyStr;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * A response wrapper whose data list stays null until it is set.
     */
    public static class HttpJFYearQuarterlyLimitBean extends HttpBaseBean {
        private List<JFYearQuarterlyLimit> data;

        public List<JFYearQuarterlyLimit> getData() {
            return data;
        }

        public void setData(List<JFYearQuarterlyLimit> data) {
            this.data = data;
        }
    }
}
