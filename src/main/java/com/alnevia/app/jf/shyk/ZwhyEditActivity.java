/*
 * Edit form for the type-2 meeting that replaces the count field of its siblings with a required
 * month field. The month is filtered on entry, loaded from entity, and sent both as its own param
 * and inside the title with the meeting year. Attendee events reset or recompute the attended and
 * absent rows as in the other edit forms.
 */
package com.alnevia.app.jf.shyk;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.RangeInputFilter;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Description: 支部委员会
 */

public class ZwhyEditActivity extends ShykEditActivity {

    @Bind(R.id.month)
    EditText mMonth;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // mMonth must be bound before the filter is set; the filter gets bounds 1 and 12 as
        // strings, and setFilters replaces any filters the layout gave the field.
        mMonth.setFilters(new InputFilter[] { new RangeInputFilter("1", "12") });
    }

    @Override protected void loadFormData() {
        // Shows the month stored on entity when editing an existing record.
        mMonth.setText(entity.getMonth());
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // The title takes the year of meetingDate and the month text; month 5 of a meeting's year
        // passes that year and "5".
        params.put("title", getString(R.string.title_zbwyh_meeting_title, c.get(Calendar.YEAR) + "", mMonth.getText().toString()));
        params.put("month", mMonth.getText().toString());
        params.put("type", "2");
        return params;
    }

    @Override protected boolean validate() {
        // Only emptiness is checked here; the month's range is left to the input filter.
        if (TextUtils.isEmpty(mMonth.getText().toString())) {
            ToastUtil.show(this, "月份不能为空");
            return false;
        }
        return true;
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            // Both fields end up as one list, so attendance defaults to all expected while the
            // attended and absent rows are blanked.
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
            // With expected A, B, C and attended A, absentees are B and C; attended names outside
            // the expected list are ignored.
            absentPeople.removeAll(realPeople);
            mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_zbwyh_jf_create;
    }

}
