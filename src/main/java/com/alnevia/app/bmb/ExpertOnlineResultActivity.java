package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

/**
 * 咨询结果列表，添加问题查询条件
 */
public class ExpertOnlineResultActivity extends ExpertOnlineMainListActivity {
    private String question;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the filter value is set before any parent setup runs.
        question = AppUtils.getExtra("question", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        super.addParams(builder);
        // Adds the searched text as the question query parameter on top of the parent's
        // parameters.
        builder.addQueryParameter("question", question);
    }


}
