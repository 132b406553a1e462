package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.view.EditLineItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Funds reports: the branch's reports, deletable only in the current quarter. */
@RunWith(RobolectricTestRunner.class)
public class FundsReportTest extends BackendTestSupport {

    /**
     * Builds a delete menu item whose menu info carries only a list position, so the context-menu
     * handler resolves the row as if it had been long-pressed. The target view is null and the row
     * id is 0, so the handler can rely only on the position.
     */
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
        // The adapter count includes the pull-to-refresh headers and footers, so they are
        // subtracted, leaving 2 report rows.
        assertEquals(2, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
        // newest first: this quarter's report, then last year's one (same quarter, other year)
        list.onContextItemSelected(deleteRow(2));
        settle();
        // Row 2 is the older report. Its record with id 2 must survive, because a report from a
        // past quarter cannot be deleted.
        assertNotNull(server.store().find("funds_reports", "id", "2"));
        list.onContextItemSelected(deleteRow(1));
        settle();
        // Row 1 is this quarter's report, and its record with id 1 must be gone.
        assertNull(server.store().find("funds_reports", "id", "1"));
    }

    /**
     * Taps a selector field, which opens an alert dialog, then clicks the choice at zero-based
     * index `item` in the latest dialog. For example, 1 picks the second choice.
     */
    private static void pick(Activity form, int id, int item) {
        click(form.findViewById(id));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void theListsCreateMenuPostsACompleteReportOnly() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JfbzHistoryReportListActivity list = Robolectric.buildActivity(JfbzHistoryReportListActivity.class).setup().get();
        // The create menu item is dispatched directly, and the form is then built from the exact
        // intent the list started.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.create));
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(JfbzNewCreateActvity.class, open).setup().get();
        pick(form, R.id.kind, 1);
        pick(form, R.id.io_type, 1);
        // Tapping the date field opens a DatePickerDialog, and pressing its positive button
        // accepts the preselected date.
        click(form.findViewById(R.id.io_date));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditLineItem) form.findViewById(R.id.program_name)).setContent("购买党旗");
        ((EditLineItem) form.findViewById(R.id.money)).setContent("120");
        ((EditLineItem) form.findViewById(R.id.manager_name)).setContent("李娜");
        click(form.findViewById(R.id.submit));
        settle();
        // no decision body yet: nothing is posted and the form stays
        assertNull(server.store().find("funds_reports", "program_name", "购买党旗"));
        // The form is still open, so a refused submit leaves the user's entries in place.
        assertFalse(form.isFinishing());
        // Choosing the decision body, the first choice, is the only field that was missing.
        pick(form, R.id.decide_body_name, 0);
        click(form.findViewById(R.id.submit));
        settle();
        JsonObject saved = server.store().find("funds_reports", "program_name", "购买党旗");
        // Choice index 1, picked for both kind and io_type, must be stored as the value "2".
        assertEquals("2", saved.get("kind").getAsString());
        assertEquals("2", saved.get("io_type").getAsString());
        // orgid is never entered on the form, yet the posted record must carry 220101001.
        assertEquals("220101001", saved.get("orgid").getAsString());
        // The form finishes only after the complete report has been posted.
        assertTrue(form.isFinishing());
    }
}
