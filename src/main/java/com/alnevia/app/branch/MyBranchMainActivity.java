/*
 * Entry page for the user's branch. It reads the signed-in user and shows one of three texts,
 * depending on whether they belong to a branch and whether they manage it. Only a user with no org
 * id keeps the join button, which opens the top of the branch tree. The menu's record item opens
 * either the managers' approval list or the user's own application list, using the same manager
 * flag.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 进入点击事件主页面
 */

public class MyBranchMainActivity extends BaseActionbarActivity {
    private UserVo userInfo;
    @Bind(R.id.ishave_branch)
    TextView ishaveBranch;
    @Bind(R.id.btn_insert_branch)
    Button btnInsertBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_main);
        ButterKnife.bind(this);
        // Read once here; onOptionsItemSelected reuses this copy, so changes to the login info
        // while the page is open are not seen.
        userInfo = UserVo.getLoginUserInfo(this);
        // An empty or null org id means the user is not in a branch, and this is the only case in
        // which the join button stays visible.
        if(TextUtils.isEmpty(userInfo.getOrgid())) {
            ishaveBranch.setText("您还没有加入支部,请选择申请加入支部");
        }else {
            if (userInfo.getIs_org_manager().equals("1")) {//管理员显示
                btnInsertBranch.setVisibility(View.GONE);
                ishaveBranch.setText("欢迎管理员");
            }else {
                //非管理员无操作相应流程
                btnInsertBranch.setVisibility(View.GONE);
                ishaveBranch.setText("存在支部");
            }
        }
    }

    @OnClick(R.id.btn_insert_branch)
    public void onClick() {
        Bundle bundle = new Bundle();
        // Empty pid and orgname ask BranchListActivity for the top level of the tree.
        bundle.putString("pid", "");
        bundle.putString("orgname", "");
        AppUtils.openActivity(this, BranchListActivity.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_insert_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.person_jl) {
            // "1" marks an organization manager, the same check used in onCreate.
            if (userInfo.getIs_org_manager().equals("1")) {//管理员显示
                AppUtils.openActivity(this, MyBranchLeadInsertRecordActivity.class);
            } else {
                AppUtils.openActivity(this, MyBranchInsertRecordActivity.class);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
