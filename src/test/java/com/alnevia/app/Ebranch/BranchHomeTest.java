/*
 * Exercises the branch home screen against the seeded server: what it shows for a branch, where
 * its menus and grid lead, and the actions it starts, namely a visit footprint, the follow toggle,
 * visitor messages and approval of a pending branch, plus the camera tree opened from its options
 * menu. Each test logs in as a seeded account, opens a home with the list screens' extras and
 * settles, then inspects views or the server store.
 */
package com.alnevia.app.Ebranch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.html.LanMuWebViewShowActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.common.util.EventBus;
import com.dh.groupTree.GroupListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branch home and what hangs off it against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BranchHomeTest extends BackendTestSupport {

    /**
     * Logs in with the shared test password and waits for the request and its callbacks, so
     * screens built afterwards see the logged-in user.
     */
    static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    /** Opens a branch home the way the lists do (title, orgId, key_business_code). */
    static EbranchHomeListActivity openHome(String orgId, String code, int status) {
        // key_branch_status sets the branch state: 0 leaves the approval button hidden and 2 shows
        // it, as the tests below check.
        Intent intent = new Intent().putExtra("title", "支部").putExtra("orgId", orgId)
                .putExtra("key_business_code", code).putExtra("key_branch_status", status);
        EbranchHomeListActivity home = Robolectric.buildActivity(EbranchHomeListActivity.class, intent).setup().get();
        settle();
        return home;
    }

    /**
     * The panel is the adapter row right after the slider, at headers+1; it holds the server
     * menus, the base grid and the visitor area.
     */
    static View panel(EbranchHomeListActivity home) {
        ListView list = home.mListView.getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
    }

    @Test
    public void homeShowsTheBranchNewsStarsAndServerMenus() {
        login("13800000001");
        EbranchHomeListActivity home = openHome("220101001", "500100001", 0);
        ListView list = home.mListView.getRefreshableView();
        // slider + panel + the branch's three news items
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The star bar's rating is read from its starMark field and must equal the branch's five
        // stars.
        assertEquals(5f, (float) ReflectionHelpers.getField(home.findViewById(R.id.starBar), "starMark"), 0f);
        View panel = panel(home);
        // four server menus in rows of three, and the visitor area
        assertEquals(2, ((ViewGroup) panel.findViewById(R.id.root_ly)).getChildCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.branch_area).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.check_btn).getVisibility());
    }

    @Test
    public void myBranchTileOpensTheOwnHome() {
        login("13800000001");
        Intent intent = new Intent().putExtra("title", "第一党支部").putExtra("orgId", "220101001")
                .putExtra("key_business_code", "500100001");
        EbranchHomeActivity home = Robolectric.buildActivity(EbranchHomeActivity.class, intent).setup().get();
        settle();
        ListView list = home.mListView.getRefreshableView();
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void menuRowsAndBaseGridOpenTheirPages() {
        login("13800000001");
        EbranchHomeListActivity home = openHome("220101001", "500100001", 0);
        View panel = panel(home);
        // The first menu row comes from the panel's menu container; its left slot is the first
        // server menu, whose page URL carries the channel id and the branch's orgid.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) panel.findViewById(R.id.root_ly)).getChildAt(0);
        firstRow.findViewById(R.id.menu_left).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(LanMuWebViewShowActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("channelid=1501&orgid=220101001"));
        ViewGroup base = (ViewGroup) panel.findViewById(R.id.branch_base);
        ((ViewGroup) base.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity hands out started intents in order and consumes each, so this one
        // is the grid's intent, not the menu's.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").contains("user_list.html?type=1"));
    }

    @Test
    public void aLeaderIsAskedAndLeavesAFootprint() {
        login("13800000003");
        openHome("220101002", "500100002", 0);
        // Opening this other branch as account 1003 raises a dialog; its positive button records
        // the visit in visit_traces under that user.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        JsonObject visit = server.store().where("visit_traces", "vOrgid", "220101002").get(0);
        assertEquals("1003", visit.get("userId").getAsString());
    }

    @Test
    public void followAndUnfollowABranch() {
        login("13800000003");
        EbranchHomeListActivity home = openHome("220101002", "500100002", 0);
        // One menu item both follows and unfollows: the first click adds one attention_branches
        // row for user 1003 with a success toast, the second removes it again.
        shadowOf(home).clickMenuItem(R.id.id_concern);
        settle();
        assertEquals(1, server.store().where("attention_branches", "user_id", "1003").size());
        assertEquals(home.getString(R.string.label_concern_success), ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.id_concern);
        settle();
        assertEquals(0, server.store().where("attention_branches", "user_id", "1003").size());
    }

    @Test
    public void videoSurveillanceListsTheBranchCameras() {
        login("13800000001");
        EbranchHomeListActivity home = openHome("220101001", "500100001", 0);
        // The surveillance item is visible for this account and branch, and clicking it starts the
        // camera tree screen read from the next started intent.
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.id_spjk).isVisible());
        shadowOf(home).clickMenuItem(R.id.id_spjk);
        settle();
        GroupListActivity tree = Robolectric.buildActivity(GroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // GroupListActivity sets a bare ListView as its content view, so it is the first child of
        // android.R.id.content.
        ListView rows = (ListView) ((ViewGroup) tree.findViewById(android.R.id.content)).getChildAt(0);
        // The tree first shows only top-level groups; tapping row 0 toggles that group open, so
        // its children follow it as further rows.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.group_item_rlt).performClick();
        StringBuilder names = new StringBuilder();
        // The texts are joined with no separator, so the spaces in the expected string come from
        // the row texts themselves.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tvText)).getText());
        }
        assertEquals("第一党支部 支部会议室 党员活动室 支部大门 ", names.toString());

        // Another account on another branch gets the no-video toast instead of the tree.
        login("13800000004");
        home = openHome("220101002", "500100002", 0);
        shadowOf(home).clickMenuItem(R.id.id_spjk);
        settle();
        assertEquals(home.getString(R.string.toast_no_video_surveillance), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSentMessageReloadsTheHome() {
        login("13800000003");
        EbranchHomeListActivity home = openHome("220101001", "500100001", 0);
        JsonObject m = new JsonObject();
        m.addProperty("vOrgId", "220101001");
        m.addProperty("content", "支部工作很扎实");
        m.addProperty("date_v", "2099-01-01 00:00:00");
        // The message goes straight into the store; the posted event is what the open home reacts
        // to, reloading so the new message lands in visitor_msg_1.
        server.store().insert("visitor_msgs", "id", m);
        EventBus.getInstance().post(new VisitorMsgActivity.MessageSentEvent());
        settle();
        assertEquals("支部工作很扎实", ((TextView) panel(home).findViewById(R.id.visitor_msg_1)).getText().toString());
    }

    @Test
    public void aMemberCannotLeaveAMessageOnTheOwnBranch() {
        login("13800000001");
        EbranchHomeListActivity home = openHome("220101001", "500100001", 0);
        panel(home).findViewById(R.id.vistor_msg).performClick();
        // No screen is started and a toast gives the reason: a member may not leave a message on
        // the own branch.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.toast_current_branch_can_not_leave_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingBranchIsApprovedFromItsHome() {
        login("13800000003");
        // Status 2 marks the branch as pending, which makes check_btn visible and clickable.
        EbranchHomeListActivity home = openHome("220101001", "500100001", 2);
        home.findViewById(R.id.check_btn).performClick();
        Intent check = shadowOf(home).getNextStartedActivity();
        BranchCheckActivity activity = Robolectric.buildActivity(BranchCheckActivity.class, check).setup().get();
        // The check screen is built from the intent the button started, and its title is the
        // branch-check label.
        assertEquals(home.getString(R.string.label_branch_check), activity.getTitle().toString());
        activity.findViewById(R.id.reject).performClick();
        settle();
        // a rejection needs an opinion
        assertEquals("2", server.store().find("org_completions", "orgid", "220101001").get("isCompletion").getAsString());
        // Agreeing needs no opinion and moves isCompletion to 1.
        activity.findViewById(R.id.agree).performClick();
        settle();
        assertEquals("1", server.store().find("org_completions", "orgid", "220101001").get("isCompletion").getAsString());
    }
}
