/*
 * Drives a meeting form. The user picks a date, then the should-attend people, then the actual
 * attendees chosen from those, and save posts it all. Picked people come back asynchronously over
 * the EventBus, which the activity joins in onCreate and leaves in onDestroy. Subclasses handle
 * those events and call rebuildAbsentPeople() so the absentees keep up. Save closes the screen
 * only when the server replies with result 1.
 */
package com.alnevia.app.jf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the "三会一课" meeting forms: the meeting date, the people who should attend, those who
 * attended and the absentees (should minus real, kept by the subclasses' PersonChooseEvent
 * handlers). Menu save checks the common fields and the subclass' validate(), then posts them with
 * getCustomParams().
 */
public abstract class ShykCreateActivity extends BaseActionbarActivity {

    /**
     * The only endpoint save() posts to, whatever the subclass.
     */
    public static final String SAVE_URL = "http://jf-server.example:8080/portal/meeting/saveMeetingInfo.do";

    /**
     * Stays null until a date is picked; save() stops while it is null, so it never posts an unset
     * date.
     */
    protected Date meetingDate;
    /**
     * Start empty and are never reassigned here. rebuildAbsentPeople() reads the first two lists
     * and overwrites the third in place.
     */
    protected List<UserVo> shouldPeople = new ArrayList<>();
    protected List<UserVo> realPeople = new ArrayList<>();
    protected List<UserVo> absentPeople = new ArrayList<>();

    /**
     * Looked up in onCreate(). The layout from getLayout() must contain all four ids, or the
     * listener calls below or rebuildAbsentPeople() throw on a null view.
     */
    protected TitleArrowLineItem mMeetingDate;
    protected TitleArrowLineItem mMeetingShouldPeople;
    protected TitleArrowLineItem mMeetingRealPeople;
    protected TitleArrowLineItem mAbsentRealPeople;

    /**
     * Read once in onCreate() and passed to setContentView before any view lookup.
     */
    public abstract int getLayout();

    /**
     * Merged last in getMeetingParams(), so a key returned here replaces a common one such as
     * meeting_date. The map must not be null, or putAll throws.
     */
    public abstract HashMap<String, String> getCustomParams();

    /**
     * Called by save() only after the date and both people lists have passed. save() shows no
     * message when this returns false, so any message has to come from the subclass.
     */
    protected abstract boolean validate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls, which find nothing until a layout is set.
        setContentView(getLayout());
        mMeetingDate = (TitleArrowLineItem) findViewById(R.id.meeting_date);
        mMeetingShouldPeople = (TitleArrowLineItem) findViewById(R.id.meeting_should_people);
        mMeetingRealPeople = (TitleArrowLineItem) findViewById(R.id.meeting_real_people);
        mAbsentRealPeople = (TitleArrowLineItem) findViewById(R.id.absent_real_people);
        mMeetingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        mMeetingShouldPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null means no KEY_ORIGIN_DATA extra is sent for the should-attend
                // picker.
                choosePeople(JfContactListActivity.TYPE_SHOULD_PEOPLE, null);
            }
        });
        mMeetingRealPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Real attendees are picked from the should-attend list, so with that list empty
                // the user is asked to fill it first.
                if (shouldPeople.isEmpty()) {
                    ToastUtil.show(ShykCreateActivity.this, "请先选择应到人员");
                    return;
                }
                choosePeople(JfContactListActivity.TYPE_REAL_PEOPLE, shouldPeople);
            }
        });
        // Registered from onCreate to onDestroy, not onResume to onPause, so the picker results
        // still arrive while the picker screen covers this one.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to a destroyed activity.
        EventBus.getInstance().unregister(this);
    }

    /** Absent people are the should-attend people minus the real attendees, matched by equals. */
    protected void rebuildAbsentPeople() {
        // Rebuilt from scratch each time, so the result is correct whichever list changed. For
        // example, should = {A, B, C} and real = {B} gives absent = {A, C}. removeAll drops every
        // equal element, so a duplicate in should vanishes entirely if it is also in real.
        absentPeople.clear();
        absentPeople.addAll(shouldPeople);
        absentPeople.removeAll(realPeople);
        mAbsentRealPeople.setDetail(AppUtils.joinNicknames(absentPeople));
    }

    private void chooseDate() {
        // Opens a date-only picker that starts at today. The cancel listener does nothing, so
        // cancelling keeps any earlier date.
        DatePickerDialogs.showDatePickerNoTime(this, System.currentTimeMillis(),
                new DatePickerDialogs.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Kept as a Date for posting. Both the row display here and
                        // getMeetingParams() format it with DATE_FORMAT.
                        meetingDate = date;
                        mMeetingDate.setDetail(DateUtils.format(date, DateUtils.DATE_FORMAT));
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }

    private void choosePeople(int type, List<UserVo> origin) {
        Bundle bundle = new Bundle();
        bundle.putInt(JfContactListActivity.KEY_CHOOSE_TYPE, type);
        // Any type other than TYPE_SHOULD_PEOPLE gets the real-people title.
        bundle.putString(JfContactListActivity.KEY_TITLE, getString(type == JfContactListActivity.TYPE_SHOULD_PEOPLE
                ? R.string.title_should_people : R.string.title_real_people));
        if (origin != null) {
            // Copied into a new ArrayList, since putParcelableArrayList takes an ArrayList. Later
            // changes to shouldPeople therefore do not reach the list in the bundle.
            bundle.putParcelableArrayList(JfContactListActivity.KEY_ORIGIN_DATA, new ArrayList<>(origin));
        }
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The common fields plus the subclass' own; an edit form adds the record id. */
    protected Map<String, String> getMeetingParams() {
        // The three user lists go out as ids joined by AppUtils.joinUserIds. absent_users matches
        // the other two only if rebuildAbsentPeople() has run since they last changed.
        Map<String, String> params = new HashMap<>();
        params.put("meeting_date", DateUtils.format(meetingDate, DateUtils.DATE_FORMAT));
        params.put("should_users", AppUtils.joinUserIds(shouldPeople));
        params.put("real_users", AppUtils.joinUserIds(realPeople));
        params.put("absent_users", AppUtils.joinUserIds(absentPeople));
        params.putAll(getCustomParams());
        return params;
    }

    protected void save() {
        // Checks run in this order: date, people, then the subclass. The first one that fails
        // shows its message, and nothing is posted.
        if (meetingDate == null) {
            ToastUtil.show(this, "请选择会议日期");
            return;
        }
        // Both lists must be non-empty, while the absentees may be empty when everyone came.
        if (shouldPeople.isEmpty() || realPeople.isEmpty()) {
            ToastUtil.show(this, "请选择参会人员");
            return;
        }
        if (!validate()) {
            return;
        }
        // A new dialog is made for each save and dismissed in the callback whatever the outcome.
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        JfApi.postForm(SAVE_URL, getMeetingParams(), new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean model, boolean success) {
                loadingDialog.dismiss();
                // Success needs the request to succeed, a non-null reply and a result of 1. On
                // failure the form stays open with its entered data, so save can be pressed again.
                if (success && model != null && model.getResult() == 1) {
                    ToastUtil.show(ShykCreateActivity.this, R.string.add_success);
                    finish();
                } else {
                    ToastUtil.show(ShykCreateActivity.this, R.string.add_failed);
                }
            }
        });
    }
}
