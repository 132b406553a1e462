/*
 * Covers the cloud meeting room and its create form, the branch member list and the study
 * statistics list, each opened with a branch id extra and read after settle. Only the meeting test
 * logs in.
 */
package com.alnevia.app.Ebranch;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.widght.DateArrowLineItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cloud meeting, branch members and study statistics. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsAndMembersTest extends BackendTestSupport {

    /**
     * Returns the view of data row index by skipping the list's header views.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void meetingRoomShowsTheLiveMeetingAndCreatesOne() throws Exception {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        PartyMeetingMainActivity room = Robolectric.buildActivity(PartyMeetingMainActivity.class,
                new Intent().putExtra("org_id", "220101001")).setup().get();
        settle();
        // The live meeting's name shows in the subtitle wrapped in single quotes.
        assertEquals("'全省组织工作视频会议'",
                ((PartyMeetingViewItem) room.findViewById(R.id.pt_meeting_online)).getSubtitle().getText().toString());
        shadowOf(room).clickMenuItem(R.id.create);
        PartyMeetingCreateActivity create = Robolectric.buildActivity(PartyMeetingCreateActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        ((EditLineItem) create.findViewById(R.id.zb_name)).setContent("支部党员大会");
        ((EditLineItem) create.findViewById(R.id.zb_url)).setContent("http://live.example:8080/fish/9100.html");
        ((EditLineItem) create.findViewById(R.id.zb_meeting_number)).setContent("910099");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The date items are filled by setting their selectedDate field, which skips any date
        // picker; the value is parsed in the same minute-precision pattern the stored row is later
        // compared in.
        ReflectionHelpers.setField(create.findViewById(R.id.zb_start_time), "selectedDate", format.parse("2099-05-01 09:00"));
        // Three small_fish rows are seeded, so a count still at 3 after this submit shows that no
        // meeting was stored.
        create.findViewById(R.id.submit).performClick();
        settle();
        // without an end time nothing is sent
        assertEquals(3, server.store().all("small_fish").size());
        ReflectionHelpers.setField(create.findViewById(R.id.zb_end_time), "selectedDate", format.parse("2099-05-01 11:00"));
        create.findViewById(R.id.submit).performClick();
        settle();
        // A successful create finishes the form, and the stored start_time keeps the pattern used
        // above.
        assertTrue(create.isFinishing());
        JsonObject meeting = server.store().find("small_fish", "live_name", "支部党员大会");
        assertEquals("2099-05-01 09:00", meeting.get("start_time").getAsString());
    }

    @Test
    public void memberListShowsTheBranchMembers() {
        // No login precedes this list; the rows are loaded for the orgid extra.
        BzcyListActivity members = Robolectric.buildActivity(BzcyListActivity.class,
                new Intent().putExtra("orgid", "220101001")).setup().get();
        settle();
        ListView list = members.mListView.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("电话:13800000001", ((TextView) row(list, 0).findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void studyStatisticsShowTheExamScoreOrNoExam() {
        XxtjListActivity stats = Robolectric.buildActivity(XxtjListActivity.class,
                new Intent().putExtra("orgid", "220101001")).setup().get();
        settle();
        ListView list = stats.mListView.getRefreshableView();
        // The score label is formatted with the member's score, 92 for the first row, while a
        // member without an exam gets the separate no-exam string.
        assertEquals(stats.getString(R.string.label_lxyz_exam_score, "92"),
                ((TextView) row(list, 0).findViewById(R.id.lxyz_score)).getText().toString());
        assertEquals(stats.getString(R.string.label_lxyz_exam_score_no_exam),
                ((TextView) row(list, 1).findViewById(R.id.lxyz_score)).getText().toString());
    }
}
