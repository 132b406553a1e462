/*
 * Shows each member's score in custom category 2 for the statistics month. For the current month,
 * unscored rows can be scored and then posted. The whole flow lives in JfScoreListByMonthActivity;
 * this class sets only the endpoints, the row type and how scores are stored.
 */
package com.alnevia.app.jf.custom;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Custom category 2 (type 19) score of each member for the month.
 */
public class Custom2ListByMonthActivity extends JfScoreListByMonthActivity<XxscBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/gxh/queryCurGxhTwoScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscBean item) {
        bindScore(holder, item.getUserName(), item.getHeadPic(), item.getScore());
    }

    @Override
    protected String getPostUrl() {
        return "http://portal.example:8080/service/gxh/saveGxhTwoScoreList.do";
    }

    @Override
    protected void setScore(XxscBean item, int score) {
        // The dialog handler has already held the value to 0-100. It is stored as text, so 70
        // becomes "70".
        item.setScore("" + score);
    }
}
