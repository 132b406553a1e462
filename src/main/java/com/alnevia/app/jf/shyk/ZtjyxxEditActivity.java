/*
 * Edit form for the type-17 meeting, sharing its title string, type code and layout with
 * ZtjyCreateActivity but adding loading from entity. The count is required before saving and goes
 * into the title with the meeting year. Attendee events follow the edit-form pattern: choosing
 * expected attendees resets attendance, and choosing attendees recomputes absentees.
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
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Description: 主题教育，学习
 */

public class ZtjyxxEditActivity extends ShykEditActivity {

    @Bind(R.id.times)
    EditText timesEdit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // timesEdit is bound only after the superclass has created the views.
        ButterKnife.bind(this);
    }

    @Override protected void loadFormData() {
        // Restores the count saved on entity into the field.
        timesEdit.setText(entity.getTimes());
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // The same title resource as ZtjyCreateActivity, filled with the meeting year and the
        // typed count.
        params.put("title", getString(R.string.title_ztjy_meeting_title, c.get(Calendar.YEAR) + "", timesEdit.getText().toString()));
        params.put("times", timesEdit.getText().toString());
        // 党课是17
        params.put("type", "17");
        return params;
    }

    @Override protected boolean validate() {
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            // The message text differs from ZtjyCreateActivity though the check is the same.
            ToastUtil.show(this, "主题教育次数不能为空");
            return false;
        }
        return true;
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            // After this both lists are one object, so attendance starts as all expected while the
            // attended and absent rows show nothing.
            shouldPeople = event.getUserVos();
            realPeople = event.getUserVos();

            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            mMeetingRealPeople.setDetail("");
            mAbsentRealPeople.setDetail("");
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            // Copying first keeps removeAll from altering shouldPeople, which can share its list
            // with realPeople.
            absentPeople = new ArrayList<>();
            absentPeople.addAll(shouldPeople);
            // Expected A, B, C and attended C give absentees A, B; an attended name outside the
            // expected list has no effect.
            absentPeople.removeAll(realPeople);
            mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_ztjy_jf_create;
    }

}
