/*
 * Gson target for the contest home response read by CxsHomeActivity. top feeds the banner slider,
 * and the nested data carries the case list and the contest-activity list. A list missing from the
 * JSON stays null, so CxsHomeActivity null-checks each list before filling its section.
 */
package com.alnevia.app.ehome.new_csx;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class CsxHomeHttpBean extends HttpBaseBean {

    private CsxHomeData data;
    private List<CsxCaseBean> top;

    public List<CsxCaseBean> getTop() {
        return top;
    }

    public void setTop(List<CsxCaseBean> top) {
        this.top = top;
    }

    public CsxHomeData getData() {
        return data;
    }

    public void setData(CsxHomeData data) {
        this.data = data;
    }

    public static class CsxHomeData extends BaseBean {
        private List<CsxCaseBean> cxsxjal_list; // 案例 List

        private List<CsxCaseBean> cxshd_list; // 创新赛活动 List

        public List<CsxCaseBean> getCxsxjal_list() {
            return cxsxjal_list;
        }

        public void setCxsxjal_list(List<CsxCaseBean> cxsxjal_list) {
            this.cxsxjal_list = cxsxjal_list;
        }

        public List<CsxCaseBean> getCxshd_list() {
            return cxshd_list;
        }

        public void setCxshd_list(List<CsxCaseBean> cxshd_list) {
            this.cxshd_list = cxshd_list;
        }
    }
}
