/*
 * Follows the same meeting form pattern as the other ShykCreateActivity subclasses, here with a
 * required count field, a title from the meeting year and that count, and type code 5. An Otto
 * subscriber applies chosen people to the expected or attendee list and keeps the absentee list in
 * step.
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

public class ZtdrCreateActivity extends ShykCreateActivity {

    @Bind(R.id.times)
    EditText timesEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean validate() {
        // A blank count stops submission with a toast, and no number check is made.
        if (TextUtils.isEmpty(timesEdit.getText().toString())) {
            ToastUtil.show(this, "次数不能为空");
            return false;
        }
        return true;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        HashMap<String, String> customParams = new HashMap<>();
        Calendar instance = Calendar.getInstance();
        // The title resource takes the year of meetingDate and the count text, and the same count
        // is sent as times.
        instance.setTime(meetingDate);
        customParams.put("title", getString(R.string.title_ztdr_meeting_title, instance.get(Calendar.YEAR)
                + "", timesEdit.getText().toString()));
        customParams.put("times", timesEdit.getText().toString());
        customParams.put("type","5");
        return customParams;
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent personChooseEvent) {
        if (personChooseEvent.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            shouldPeople = personChooseEvent.getUserVos();
            mMeetingShouldPeople.setDetail(AppUtils.joinNicknames(shouldPeople));
            // Changing the expected people rebuilds absentees only once attendees exist, while a
            // new attendee list always rebuilds them.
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
        return R.layout.activity_ztdr_jf_create;
    }
}
