package com.alnevia.app.ehome.xxwh;

import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Funds reports (issue 11, job 4): the branch's reports, deletable only in the current quarter. */
@RunWith(RobolectricTestRunner.class)
public class FundsReportTest extends BackendTestSupport {

    private static RoboMenuItem deleteRow(final int listPosition) {
        return new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, listPosition, 0);
            }
        };
    }

    @Test
    public void onlyTheCurrentQuartersReportIsDeleted() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JfbzHistoryReportListActivity list = Robolectric.buildActivity(JfbzHistoryReportListActivity.class).setup().get();
        settle();
        ListView view = list.mListView.getRefreshableView();
        assertEquals(2, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
        // newest first: this quarter's report, then last year's one (same quarter, other year)
        list.onContextItemSelected(deleteRow(2));
        settle();
        assertNotNull(server.store().find("funds_reports", "id", "2"));
        list.onContextItemSelected(deleteRow(1));
        settle();
        assertNull(server.store().find("funds_reports", "id", "1"));
    }
}
