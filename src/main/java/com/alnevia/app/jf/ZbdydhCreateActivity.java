/*
 * Fills in the form-specific part of a meeting record built on ShykCreateActivity: a required
 * count field, a title made from the meeting year and that count, and type code 1. onUserSelected
 * receives PersonChooseEvent posts through an Otto subscription. It replaces either the expected
 * list or the attendee list and refreshes that list's summary line.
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

public class ZbdydhCreateActivity extends ShykCreateActivity {

    @Bind(R.id.times)
    EditText mTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean validate() {
        // An empty count blocks the form with a toast, and any non-empty text passes.
        if (TextUtils.isEmpty(mTimes.getText().toString())) {
            ToastUtil.show(this, "次数不能为空");
            return false;
        }
        return true;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> customParams = new HashMap<>();
        Calendar instance = Calendar.getInstance();
        // meetingDate must be set before this runs, since its year fills the title's first slot
        // and the raw count fills the second.
        instance.setTime(meetingDate);
        customParams.put("title", getString(R.string.title_zbdydh_meeting_title, instance.get(Calendar.YEAR) + "", mTimes.getText().toString()));
        customParams.put("times", mTimes.getText().toString());
        // Type 1 marks this kind of meeting in the request, while the sibling forms use 2, 5 and
        // 6.
        customParams.put("type","1");
        return customParams;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent personChooseEvent) {
        if (personChooseEvent.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = personChooseEvent.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // Absentees are not rebuilt while no attendees have been chosen.
            if (!realPeople.isEmpty()) {
                rebuildAbsentPeople();
            }
        } else {
            realPeople = personChooseEvent.getUserVos();
            mMeetingRealPeople.setDetail(AppUtils.joinNicknames(realPeople));

            // Absentees are rebuilt when an attendee list arrives or the expected people change:
            // expected people minus attendees, matched by equals().
            rebuildAbsentPeople();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zbdydh_jf_create;
    }
}
