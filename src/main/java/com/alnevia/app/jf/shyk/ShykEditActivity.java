/*
 * Edits happen asynchronously. onCreate only starts the detail request, and the inherited form
 * keeps its create-screen state until showRecord runs in the success callback. Any null,
 * unsuccessful or failed response shows a toast and finishes the activity instead of leaving a
 * blank edit form open.
 */
package com.alnevia.app.jf.shyk;

import android.os.Bundle;

import com.alnevia.app.jf.ShykBean;
import com.alnevia.app.jf.ShykCreateActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Edits a saved meeting (extra key_record_id): loads the record into the common fields and the
 * subclass' own (loadFormData), and saves it back under its id.
 */
public abstract class ShykEditActivity extends ShykCreateActivity {

    /**
     * Queried with the record id as its id parameter.
     */
    public static final String DETAIL_URL = "http://jf-server.example:8080/portal/meeting/getMeetingInfo.do";

    /**
     * Null until showRecord sets it to the fetched record, so subclasses should read it in
     * loadFormData rather than in onCreate.
     */
    protected ShykBean entity;
    private String recordId;

    protected abstract void loadFormData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the base screen is set up before a response can reach showRecord.
        super.onCreate(savedInstanceState);
        recordId = AppUtils.getExtra("key_record_id", String.class, getIntent());
        HttpUrl url = HttpUrl.parse(DETAIL_URL).newBuilder().addQueryParameter("id", recordId).build();
        HttpClient.enqueue(new Request.Builder().url(url).get().build(),
                new JsonCallback<ShykBean.ShykBeanHttp>(ShykBean.ShykBeanHttp.class) {
                    @Override
                    public void onSuccess(Response response, ShykBean.ShykBeanHttp result) {
                        // Only a result code of 1 with data counts as success; a null body, any
                        // other code or missing data closes the screen as a missing record.
                        if (result == null || result.getResult() != 1 || result.getData() == null) {
                            ToastUtil.show(ShykEditActivity.this, "记录不存在");
                            finish();
                            return;
                        }
                        showRecord(result.getData());
                    }

                    @Override
                    public void onFailure(Request request) {
                        ToastUtil.show(ShykEditActivity.this, "记录不存在");
                        finish();
                    }
                });
    }

    private void showRecord(ShykBean record) {
        entity = record;
        // The text is parsed with DateUtils.DATE_FORMAT for meetingDate and is also shown
        // unchanged in mMeetingDate.
        meetingDate = DateUtils.parse(record.getMeeting_date(), DateUtils.DATE_FORMAT);
        mMeetingDate.setDetail(record.getMeeting_date());
        // Each list is copied, so later changes in the form leave the record's own lists
        // untouched; a null list keeps the inherited value.
        if (record.getShouldList() != null) {
            shouldPeople = new ArrayList<>(record.getShouldList());
        }
        if (record.getRealList() != null) {
            realPeople = new ArrayList<>(record.getRealList());
        }
        if (record.getAbsentList() != null) {
            absentPeople = new ArrayList<>(record.getAbsentList());
        }
        mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
        mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));
        mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        // Runs last so subclasses find entity and the common fields already filled.
        loadFormData();
    }

    @Override
    protected Map<String, String> getMeetingParams() {
        // recordId was read in onCreate; only the id is added to the create form's parameters.
        Map<String, String> params = super.getMeetingParams();
        params.put("id", recordId);
        return params;
    }
}
