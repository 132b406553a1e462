/*
 * Opens each lecture-hall list screen directly and walks from the excellent-halls list into a
 * hall's home, its activity, case and lecturer lists, and then a lecturer's web page. Rows are
 * read either as adapter items through rows() or as built views through rowView, which
 * LectureHallHomeTest also uses.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alnevia.app.Ebranch.BranchMenuItem;
import com.alnevia.app.R;
import com.alnevia.app.ehome.EhomeTestSupport;
import com.alnevia.app.ehome.new_csx.bbs.BBSMainActivity;
import com.alnevia.app.ehome.new_csx.bbs.CommentsBean;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.base.BaseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lecture halls and the lecturers' forum, from the screens that the
 * halls' home opens (its entry and sections are tested in LectureHallHomeTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LectureHallTest extends EhomeTestSupport {

    /** Row i of a list screen as its view. */
    static View rowView(BaseListActivity<?> activity, int i) {
        // Adding the header count means i counts data rows only. getView builds a fresh view on
        // each call, and clicks go to that view's own listeners.
        ListView list = activity.mListView.getRefreshableView();
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void anExcellentHallOpensItsHomeWithActivitiesCasesAndLecturers() {
        YxcxsListActivity excellent = open(YxcxsListActivity.class, null);
        assertEquals(2, rows(excellent).size());
        // The click goes to root_ly inside the row, not to an item click on the list.
        rowView(excellent, 0).findViewById(R.id.root_ly).performClick();
        CxsHomeActivity home = follow(excellent, CxsHomeActivity.class);
        List<Object> rows = rows(home);
        assertTrue(rows.contains("传习所活动") && rows.contains("宣讲案例"));
        // Each More click must start its list; follow throws otherwise.
        home.onMoreClick("传习所活动");
        assertEquals(2, rows(follow(home, CxsActivitiesListActivity.class)).size());
        home.onMoreClick("宣讲案例");
        assertEquals(2, rows(follow(home, CxsCaseListActivity.class)).size());
        // The lecturers' entry sits in row 0 of the hall's home, and its label is read from the
        // BranchMenuItem.
        BranchMenuItem lecturersItem = (BranchMenuItem) rowView(home, 0).findViewById(R.id.icon_cxsxjy);
        assertEquals("传习所宣讲员", lecturersItem.getBranchMenuText().getText().toString());
        lecturersItem.performClick();
        CxsXjyListActivity lecturers = follow(home, CxsXjyListActivity.class);
        assertEquals("张伟", ((XjyBean) rows(lecturers).get(0)).getNickname());
        tapRow(lecturers, 0);
        Intent page = next(lecturers);
        assertEquals(WebViewShowActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked; the page is keyed by the lecturer's user_id.
        assertTrue(page.getStringExtra("url").endsWith("user_id=1001"));
    }

    @Test
    public void theMapPageBridgeListsTheHallsBelowAnOrg() {
        // The screen is opened once with a pid and an empty name and once with a name and an empty
        // pid, and both forms list halls.
        CxsListActivity list = open(CxsListActivity.class,
                new Intent().putExtra("pid", "220101").putExtra("orgname", ""));
        assertEquals(2, rows(list).size());
        CxsListActivity byName = open(CxsListActivity.class,
                new Intent().putExtra("pid", "").putExtra("orgname", "省直"));
        assertEquals("省直机关新时代传习所", ((CxsBean) rows(byName).get(0)).getCxsname());
    }

    @Test
    public void theForumShowsItsPageAndTheNewestMessagesFirst() {
        BBSMainActivity bbs = open(BBSMainActivity.class, null);
        List<Object> rows = rows(bbs);
        // Index 1 is checked as the newest message, following the forum's page row at index 0.
        assertEquals(3, rows.size());
        assertEquals("赵敏", ((CommentsBean) rows.get(1)).getNickname());
    }
}
