/*
 * Supplies one variant of the meeting form built by ShykCreateActivity, with a required count
 * field, type code 4 and a title made from the meeting year and that count. It also listens for
 * PersonChooseEvent from the person picker and updates the parent's should-attend, real-attendee
 * and absent lists.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;

public class DKCreateActivity extends ShykCreateActivity {
    @Bind(R.id.times)
    EditText timesEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds timesEdit, which validate and getCustomParams both read, so this must run before
        // either is called.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dk_jf_create;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar selectCalendar = Calendar.getInstance();
        // meetingDate must be set here, because Calendar.setTime throws on null.
        selectCalendar.setTime(meetingDate);
        String dateStr = "" + selectCalendar.get(Calendar.YEAR);
        // Only the year of meetingDate goes into the title; month and day are dropped. The times
        // text is passed as typed.
        String title = getString(R.string.title_dk_meeting_title, dateStr, timesEdit.getText().toString());
        params.put("title", title);
        params.put("times", timesEdit.getText().toString());
        // Fixed form type code; DxzCreateActivity sends 3.
        params.put("type", "4");
        return params;
    }

    @Override
    protected boolean validate() {
        // Only an empty field is rejected, so whitespace-only input passes.
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            ToastUtil.show(DKCreateActivity.this, "党课次数不能为空");
            return false;
        }
        return true;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent event) {
        // Any type other than TYPE_SHOULD_PEOPLE is treated as the real-attendee list.
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = event.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // If should-attend people change before any real attendees are chosen, the absent list
            // stays as it was.
            if (!realPeople.isEmpty()) {
                rebuildAbsentPeople();
            }
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));
            // Absent people are recomputed here and when should-attend people change, as
            // should-attend minus real attendees, matched by equals.
            rebuildAbsentPeople();
        }

    }
}
