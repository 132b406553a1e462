/*
 * Supplies the monthly variant of the meeting form built by ShykCreateActivity, with a required
 * month field, type code 3 and a title made from the meeting year and the typed month. It also
 * takes PersonChooseEvent results from the person picker and keeps the parent's should-attend,
 * real-attendee and absent lists in step.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.RangeInputFilter;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;

public class DxzCreateActivity extends ShykCreateActivity {
    @Bind(R.id.month)
    EditText monthEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Installs a RangeInputFilter built with bounds 1 and 12 on the month field; validate
        // itself checks only that the field is not empty.
        monthEdit.setFilters(new InputFilter[]{new RangeInputFilter("1", "12")});
    }

    @Override
    protected boolean validate() {
        if (TextUtils.isEmpty(monthEdit.getText().toString())) {
            ToastUtil.show(DxzCreateActivity.this, "月份不能为空");
            return false;
        }
        return true;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar selectCalendar = Calendar.getInstance();
        // meetingDate must be non-null here, because Calendar.setTime throws on null.
        selectCalendar.setTime(meetingDate);
        String dateStr = "" + selectCalendar.get(Calendar.YEAR);
        // Only the year comes from meetingDate. The month in the title is the typed field value,
        // not the date's month.
        String title = getString(R.string.title_dxz_meeting_title, dateStr, monthEdit.getText().toString());
        params.put("title", title);
        params.put("month", monthEdit.getText().toString());
        // Fixed form type code; DKCreateActivity sends 4.
        params.put("type", "3");
        return params;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dxz_jf_create;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent event) {
        // Any other event type is taken as the real-attendee list.
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = event.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // Before any real attendees are chosen, a should-attend change does not touch the
            // absent list.
            if (!realPeople.isEmpty()) {
                rebuildAbsentPeople();
            }
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));
            // Absent people are should-attend minus real attendees, matched by equals. They are
            // rebuilt here and when should-attend people change.
            rebuildAbsentPeople();
        }
    }


}
