/*
 * Shows each member's study-time score for the month and lets the user score members who have no
 * score yet. JfScoreListByMonthActivity handles loading, the entry dialog and posting. This class
 * gives the list and save endpoints, the row type and how a score is read and stored.
 */
package com.alnevia.app.jf;

import com.alnevia.app.jf.xxsc.XxscExtendBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Study time (xxsc, type 9) score of each member for the month.
 */
public class XxscListByMonthActivity extends JfScoreListByMonthActivity<XxscExtendBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/xxsc/queryCurXxscScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscExtendBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscExtendBean item) {
        bindScore(holder, item.getUserName(), item.getHeadPic(), item.getScore());
    }

    @Override
    protected String getPostUrl() {
        return "http://portal.example:8080/service/xxsc/saveXxscScoreList.do";
    }

    @Override
    protected void setScore(XxscExtendBean item, int score) {
        // The bean's setter takes text, so an entered 85 is stored as "85" before the list is sent
        // as JSON.
        item.setScore("" + score);
    }
}
