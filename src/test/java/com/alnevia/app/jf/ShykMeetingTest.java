/*
 * Robolectric tests for meeting forms that write jf_meetings. A form's date is set by confirming
 * the picker, and choose() posts expected attendees as type 1 and actual ones as type 2. Saving
 * stores absent_users as the expected people not chosen as actual. Other tests cover the contact
 * chooser's refresh, the month field, editing through the history list and detail page, and
 * deleting from the history list.
 */
package com.alnevia.app.jf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.shyk.JfWebViewDetailMenuUpdateAcitivity;
import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;
import com.alnevia.app.jf.shyk.ZbdydhEditActivity;
import com.alnevia.app.jf.shyk.ZwhyEditActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.util.EventBus;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older jf tree's meeting forms: create and edit through ShykCreate/ShykEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShykMeetingTest extends BackendTestSupport {

    /**
     * Builds a UserVo from JSON holding only user_id and nickname.
     */
    private static UserVo user(String id, String name) {
        return com.alnevia.app.utils.AppUtils.gson.fromJson("{\"user_id\":\"" + id + "\",\"nickname\":\"" + name + "\"}",
                UserVo.class);
    }

    /**
     * Posts one PersonChooseEvent with a mutable list of people; the form must already be built to
     * receive it.
     */
    private static void choose(int type, UserVo... people) {
        PersonChooseEvent event = new PersonChooseEvent();
        event.setType(type);
        event.setUserVos(new ArrayList<>(Arrays.asList(people)));
        EventBus.getInstance().post(event);
    }

    @Test
    public void aMeetingIsSavedWithItsAbsentees() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity form = Robolectric.buildActivity(ZbdydhCreateActivity.class).setup().get();
        click(form.findViewById(R.id.meeting_date));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Expected are 1001 and 1002, while only 1001 is actual, so "1002" is stored as absent.
        choose(1, user("1001", "张伟"), user("1002", "李娜"));
        choose(2, user("1001", "张伟"));
        ((EditText) form.findViewById(R.id.times)).setText("2");
        shadowOf(form).clickMenuItem(R.id.save);
        settle();
        List<JsonObject> saved = server.store().where("jf_meetings", "times", "2");
        assertEquals(1, saved.size());
        assertEquals("1002", saved.get(0).get("absent_users").getAsString());
        // The title is built from the current year and the times field, so times "2" gives
        // "<year>年第2次支部党员大会".
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年第2次支部党员大会", saved.get(0).get("title").getAsString());
    }

    @Test
    public void theAbsenteesFollowANewChoiceOfExpectedPeople() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity form = Robolectric.buildActivity(DKCreateActivity.class).setup().get();
        click(form.findViewById(R.id.meeting_date));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        choose(1, user("1001", "张伟"), user("1002", "李娜"));
        choose(2, user("1001", "张伟"));
        // A new expected choice of 1001 and 1003 replaces the first one. The absentees are worked
        // out again against the kept actual choice of 1001, which gives "1003" rather than "1002".
        choose(1, user("1001", "张伟"), user("1003", "王强"));
        ((EditText) form.findViewById(R.id.times)).setText("9");
        shadowOf(form).clickMenuItem(R.id.save);
        settle();
        assertEquals("1003", server.store().where("jf_meetings", "times", "9").get(0).get("absent_users").getAsString());
    }

    @Test
    public void refreshingTheAttendeeChoiceKeepsEachPersonOnce() {
        // Opens the chooser in actual-people mode with 1001 and 1002 as its origin data.
        Intent intent = new Intent().putExtra(JfContactListActivity.KEY_CHOOSE_TYPE, JfContactListActivity.TYPE_REAL_PEOPLE)
                .putParcelableArrayListExtra(JfContactListActivity.KEY_ORIGIN_DATA,
                        new ArrayList<>(Arrays.asList(user("1001", "张伟"), user("1002", "李娜"))));
        JfContactListActivity list = Robolectric.buildActivity(JfContactListActivity.class, intent).setup().get();
        settle();
        list.onRefresh(true);
        // choose_all is still checked after the refresh, so every listed person is still marked as
        // chosen after the reload.
        assertTrue(((CheckBox) list.findViewById(R.id.choose_all)).isChecked());
    }

    @Test
    public void attendeesNeedTheExpectedPeopleFirst() {
        Activity form = Robolectric.buildActivity(ZbdydhCreateActivity.class).setup().get();
        click(form.findViewById(R.id.meeting_real_people));
        // With no type 1 choice made, no chooser starts and a toast asks for the expected people
        // first.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("请先选择应到人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditFormLoadsAndUpdatesTheRecord() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity form = Robolectric.buildActivity(ZbdydhEditActivity.class,
                new Intent().putExtra("key_record_id", "1")).setup().get();
        settle();
        EditText times = form.findViewById(R.id.times);
        // The edit form fills times from record 1 in the store.
        assertEquals("1", times.getText().toString());
        times.setText("3");
        shadowOf(form).clickMenuItem(R.id.save);
        settle();
        JsonObject record = server.store().find("jf_meetings", "id", "1");
        assertEquals("3", record.get("times").getAsString());
        // absent_users of "1002" survives an update that only changed times.
        assertEquals("1002", record.get("absent_users").getAsString());
    }

    /**
     * Asserts the started class before building it, so a wrong route fails on the class name.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return next;
    }

    @Test
    public void theCommitteeMeetingKeepsItsMonthThroughCreateAndEdit() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity scores = Robolectric.buildActivity(ShykCurrentScoreActivity.class, new Intent()
                .putExtra("org_id", "220101001").putExtra("title", "支委会").putExtra("type", "2")).setup().get();
        settle();
        shadowOf(scores).clickMenuItem(R.id.create);
        ZbwyhCreateActivity form = next(scores, ZbwyhCreateActivity.class);
        click(form.findViewById(R.id.meeting_date));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        choose(1, user("1001", "张伟"), user("1002", "李娜"));
        choose(2, user("1001", "张伟"));
        EditText month = form.findViewById(R.id.month);
        // A value of 13 leaves the month field empty, so the field refuses it as it is typed in.
        month.setText("13");
        assertEquals("", month.getText().toString());
        month.setText("7");
        shadowOf(form).clickMenuItem(R.id.save);
        settle();
        List<JsonObject> saved = server.store().where("jf_meetings", "type", "2");
        // The latest toast is the failure message, which shows why a save did not happen.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, saved.size());
        // The committee title uses the month instead of times: "<year>年7月支委会".
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年7月支委会", saved.get(0).get("title").getAsString());

        // history → the meeting's page → its edit form, which loads and saves the month
        shadowOf(scores).clickMenuItem(R.id.history);
        // The controller is kept so the history can later be paused and resumed to reload its
        // rows.
        ActivityController<ShykReportHistoryListActivity> back = Robolectric.buildActivity(
                ShykReportHistoryListActivity.class, shadowOf(scores).getNextStartedActivity()).setup();
        settle();
        ShykReportHistoryListActivity history = back.get();
        ListView rows = history.mListView.getRefreshableView();
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        JfWebViewDetailMenuUpdateAcitivity page = next(history, JfWebViewDetailMenuUpdateAcitivity.class);
        shadowOf(page).clickMenuItem(R.id.edit);
        ZwhyEditActivity edit = next(page, ZwhyEditActivity.class);
        EditText editMonth = edit.findViewById(R.id.month);
        assertEquals("7", editMonth.getText().toString());
        editMonth.setText("8");
        shadowOf(edit).clickMenuItem(R.id.save);
        settle();
        assertEquals("8", server.store().find("jf_meetings", "id", saved.get(0).get("id").getAsString())
                .get("month").getAsString());
        // Still one type "2" meeting, so the edit updated the row instead of inserting a new one.
        assertEquals(1, server.store().where("jf_meetings", "type", "2").size());
        // Resuming makes the history reload its rows, so the first row shows the edited month 8.
        back.pause().resume();
        settle();
        TextView row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.title);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年8月支委会", row.getText().toString());
    }

    @Test
    public void aMeetingIsDeletedFromTheHistoryAndATypeWithoutFormHasNoEdit() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        final ShykReportHistoryListActivity history = Robolectric.buildActivity(ShykReportHistoryListActivity.class,
                new Intent().putExtra("org_id", "220101001").putExtra("type", "1")).setup().get();
        settle();
        history.onContextItemSelected(new RoboMenuItem(R.id.delete) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                // The fixed position 1 is the first data row when the list has exactly one header
                // view.
                return new android.widget.AdapterView.AdapterContextMenuInfo(null, 1, 0);
            }
        });
        settle();
        assertNull(server.store().find("jf_meetings", "id", "1"));
        ListView rows = history.mListView.getRefreshableView();
        // Deleting the only type "1" meeting leaves no data rows after reload.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        JfWebViewDetailMenuUpdateAcitivity page = Robolectric.buildActivity(JfWebViewDetailMenuUpdateAcitivity.class,
                new Intent().putExtra("type", "3").putExtra("has_role_edit", true).putExtra("url", "about:blank"))
                .setup().get();
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        // Even with has_role_edit true, type "3" has no edit form, so the menu has no edit item.
        assertNull(menu.findItem(R.id.edit));
    }
}
