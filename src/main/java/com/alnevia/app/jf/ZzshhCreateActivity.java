/*
 * Meeting form on ShykCreateActivity with no extra input: the title depends only on the meeting
 * year, and the request carries type code 6. Chosen people arrive through the Otto subscriber and
 * update the expected or attendee list and the absentees.
 */
package com.alnevia.app.jf;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;

public class ZzshhCreateActivity extends ShykCreateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> customParams = new HashMap<>();
        Calendar instance = Calendar.getInstance();
        // Only the year of meetingDate fills the title, so meetingDate must be set first.
        instance.setTime(meetingDate);
        customParams.put("title", getString(R.string.title_zzshh_meeting_title, instance.get(Calendar.YEAR)
                + ""));
        customParams.put("type","6");
        return customParams;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent personChooseEvent) {
        if (personChooseEvent.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = personChooseEvent.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // Absentees wait for a non-empty attendee list.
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
    protected boolean validate() {
        // No form-specific field exists, so validation always passes.
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zzshh_jf_create;
    }
}
