/*
 * Robolectric tests cover joining a branch: the branch list under an organisation id, the
 * application, the manager's approval, the refusal for a member who already has a branch, and the
 * user-centre entries into these screens. Tests log in through LoginHelper as accounts the test
 * backend knows. They then seed or read server.store() tables such as branch_applies and users
 * directly, to check what each screen changed. In the approval test order matters: the application
 * must be stored with flag "0" before the manager logs in and approves it.
 */
package com.alnevia.app.branch;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.dbuild.DbuildTestSupport;
import com.alnevia.app.my.MyMainActivity;
import com.alnevia.app.user.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Joining a branch: the org tree, the application and the manager's approval. */
@RunWith(RobolectricTestRunner.class)
public class BranchApplyTest extends BackendTestSupport {

    /**
     * Every test account uses the same password. settle() follows, so the login result is in place
     * before the test opens any screen.
     */
    private static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    @Test
    public void orgTreeListsTheBranchesUnderTheParent() {
        login("13800000005");
        // pid is the parent organisation whose branches are listed, and orgname is left empty.
        Intent intent = new Intent().putExtra("pid", "220101").putExtra("orgname", "");
        BranchListActivity activity = Robolectric.buildActivity(BranchListActivity.class, intent).setup().get();
        settle();
        android.widget.ListView list = activity.mListView.getRefreshableView();
        // Header and footer views are subtracted from the raw adapter count by hand, leaving the
        // 13 branches under 220101.
        assertEquals(13, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void applicationIsApprovedByTheBranchManager() {
        login("13800000005");
        // The bean carries only what the apply screen sends: the target orgid and the managerid
        // who will approve.
        BranchListBean branch = new BranchListBean();
        branch.setOrgid("220101001");
        branch.setManagerid("1001");
        Activity apply = Robolectric.buildActivity(MyBranchInsertActivity.class,
                new Intent().putExtra("bean", branch)).setup().get();
        ((EditText) apply.findViewById(R.id.tv_feedback)).setText("工作调入本村");
        click(apply.findViewById(R.id.report));
        settle();
        assertEquals(MyBranchInsertRecordActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // The stored application is found by the applicant's user id, 1005 for this account.
        JsonObject record = server.store().find("branch_applies", "user_id", "1005");
        // "0" is the pending state; the approval below must turn it into "1".
        assertEquals("0", record.get("flag").getAsString());

        // The account is switched to the branch manager before the approval screen is opened.
        login("13800000001");
        InsertRecordBean bean = new InsertRecordBean();
        // The id copied from the stored record ties the approval screen to the application just
        // submitted.
        bean.setId(record.get("id").getAsString());
        bean.setUser_id("1005");
        Activity approval = Robolectric.buildActivity(ApprovalRecordActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        click(approval.findViewById(R.id.button_f));
        settle();
        // This reads the same record object fetched before the approval, so it sees "1" only if
        // the approval updated that stored object in place.
        assertEquals("1", record.get("flag").getAsString());
        // Approval also moves the applicant into the branch by setting orgid on their users row.
        assertEquals("220101001", server.store().find("users", "user_id", "1005").get("orgid").getAsString());
    }

    @Test
    public void aMemberWithABranchCannotApply() {
        login("13800000002");
        BranchListBean branch = new BranchListBean();
        branch.setOrgid("220101002");
        Activity apply = Robolectric.buildActivity(MyBranchInsertActivity.class,
                new Intent().putExtra("bean", branch)).setup().get();
        ((EditText) apply.findViewById(R.id.tv_feedback)).setText("申请");
        click(apply.findViewById(R.id.report));
        settle();
        // The member already in a branch leaves no branch_applies row at all, not even a pending
        // one.
        assertEquals(null, server.store().find("branch_applies", "user_id", "1002"));
    }

    @Test
    public void theManagersQueueFromTheUserCentreOpensOnlyPendingApplications() {
        // Seeds a pending application for user 1005 directly in the store, so the manager's queue
        // has something to show without going through the apply screen.
        JsonObject pending = new JsonObject();
        for (String[] f : new String[][]{{"user_id", "1005"}, {"nickname", "陈晨"}, {"orgid", "220101001"},
                {"des", "返乡"}, {"apply_time", "2025-01-02 08:00:00"}, {"flag", "0"}}) {
            pending.addProperty(f[0], f[1]);
        }
        // Inserting with the "id" key fills an id into the same object; the assertion below reads
        // that id back from pending.
        server.store().insert("branch_applies", "id", pending);
        login("13800000001");
        Activity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(centre.findViewById(R.id.my_approval));
        Intent open = shadowOf(centre).getNextStartedActivity();
        MyBranchLeadInsertRecordActivity queue =
                Robolectric.buildActivity(MyBranchLeadInsertRecordActivity.class, open).setup().get();
        settle();
        // The queue shows 2 rows, and tapping position 1 must open the approval screen for exactly
        // the seeded application.
        assertEquals(2, DbuildTestSupport.rows(queue.mListView));
        Intent approve = DbuildTestSupport.tap(queue.mListView, 1);
        assertEquals(ApprovalRecordActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals(pending.get("id").getAsString(),
                ((InsertRecordBean) approve.getSerializableExtra("bean")).getId());
        // Tapping position 2 must start no screen at all.
        assertNull(DbuildTestSupport.tap(queue.mListView, 2));
    }

    @Test
    public void aUserWithoutABranchIsOfferedTheOrgTreeAndTheirOwnRecords() {
        login("13800000005");
        Activity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(centre.findViewById(R.id.my_branch));
        Intent open = shadowOf(centre).getNextStartedActivity();
        MyBranchMainActivity main = Robolectric.buildActivity(MyBranchMainActivity.class, open).setup().get();
        assertEquals("您还没有加入支部,请选择申请加入支部",
                ((TextView) main.findViewById(R.id.ishave_branch)).getText().toString());
        click(main.findViewById(R.id.btn_insert_branch));
        Intent tree = shadowOf(main).getNextStartedActivity();
        assertEquals(BranchListActivity.class.getName(), tree.getComponent().getClassName());
        // The org tree is opened with pid set to an empty string rather than a parent id.
        assertEquals("", tree.getStringExtra("pid"));
        // The records entry sits in the options menu, so it is fired through onOptionsItemSelected
        // with a fake menu item.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.person_jl));
        assertEquals(MyBranchInsertRecordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMapsBranchListDrillsDownWithCountsAndOpensABranchHome() {
        login("13800000001");
        Intent region = new Intent().putExtra("pid", "220100").putExtra("orgname", "");
        MapZhiShuBranchListActivity zhiShu =
                Robolectric.buildActivity(MapZhiShuBranchListActivity.class, region).setup().get();
        settle();
        // Position 1 of the region list under 220100 opens 220101, whose branches are listed next.
        Intent open = DbuildTestSupport.tap(zhiShu.mListView, 1);
        assertEquals("220101", open.getStringExtra("pid"));
        MapBranchListActivity list = Robolectric.buildActivity(MapBranchListActivity.class, open).setup().get();
        settle();
        assertEquals(13, DbuildTestSupport.rows(list.mListView));
        // The header counts must agree with the list: 13 organisations, matching the 13 rows
        // above, and 3 members.
        assertEquals("组织数：13", ((TextView) list.findViewById(R.id.org_count)).getText().toString());
        assertEquals("党员数：3", ((TextView) list.findViewById(R.id.per_count)).getText().toString());
        Intent home = DbuildTestSupport.tap(list.mListView, 2);
        assertEquals(EbranchHomeListActivity.class.getName(), home.getComponent().getClassName());
        // Tapping a branch passes both its orgId and its business code to the branch home.
        assertEquals("220101002", home.getStringExtra("orgId"));
        assertEquals("500100002", home.getStringExtra("key_business_code"));
    }
}
