/*
 * Edit form for another meeting type, built the same way as its siblings: a required count field
 * on top of the inherited form's entity, meetingDate and attendee lists. The count fills in from
 * entity, blocks saving when empty, and goes into the title with the meeting year. Attendee events
 * reset or recompute the attended and absent rows.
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
 * Description: 党支部主题党日
 */

public class ZbztdrEditActivity extends ShykEditActivity {

    @Bind(R.id.times)
    EditText timesEdit;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // timesEdit is only bound here, after the superclass has set up the activity's views.
        ButterKnife.bind(this);
    }

    @Override protected void loadFormData() {
        timesEdit.setText(entity.getTimes());
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // The title uses the year of meetingDate plus the typed count as given, with no numeric
        // check.
        params.put("title", getString(R.string.title_ztdr_meeting_title, c.get(Calendar.YEAR) + "", timesEdit.getText().toString()));
        params.put("times", timesEdit.getText().toString());
        // Type code "5" sets this form apart from the others, which send 1, 2, 6 or 17.
        params.put("type", "5");
        return params;
    }

    @Override protected boolean validate() {
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            ToastUtil.show(this, "支部主题党日次数不能为空");
            return false;
        }
        return true;
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            // Both fields now hold the same list, so attendance defaults to everyone expected; the
            // attended and absent rows are cleared on screen even though realPeople is full.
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
            // With expected A, B and attended B, absentees become A; names attended but not
            // expected drop out.
            absentPeople.removeAll(realPeople);
            mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_ztdr_jf_create;
    }

}
