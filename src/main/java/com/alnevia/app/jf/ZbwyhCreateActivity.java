/*
 * Holds the month-specific meeting form on ShykCreateActivity: a required month field limited to 1
 * to 12, a title built from the meeting year and month, and type code 2. Person-selection events
 * from Otto replace the expected or attendee list, update its summary, and rebuild absentees in
 * the same way as the sibling forms.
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

public class ZbwyhCreateActivity extends ShykCreateActivity {

    @Bind(R.id.month)
    EditText monthEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The RangeInputFilter bounded by "1" and "12" is applied to the month text as it is
        // typed.
        monthEdit.setFilters(new InputFilter[]{new RangeInputFilter("1","12")});
    }

    @Override
    protected boolean validate() {
        // Only emptiness is checked here, since the range comes from the input filter.
        if (TextUtils.isEmpty(monthEdit.getText().toString())) {
            ToastUtil.show(this, "月份不能为空");
            return false;
        }
        return true;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> customParams = new HashMap<>();
        Calendar instance = Calendar.getInstance();
        // The year comes from meetingDate, which must be set. For a month entry of 3, the title
        // gets that year and "3", and month is sent as "3" too.
        instance.setTime(meetingDate);
        customParams.put("title", getString(R.string.title_zbwyh_meeting_title,
                instance.get(Calendar.YEAR) + "", monthEdit.getText().toString()));
        customParams.put("month", monthEdit.getText().toString());
        customParams.put("type","2");
        return customParams;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent personChooseEvent) {
        if (personChooseEvent.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = personChooseEvent.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            if (!realPeople.isEmpty()) {
                rebuildAbsentPeople();
            }
        } else {
            realPeople = personChooseEvent.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            rebuildAbsentPeople();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zbwyh_jf_create;
    }
}
