/*
 * Drives the scoring screens under Robolectric, from the branch home's score menu through year
 * scores, score entry, activity logs and member detail. Each test logs in as a fixture user first,
 * then builds a screen from a captured intent or a hand-made one. It calls settle() before reading
 * rows, dialogs or the records in the server store. The static helpers unwrap the pull-to-refresh
 * list, map data positions past header rows, count only data rows, find a page fragment by type
 * and search a view tree for a labelled button. Tests share only the login and the server store.
 */
package com.alnevia.app.jf_new;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.Ebranch.BranchAdapter;
import com.alnevia.app.Ebranch.BranchMenuFactory;
import com.alnevia.app.R;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.jf.branch_jf.BranchMemberJfCategoryListActivity_Demo;
import com.alnevia.app.jf.branch_jf.MyScoreDetailActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points and scores: the jf_new screens reached from the branch home's score grid. */
@RunWith(RobolectricTestRunner.class)
public class JfScoresTest extends BackendTestSupport {

    /**
     * Organisation id given to the score menu, the branch member list and the history route, so
     * all of them read the same branch's data.
     */
    private static final String ORG = "220101001";
    /**
     * Computed once when the class loads from the machine's clock, so the quarter label and the
     * year filters below follow the current year rather than a fixed one.
     */
    private static final String YEAR = "" + Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Every caller logs in with the same password; settle() lets the login request finish before a
     * screen reads the stored user.
     */
    private static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    /** Taps a cell of the branch home's score grid and returns the intent it starts. */
    private static Intent scoreGrid(int index) {
        // A bare, fully set-up Activity is enough as host, because Robolectric's shadow records
        // the intent the menu listener starts instead of launching it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The menu list is untyped, so each item is cast to BranchAdapter.MenuItem. Index 0 leads
        // to the exam score list and index 1 to the year score screen, as the tests assert.
        List<?> menu = BranchMenuFactory.buildScoreMenu(home, ORG);
        ((BranchAdapter.MenuItem) menu.get(index)).getListener().onAction();
        // getNextStartedActivity hands back the oldest recorded intent and removes it from the
        // shadow, or null when nothing was started; callers then fail on getComponent.
        return shadowOf(home).getNextStartedActivity();
    }

    private static ListView rows(View root) {
        // Returns the inner ListView rather than the pull-to-refresh wrapper, because the header
        // and footer counts used below live on the inner list.
        return ((PullToRefreshListView) root.findViewById(R.id.listview)).getRefreshableView();
    }

    private static View row(ListView list, int position) {
        // Takes a data position and adds the header count to get the adapter position; with one
        // header, row(list, 0) renders adapter position 1. A null convertView makes the adapter
        // build a fresh row view.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ListView list) {
        // Subtracts headers and footers from the adapter count; for example, 4 adapter items with
        // one header and one footer give 2 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static <T extends Fragment> T page(YearJfMainActivity activity, Class<T> type) {
        // Returns the first fragment that is an instance of the type, in the order the fragment
        // manager lists them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Failing with the type's simple name makes a missing page show up as a readable test
        // failure rather than a null pointer later on.
        throw new AssertionError(type.getSimpleName());
    }

    private static Button button(View root, String label) {
        // Depth-first search in child order, matching the label exactly. It returns the first hit,
        // or null when no button in the tree carries that text.
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void examScoresOfTheYearFromTheScoreGrid() {
        login("13800000001");
        Intent intent = scoreGrid(0);
        assertEquals(JFExamScoreListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(JFExamScoreListActivity.class, intent).setup().get();
        settle();
        ListView list = rows(activity.getWindow().getDecorView());
        // Two data rows are expected: the first joins both exam results into one text, and the
        // second shows the no-exam string.
        assertEquals(2, count(list));
        String exams = text(row(list, 0), R.id.exam_single_score);
        // The row text is passed as the assertion message, so a failure prints what was actually
        // rendered.
        assertTrue(exams, exams.contains("党章知识测试: 95 分") && exams.contains("理论学习考试: 88 分"));
        assertEquals(activity.getString(R.string.title_no_exam), text(row(list, 1), R.id.exam_single_score));
    }

    @Test
    public void yearScoresShowTheQuartersAndTheManagerOpensScoreEntry() {
        login("13800000001");
        YearJfMainActivity activity = Robolectric.buildActivity(YearJfMainActivity.class, scoreGrid(1)).setup().get();
        settle();
        // The year scores live in a fragment of YearJfMainActivity, so the list is taken from that
        // page's view and not from the activity window.
        ListView list = rows(page(activity, YearJfDetailFragmentByType.class).getView());
        View first = row(list, 0);
        assertTrue(text(first, R.id.year_score).contains("85"));
        assertEquals("一季度：90", text(first, R.id.quarterly_score_1));
        // Quarter 1 has a score of 90 while quarter 3 has none and shows the placeholder label.
        assertEquals("三季度：暂无", text(first, R.id.quarterly_score_3));

        shadowOf(activity).clickMenuItem(R.id.create);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewJfCreateActivity.class.getName(), next.getComponent().getClassName());
        // The create menu opens score entry for type "1", the same type the full-score test below
        // submits under.
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void aMemberGetsNoCreateMenu() {
        // This phone logs in a member, unlike the manager login the other tests use.
        login("13800000002");
        YearJfMainActivity activity = Robolectric.buildActivity(YearJfMainActivity.class, scoreGrid(1)).setup().get();
        settle();
        // A hand-built RoboMenu is filled by both pages' onCreateOptionsMenu, so the null check
        // covers the year page and the log page together.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        page(activity, YearJfDetailFragmentByType.class).onCreateOptionsMenu(menu, activity.getMenuInflater());
        page(activity, JoinLogListFragment.class).onCreateOptionsMenu(menu, activity.getMenuInflater());
        assertNull(menu.findItem(R.id.create));
    }

    @Test
    public void allFullScoreIsPostedForTheOpenQuarter() {
        login("13800000001");
        // Type "1" has an open period, so the form stays open and labels it as the first quarter
        // of the current year.
        Intent intent = new Intent().putExtra("title", "三会一课").putExtra("type", "1");
        Activity activity = Robolectric.buildActivity(NewJfCreateActivity.class, intent).setup().get();
        settle();
        assertEquals(YEAR + "年-第一季度", text(activity.getWindow().getDecorView(), R.id.year));
        // The full-score button opens a confirm dialog; only after its positive button is pressed
        // is the form submitted.
        click(activity.findViewById(R.id.all_full_score));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(activity.findViewById(R.id.submit));
        settle();
        assertTrue(activity.isFinishing());
        // Only the quarter-1 rows of the current year are checked, since the store may also hold
        // rows for other years.
        for (JsonObject r : server.store().where("jf_scores", "quarterly", "1")) {
            if (r.get("year").getAsString().equals(YEAR)) {
                assertEquals(100, r.get("score").getAsInt());
            }
        }
    }

    @Test
    public void noOpenPeriodClosesScoreEntry() {
        login("13800000001");
        // Type "2" has no open scoring period, so the activity finishes during setup and shows the
        // notice toast.
        Intent intent = new Intent().putExtra("title", "主题党日").putExtra("type", "2");
        Activity activity = Robolectric.buildActivity(NewJfCreateActivity.class, intent).setup().get();
        settle();
        assertTrue(activity.isFinishing());
        assertEquals("当前项目没有可打分的时间段，请等待通知。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityLogIsListedCreatedAndDeleted() {
        login("13800000001");
        YearJfMainActivity home = Robolectric.buildActivity(YearJfMainActivity.class, scoreGrid(1)).setup().get();
        settle();
        JoinLogListFragment logs = page(home, JoinLogListFragment.class);
        ListView list = rows(logs.getView());
        assertEquals(1, count(list));
        // The log page starts with a single seeded entry whose subtitle reports 2 participants.
        assertTrue(text(row(list, 0), R.id.subtitle).contains("人数:2 人"));

        Intent intent = new Intent().putExtra("title", "志愿服务").putExtra("type", "2");
        Activity create = Robolectric.buildActivity(JoinLogCreateActivity.class, intent).setup().get();
        click(create.findViewById(R.id.jf_category_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date picker's confirm button is found by its label, because the dialog is only
        // reachable through its window's view tree.
        button(picker.getWindow().getDecorView(), "确定").performClick();
        // Rather than going through the person picker, the test posts a type-1 PersonChooseEvent
        // holding the logged-in user and relies on the form reacting to it.
        PersonChooseEvent event = new PersonChooseEvent();
        event.setType(1);
        List<UserVo> people = new ArrayList<>();
        people.add(UserVo.getLoginUserInfo(create));
        event.setUserVos(people);
        EventBus.getInstance().post(event);
        click(create.findViewById(R.id.submit));
        settle();
        assertTrue(create.isFinishing());
        List<JsonObject> saved = server.store().where("jf_join_logs", "title", "志愿服务活动记录");
        assertEquals(2, saved.size());
        // The title now matches the seeded record plus the new one at index 1, whose user_ids hold
        // the login user's id.
        assertEquals("1001", saved.get(1).get("user_ids").getAsString());

        // long press → delete of the first (newest) row of the type-1 list
        android.view.MenuItem delete = new org.robolectric.fakes.RoboMenuItem(R.id.delete) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                // Position 1 is an adapter position; with one header row it points at data row 0.
                return new android.widget.AdapterView.AdapterContextMenuInfo(null, 1, 0);
            }
        };
        logs.onContextItemSelected(delete);
        settle();
        assertNull(server.store().find("jf_join_logs", "id", "1"));
        // The log created above is type 2, so this type-1 list still held only the seeded row, and
        // deleting it leaves the list empty.
        assertEquals(0, count(list));
    }

    @Test
    public void branchMembersWithStarsOpenTheMemberDetail() {
        login("13800000001");
        Activity activity = Robolectric.buildActivity(BranchMemberJfListActivity.class,
                new Intent().putExtra("org_id", ORG)).setup().get();
        settle();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ListView years = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking the last entry of the year chooser must select the current year, since the next
        // assertion expects its total.
        shadowOf(years).performItemClick(years.getCount() - 1);
        settle();
        ListView list = rows(activity.getWindow().getDecorView());
        assertEquals(2, count(list));
        assertTrue(text(row(list, 1), R.id.jf_label).contains(YEAR + "年度积分：180"));

        // The click position adds the header count, so data row 1 opens the member detail that
        // shows the same 180 total.
        shadowOf(list).performItemClick(1 + list.getHeaderViewsCount());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchMemberJfCategoryListActivity_Demo.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(BranchMemberJfCategoryListActivity_Demo.class, next).setup().get();
        settle();
        assertTrue(text(detail.getWindow().getDecorView(), R.id.jf_label).contains("180"));
    }

    @Test
    public void myScoreDetailOpensWithTheUsersScorePage() {
        login("13800000001");
        Activity detail = Robolectric.buildActivity(MyScoreDetailActivity.class).setup().get();
        // The web page is opened for the logged-in user, so its id appears in the loaded URL.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().contains("user_id=1001"));
    }

    @Test
    public void starHistoryOpensThroughTheRoute() {
        login("13800000001");
        // The static route starts from the application context, so the intent is read from the
        // application's shadow and not from an activity's.
        JfBranchHistoryYearScoreListActivity.launch(ORG);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JfBranchHistoryYearScoreListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(JfBranchHistoryYearScoreListActivity.class, intent).setup().get();
        settle();
        ListView list = rows(activity.getWindow().getDecorView());
        assertEquals(2, count(list));
        // The first row is the current year, so the history lists the newest year first.
        assertEquals(YEAR + "年", text(row(list, 0), R.id.year));
    }

    @Test
    public void personPickerReturnsTheChosenMembersToTheLogForm() {
        login("13800000001");
        Activity create = Robolectric.buildActivity(JoinLogCreateActivity.class,
                new Intent().putExtra("title", "志愿服务").putExtra("type", "2")).setup().get();
        click(create.findViewById(R.id.jf_category_people));
        Intent intent = shadowOf(create).getNextStartedActivity();
        // The picker is opened with the choose-person title as its key_title extra, and the same
        // intent is then used to build it.
        assertEquals(create.getString(R.string.title_choose_person), intent.getStringExtra("key_title"));
        Activity picker = Robolectric.buildActivity(com.alnevia.app.jf.JfContactListActivity.class, intent).setup().get();
        settle();
        ListView list = rows(picker.getWindow().getDecorView());
        assertEquals(2, count(list));
        // Choosing data row 1 and confirming with action_ok finishes the picker and writes that
        // member's name into the form's people row.
        shadowOf(list).performItemClick(1 + list.getHeaderViewsCount());
        shadowOf(picker).clickMenuItem(R.id.action_ok);
        assertTrue(picker.isFinishing());
        assertEquals("李娜", ((com.alnevia.app.widght.TitleArrowLineItem) create.findViewById(R.id.jf_category_people))
                .getDetailContent());
    }

    @Test
    public void aLogRowShowsWhoTookPart() {
        login("13800000001");
        YearJfMainActivity home = Robolectric.buildActivity(YearJfMainActivity.class, scoreGrid(1)).setup().get();
        settle();
        ListView list = rows(page(home, JoinLogListFragment.class).getView());
        // Clicking at the header count hits the first data row, which opens a text detail listing
        // the participants comma-separated.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(TextDetailActivity.class, intent).setup().get();
        assertEquals("张伟,李娜", text(detail.getWindow().getDecorView(), R.id.detail));
    }
}
