/*
 * Shows each member's last exam result through the shared month score screen. It supplies the
 * query endpoint, the Gson list type and the row binding, and adds no save endpoint.
 */
package com.alnevia.app.jf.lxyz;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Last exam result (type 10) of each member.
 */
public class JfLastExamResultListActivity extends JfScoreListByMonthActivity<XxscBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/exam/queryLastExamResultList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscBean item) {
        // An empty score binds as -1 through XxscBean.getScore, and a decimal one is truncated, so
        // "76.9" shows as 76.
        bindScore(holder, item.getUserName(), item.getHeadPic(), item.getScore());
    }
}
