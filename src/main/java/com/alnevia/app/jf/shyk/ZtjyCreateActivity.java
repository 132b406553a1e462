/*
 * Create screen for the type-17 meeting that adds a required count field to the inherited create
 * form. Unlike the edit forms, it neither loads existing data nor resets attendance when expected
 * attendees change; it keeps the chosen attendees and lets the inherited rebuildAbsentPeople
 * recompute absentees whenever either list changes after attendees exist.
 */
package com.alnevia.app.jf.shyk;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.jf.ShykCreateActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Description: 主题教育，党课
 */

public class ZtjyCreateActivity extends ShykCreateActivity {

    @Bind(R.id.times)
    EditText timesEdit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the views set up by super.onCreate, so timesEdit is null until here.
        ButterKnife.bind(this);
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // Year of meetingDate and the typed count feed the title; the count is sent unchecked.
        params.put("title", getString(R.string.title_ztjy_meeting_title, c.get(Calendar.YEAR) + "", timesEdit.getText().toString()));
        params.put("times", timesEdit.getText().toString());
        // 党课是17
        params.put("type", "17");
        return params;
    }

    @Override protected boolean validate() {
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            ToastUtil.show(this, "党课次数不能为空");
            return false;
        }
        return true;
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        // Changing expected attendees leaves realPeople as it was, unlike the edit forms, which
        // overwrite it.
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = event.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // realPeople must be non-null here since isEmpty is called on it; when no one has been
            // marked present yet, absentees are left as they are.
            if (!realPeople.isEmpty()) {
                rebuildAbsentPeople();
            }
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            // Reuses the existing absentPeople list, so it must be non-null before the first
            // non-type-1 event; clearing drops earlier results. With no expected attendees chosen,
            // absentees come out empty.
            rebuildAbsentPeople();
        }
    }

    /**
     * Same layout as ZtjyxxEditActivity.
     */
    @Override public int getLayout() {
        return R.layout.activity_ztjy_jf_create;
    }

}
