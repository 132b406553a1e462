/*
 * Edit form for the type-6 meeting that adds no fields of its own, so it relies on the inherited
 * form for everything but the title, type code, layout and attendee handling. The title is built
 * from the meeting year alone. Attendee events reset or recompute the attended and absent rows in
 * the same way as the sibling edit forms.
 */
package com.alnevia.app.jf.shyk;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.utils.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Description: 组织生活会
 */

public class ZzshhEditActivity extends ShykEditActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no fields declared in this class, the bind only matters for anything bound higher
        // up.
        ButterKnife.bind(this);
    }

    @Override public HashMap<String, String> getCustomParams() {
        HashMap<String, String> params = new HashMap<>();
        Calendar c = Calendar.getInstance();
        c.setTime(meetingDate);
        // Only the year of meetingDate fills the title, since this form has no count or month.
        params.put("title", getString(R.string.title_zzshh_meeting_title, c.get(Calendar.YEAR) + ""));
        params.put("type", "6");
        return params;
    }

    /**
     * Always passes, as there is no field of its own to check.
     */
    @Override protected boolean validate() {
        return true;
    }

    /**
     * Left empty because this form has no fields of its own to fill from entity.
     */
    @Override protected void loadFormData() {
    }

    @Subscribe public void onUserSelected(PersonChooseEvent event) {
        if (event.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = event.getUserVos();
            // Sharing one list leaves everyone expected counted as present until attendees are
            // picked, while the attended and absent rows are cleared.
            realPeople = event.getUserVos();

            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            mMeetingRealPeople.setDetail("");
            mAbsentRealPeople.setDetail("");
        } else {
            realPeople = event.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            // Copying first keeps removeAll from shrinking shouldPeople, which may be the same list
            // as realPeople; removal matches by equals.
            absentPeople = new ArrayList<>();
            absentPeople.addAll(shouldPeople);
            // Expected A, B with attended A, B leaves no absentees; an attended name outside the
            // expected list is ignored.
            absentPeople.removeAll(realPeople);
            mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_zzshh_jf_create;
    }

}
