/*
 * Edit form for one meeting type that adds a required count field to the inherited edit screen,
 * which supplies entity, meetingDate and the expected, attended and absent lists. The count is
 * loaded from entity, must be non-empty, and is sent with the meeting year in the title. Attendee
 * picks arrive as bus events that keep the absentee row in step.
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
 * Description: 党支部大会
 */

public class ZbdydhEditActivity extends ShykEditActivity {

    @Bind(R.id.times)
    EditText timesEdit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind fills timesEdit from views already on screen, so timesEdit stays null before
        // this line.
        ButterKnife.bind(this);
    }

    @Override protected void loadFormData() {
        timesEdit.setText(entity.getTimes());
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // The format arguments are the year of meetingDate as text and the raw count text, so a
        // count of "3" is passed as "3"; nothing here checks that it is numeric.
        params.put("title", getString(R.string.title_zbdydh_meeting_title, c.get(Calendar.YEAR) + "", timesEdit.getText().toString()));
        params.put("times", timesEdit.getText().toString());
        // A fixed type code for this form; each sibling form sends its own.
        params.put("type", "1");
        return params;
    }

    @Override protected boolean validate() {
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            ToastUtil.show(this, "支部党员大会次数不能为空");
            return false;
        }
        return true;
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        // Choosing expected attendees makes realPeople the same list as shouldPeople, so everyone
        // expected counts as present until attendees are picked, while the attended and absent
        // rows are blanked.
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = event.getUserVos();
            realPeople = event.getUserVos();

            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            mMeetingRealPeople.setDetail("");
            mAbsentRealPeople.setDetail("");
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            // A fresh copy keeps removeAll from shrinking shouldPeople, which may be the very list
            // held by realPeople; removal matches by equals.
            absentPeople = new ArrayList<>();
            absentPeople.addAll(shouldPeople);
            // For example, expected A, B, C with attended A, C leaves B absent; anyone attended
            // but not expected is ignored.
            absentPeople.removeAll(realPeople);
            mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_zbdydh_jf_create;
    }

}
