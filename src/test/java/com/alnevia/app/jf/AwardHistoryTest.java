/*
 * Robolectric tests for award rows in jf_awards. Each test logs in, opens a last-score list with
 * the CATEGORY intent and reads its rendered rows. It then follows the history menu to a history
 * list and deletes the first row through a long-press menu item. The test checks both the store
 * and the toast to see whether the delete was allowed. The helpers text() and deleteFirstRow()
 * shift by the list's header count, because the pull-to-refresh ListView puts header views ahead
 * of the data rows.
 */
package com.alnevia.app.jf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.jnxz.JnxzHistoryListActivity;
import com.alnevia.app.jf.jnxz.JnxzLastScoreActivity;
import com.alnevia.app.jf.sbzqk.SbzqkHistoryListActivity;
import com.alnevia.app.jf.sbzqk.SbzqkLastScoreActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.base.BaseListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older jf tree's award records: the year's commendations and the record histories. */
@RunWith(RobolectricTestRunner.class)
public class AwardHistoryTest extends BackendTestSupport {

    /**
     * Shared extras for every last-score screen here: the org whose records are listed and the
     * title shown.
     */
    private static final Intent CATEGORY = new Intent().putExtra("org_id", "220101001").putExtra("title", "奖励");

    /**
     * Renders a fresh row view from the adapter. index is offset by the header count, so 0 means
     * the first data row, and the view under id must be a TextView.
     */
    private static String text(BaseListActivity<?> activity, int index, int id) {
        ListView rows = activity.mListView.getRefreshableView();
        View row = rows.getAdapter().getView(index + rows.getHeaderViewsCount(), null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long press → delete on the first row. */
    private static RoboMenuItem deleteFirstRow(final BaseListActivity<?> activity) {
        // The menu info reports the first data row's position, which equals the header count, just
        // as a real long press on that row would.
        return new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, activity.mListView.getRefreshableView()
                        .getHeaderViewsCount(), 0);
            }
        };
    }

    /**
     * Clicks the history item on last, builds the activity it started with setup() and lets its
     * list load before returning it.
     */
    private static <T extends Activity> T history(Activity last, Class<T> type) {
        shadowOf(last).clickMenuItem(R.id.history);
        T history = Robolectric.buildActivity(type, shadowOf(last).getNextStartedActivity()).setup().get();
        settle();
        return history;
    }

    @Test
    public void commendationsAreCountedByLevelAndDeletedInThePeriod() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JsonObject award = new JsonObject();
        award.addProperty("kind", "commendation");
        award.addProperty("orgid", "220101001");
        award.addProperty("userId", "1001");
        award.addProperty("userName", "张伟");
        award.addProperty("score", "100");
        award.addProperty("type", "1");
        award.addProperty("title", "优秀共产党员");
        // Today's date puts the award inside the current period, which the delete below requires;
        // the other two tests use an empty month and a last-year date to be refused.
        award.addProperty("assessment_month", Store.today());
        award.addProperty("createTime", Store.now());
        // insert returns the stored object, whose generated id is kept to look the row up after
        // the delete.
        String id = server.store().insert("jf_awards", "id", award).get("id").getAsString();
        SbzqkLastScoreActivity last = Robolectric.buildActivity(SbzqkLastScoreActivity.class, CATEGORY).setup().get();
        settle();
        // Row 0 shows the inserted award's score with the 分 suffix.
        assertEquals("100分", text(last, 0, R.id.score));
        // The type "1" award is counted under its level label, "中央表彰1次", followed by a newline.
        assertEquals("中央表彰1次\n", text(last, 0, R.id.subtitle));
        // Row 1 has no awards, so its subtitle is an empty string rather than a zero count.
        assertEquals("", text(last, 1, R.id.subtitle));

        SbzqkHistoryListActivity history = history(last, SbzqkHistoryListActivity.class);
        assertTrue(text(history, 0, R.id.title).contains("受表彰内容：优秀共产党员"));
        history.onContextItemSelected(deleteFirstRow(history));
        settle();
        assertNull(server.store().find("jf_awards", "id", id));
        // Data rows are the adapter count minus headers and footers; 0 shows that the list
        // reloaded after the delete.
        assertEquals(0, history.mListView.getRefreshableView().getAdapter().getCount()
                - history.mListView.getRefreshableView().getHeaderViewsCount()
                - history.mListView.getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void aCommendationWithoutItsMonthIsKept() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        // Seeded record 1 is turned into a commendation with an empty month, which the delete
        // treats as outside the period.
        server.store().find("jf_awards", "id", "1").addProperty("kind", "commendation");
        server.store().find("jf_awards", "id", "1").addProperty("assessment_month", "");
        SbzqkLastScoreActivity last = Robolectric.buildActivity(SbzqkLastScoreActivity.class, CATEGORY).setup().get();
        settle();
        SbzqkHistoryListActivity history = history(last, SbzqkHistoryListActivity.class);
        history.onContextItemSelected(deleteFirstRow(history));
        settle();
        assertEquals("不在删除时间范围内", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("jf_awards", "id", "1"));
    }

    @Test
    public void anUrgentTaskOfAnEarlierPeriodIsKept() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        // A date in the previous year is outside the current period whichever month the test runs
        // in.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        server.store().find("jf_awards", "id", "1").addProperty("assessment_month", lastYear + "-06-02");
        Activity last = Robolectric.buildActivity(JnxzLastScoreActivity.class, CATEGORY).setup().get();
        settle();
        JnxzHistoryListActivity history = history(last, JnxzHistoryListActivity.class);
        // The title joins the member's name and the task, with four spaces in between.
        assertEquals("姓名：李娜    防汛抢险", text(history, 0, R.id.title));
        history.onContextItemSelected(deleteFirstRow(history));
        settle();
        assertEquals("不在删除时间范围内", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("jf_awards", "id", "1"));

        ListView rows = history.mListView.getRefreshableView();
        // Tapping the first data row opens a detail page whose url ends with the record id, here
        // ?id=1.
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("url").endsWith("?id=1"));
    }
}
