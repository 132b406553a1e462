package com.alnevia.app.branch;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Joining a branch (issue 11, job 7): the org tree, the application and the manager's approval. */
@RunWith(RobolectricTestRunner.class)
public class BranchApplyTest extends BackendTestSupport {

    private static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    @Test
    public void orgTreeListsTheBranchesUnderTheParent() {
        login("13800000005");
        Intent intent = new Intent().putExtra("pid", "220101").putExtra("orgname", "");
        BranchListActivity activity = Robolectric.buildActivity(BranchListActivity.class, intent).setup().get();
        settle();
        android.widget.ListView list = activity.mListView.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void applicationIsApprovedByTheBranchManager() {
        login("13800000005");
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
        JsonObject record = server.store().find("branch_applies", "user_id", "1005");
        assertEquals("0", record.get("flag").getAsString());

        login("13800000001");
        InsertRecordBean bean = new InsertRecordBean();
        bean.setId(record.get("id").getAsString());
        bean.setUser_id("1005");
        Activity approval = Robolectric.buildActivity(ApprovalRecordActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        click(approval.findViewById(R.id.button_f));
        settle();
        assertEquals("1", record.get("flag").getAsString());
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
        assertEquals(null, server.store().find("branch_applies", "user_id", "1002"));
    }
}
