/*
 * Shows each member's party dues score for the statistics month. It reuses
 * JfScoreListByMonthActivity for loading, the 0-100 entry dialog and posting. Only the endpoints,
 * the row type and score storage are set here.
 */
package com.alnevia.app.jf.dfjn;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Party dues (dfjn, type 13) of each member for the month; 100 = paid in full.
 */
public class DfjnListByMonthActivity extends JfScoreListByMonthActivity<XxscBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/payDues/queryCurPayDuesScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscBean item) {
        // The score is read as an int. A value of -1 marks an unrated member and shows the
        // do_score prompt, because this screen has a post URL.
        bindScore(holder, item.getUserName(), item.getHeadPic(), item.getScore());
    }

    @Override
    protected String getPostUrl() {
        return "http://portal.example:8080/service/payDues/savePayDuesScoreList.do";
    }

    @Override
    protected void setScore(XxscBean item, int score) {
        // Stored as text, so a full payment entered as 100 becomes "100".
        item.setScore("" + score);
    }
}
