package com.alnevia.app.ehome;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

import okhttp3.FormBody;

/**
 * Edits the memo passed as extra "bean" with app/memorandum/update.do.
 */
public class NoteUpdateActivity extends NoteCreateActivity {

    private NoteBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = AppUtils.getExtra("bean", NoteBean.class, getIntent());
        mTitle.setText(bean.getTitle());
        mContent.setText(bean.getContent());
    }

    @Override
    protected FormBody.Builder buildForm() {
        return super.buildForm().add("id", bean.getId());
    }

    @Override
    protected String getSaveUrl() {
        return "http://app.example:8080/app/memorandum/update.do";
    }
}
