package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.DbuildTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The maintenance grid; XxwhMainNewActivity compiles once jf_new does. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceGridTest extends BackendTestSupport {

    @Test
    public void gridShowsTheServerCellsAndOpensOrgInfo() {
        BranchMaintenanceTest.login("13800000001");
        Activity activity = Robolectric.buildActivity(XxwhMainNewActivity.class).setup().get();
        settle();
        ViewGroup basic = (ViewGroup) activity.findViewById(R.id.wg_jbqk);
        // three cells from the server and the local "branch location" cell: two rows of three
        assertEquals(2, basic.getChildCount());
        ((ViewGroup) basic.getChildAt(0)).getChildAt(0).performClick();
        // The first cell of the first row opens the organisation info screen.
        assertEquals(OrgInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps cell `column` of the first row of grid `gridId` and returns the started intent. */
    private static Intent tapCell(Activity grid, int gridId, int column) {
        // Each grid holds rows, and each row is a ViewGroup of cells. Only the first row is used,
        // and `column` is zero-based within it. The returned intent is null if the tap started
        // nothing.
        ViewGroup cells = (ViewGroup) grid.findViewById(gridId);
        ((ViewGroup) cells.getChildAt(0)).getChildAt(column).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void aCellWithSubChannelsListsThemAndOpensTheChannelNews() {
        BranchMaintenanceTest.login("13800000001");
        Activity grid = Robolectric.buildActivity(XxwhMainNewActivity.class).setup().get();
        settle();
        // Column 2 is the third cell of the first row in the wg_zbjc grid.
        Intent open = tapCell(grid, R.id.wg_zbjc, 2);
        // The cell hands its own id to the channel list as parent_id, so the list loads only that
        // cell's sub-channels.
        assertEquals("1104", open.getStringExtra("parent_id"));
        WBranchCategoryGoToNewsActivity channels =
                Robolectric.buildActivity(WBranchCategoryGoToNewsActivity.class, open).setup().get();
        settle();
        // Both sub-channels of 1104 are listed.
        assertEquals(2, DbuildTestSupport.rows(channels.mListView));
        // Tapping position 2 must open the news list for sub-channel 110402. The branch id of the
        // logged-in user is passed with it.
        Intent news = DbuildTestSupport.tap(channels.mListView, 2);
        assertEquals(WBranchNewsListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("110402", news.getStringExtra("key_channel_id"));
        assertEquals("220101001", news.getStringExtra("key_org_id"));
    }

    @Test
    public void theBranchTeamCellListsItsNewsAndCreatesWithItsType() {
        BranchMaintenanceTest.login("13800000001");
        Activity grid = Robolectric.buildActivity(XxwhMainNewActivity.class).setup().get();
        settle();
        // Column 1 of the basic-info grid is the branch team cell.
        Intent open = tapCell(grid, R.id.wg_jbqk, 1);
        DjdqjBranchNewsListActivity list =
                Robolectric.buildActivity(DjdqjBranchNewsListActivity.class, open).setup().get();
        settle();
        // The list holds the single news item of that cell's type.
        assertEquals(1, DbuildTestSupport.rows(list.mListView));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.create_base_info));
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(DjdqjCreateActivity.class.getName(), create.getComponent().getClassName());
        // The create intent carries the type 140101 that the cell passed to the list, so a new
        // item is filed under the same type.
        assertEquals("140101", create.getStringExtra("type"));
    }
}
