package com.alnevia.app.jf.custom;

import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;

/**
 * Custom category 1 (type 18): the members' current scores, shaped like the meeting scores, with
 * its own report history and no create form.
 */
public class CustomCurrentScoreActivity extends ShykCurrentScoreActivity {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/gxh/queryCurGxhOneScoreList.do";
    }

    @Override
    protected Class<?> getCreateActivity() {
        return null;
    }

    @Override
    protected Class<?> getHistoryActivity() {
        return Custom1ReportHistoryListActivity.class;
    }
}
