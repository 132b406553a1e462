/*
 * Robolectric tests for the category menu in JFDemoListActivity and the screens its rows start.
 * Tapping a row starts an activity, and the test builds that activity from the intent and inspects
 * its rows, menu and dialogs. category() returns the intent for a type, and score() reads a row as
 * either "do_score" or its score text. find() walks a dialog's view tree to reach its input and
 * buttons, and posting uses the action_ok menu item and writes to jf_awards.
 */
package com.alnevia.app.jf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.lxyz.JfLastExamResultListActivity;
import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;
import com.alnevia.app.jf.shyk.ShykScoreBean;
import com.alnevia.app.jf.xxsc.JfScoreEditDialog;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older category menu: a category opens its screen, which lists the members' scores. */
@RunWith(RobolectricTestRunner.class)
public class JfCategoryTest extends BackendTestSupport {

    @Test
    public void aMeetingCategoryOpensTheMembersMeetingScores() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JFDemoListActivity host = Robolectric.buildActivity(JFDemoListActivity.class).setup().get();
        settle();
        // The category list lives in the fragment placed in frag_container_linearyout.
        JfCategoryFragment fragment = (JfCategoryFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.frag_container_linearyout);
        ListView list = fragment.listView.getRefreshableView();
        // 19 data rows remain once header and footer views are subtracted from the adapter count.
        assertEquals(19, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 1, with no header offset, is the type "1" category checked below.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShykCurrentScoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        ShykCurrentScoreActivity scores = Robolectric.buildActivity(ShykCurrentScoreActivity.class, intent).setup().get();
        settle();
        ListView rows = scores.mListView.getRefreshableView();
        // The item at the header count is the first data row's bean.
        ShykScoreBean first = (ShykScoreBean) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        // The seeded type-1 meeting: 1001 attended, 1002 was absent.
        assertEquals("100", first.getScore());
    }

    /** Taps the category of the type (listed in type order) and returns the intent it starts. */
    private static Intent category(int type) {
        // A fresh host on every call means the returned intent is the one started by this tap
        // only.
        JFDemoListActivity host = Robolectric.buildActivity(JFDemoListActivity.class).setup().get();
        settle();
        JfCategoryFragment fragment = (JfCategoryFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.frag_container_linearyout);
        // The position is the type itself: 9 opens the study-time screen and 10 the exam results
        // in the tests below.
        fragment.listView.getRefreshableView().performItemClick(null, type, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String score(JfScoreListByMonthActivity<?> activity, int index) {
        ListView rows = activity.mListView.getRefreshableView();
        View row = rows.getAdapter().getView(index + rows.getHeaderViewsCount(), null, rows);
        // Returns the literal "do_score" while the row's score button is visible, meaning not yet
        // scored. Otherwise it returns the score text, such as "90分".
        return row.findViewById(R.id.do_score).getVisibility() == View.VISIBLE ? "do_score"
                : ((TextView) row.findViewById(R.id.score)).getText().toString();
    }

    /**
     * Depth-first search for the first view of type whose text equals text, or any view of type
     * when text is null. A non-null text casts to TextView, so it only suits TextView subclasses
     * such as Button.
     */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and return
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void studyTimeIsScoredForTheMonthAndPosted() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        XxscListByMonthActivity activity = Robolectric.buildActivity(XxscListByMonthActivity.class, category(9))
                .setup().get();
        settle();
        assertEquals("do_score", score(activity, 0));
        ListView rows = activity.mListView.getRefreshableView();
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = find(dialog, EditText.class, null);
        // A ten-digit value is outside 0 to 100, so confirming gives a toast. The dialog stays
        // open, and the same input is reused for the next try.
        input.setText("9999999999");
        find(dialog, Button.class, "确定").performClick();
        assertEquals("请输入0-100的分数", ShadowToast.getTextOfLatestToast());
        input.setText("90");
        find(dialog, Button.class, "确定").performClick();
        // The accepted score shows on the row at once, before anything is posted.
        assertEquals("90分", score(activity, 0));
        shadowOf(activity).clickMenuItem(R.id.action_ok);
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // only the scored member (张伟) is kept; 李娜 stays unscored
        List<JsonObject> saved = server.store().where("jf_awards", "kind", "xxsc");
        assertEquals(1, saved.size());
        assertEquals("1001", saved.get(0).get("userId").getAsString());
        assertEquals("90", saved.get(0).get("score").getAsString());
        // The saved month is the one DateUtils.getStatYearMonth() reports when the post is made.
        assertEquals(DateUtils.getStatYearMonth(), saved.get(0).get("assessment_month").getAsString());
    }

    @Test
    public void examResultsAreOnlyShown() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JfLastExamResultListActivity activity = Robolectric.buildActivity(JfLastExamResultListActivity.class,
                category(10)).setup().get();
        settle();
        // An exam row without a result shows "未评定" rather than a score or the score button.
        assertEquals("未评定", score(activity, 0));
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built by hand to show that this screen offers no action_ok, so nothing can
        // be posted.
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_ok));
        ListView rows = activity.mListView.getRefreshableView();
        shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
        // Tapping a row opens no score-edit dialog; a null dialog or any other kind passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof JfScoreEditDialog);
    }
}
