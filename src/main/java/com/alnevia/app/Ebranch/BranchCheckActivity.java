/*
 * Screen for approving or rejecting an application from the organization whose id arrives in the
 * launching Intent. Both buttons lead into submitCheck, which shows a loading dialog and sends the
 * status and feedback text through NewsApi.updateCompletion. When the callback arrives, the screen
 * closes, and on success it also brings BranchApplyListActivity back to the top. Rejecting
 * requires non-empty feedback; approving does not.
 */
package com.alnevia.app.Ebranch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.ehome.BranchApplyListActivity;
import com.alnevia.app.ehome.NewsApi;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BranchCheckActivity extends BaseActionbarActivity {

    @Bind(R.id.agree)
    Button mAgree;
    @Bind(R.id.reject)
    Button mReject;
    @Bind(R.id.tv_feedback)
    MaterialEditText mTvFeedback;

    private String orgId;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_apply_check);
        // Binding must follow setContentView, since ButterKnife looks up the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        // Read once here; submitCheck sends this id as the target of every update.
        orgId = AppUtils.getExtra("orgId", String.class, getIntent());
        loadingDialog = LoadingDialog.create(this);
    }

    @OnClick(R.id.agree)
    public void agree(){
        submitCheck(1);
    }

    @OnClick(R.id.reject)
    public void reject(){
        // Rejecting demands an opinion: empty feedback shows a hint toast and nothing is sent.
        if(TextUtils.isEmpty(mTvFeedback.getText().toString())){
            ToastUtil.show(this, R.string.hint_input_check_opinion);
            return;
        }
        submitCheck(0);
    }

    /**
     * The loading dialog is shown before the request and dismissed in the callback, so the user
     * cannot tap a button again while a submission is pending.
     */
    private void submitCheck(int status) {
        loadingDialog.show();
        String tx=mTvFeedback.getText().toString();
        // The status travels as a string: "1" for agree and "0" for reject. The feedback text is
        // sent in both cases, even when it is empty on agree.
        NewsApi.updateCompletion(orgId,  "" + status, tx, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean bean, boolean isSuccess) {
                BranchCheckActivity.this.loadingDialog.dismiss();
                // Success needs a successful call, a non-null body and a result code of 1;
                // anything else shows the failure toast. The screen finishes on both branches,
                // after the dialog has been dismissed.
                if(isSuccess && bean!=null && bean.getResult()==1){
                    ToastUtil.show(BranchCheckActivity.this, "操作成功");
                    finish();
                    Intent intent=new Intent(BranchCheckActivity.this,BranchApplyListActivity.class);
                    // CLEAR_TOP brings an existing list activity forward and removes the screens
                    // above it, rather than stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    ToastUtil.show(BranchCheckActivity.this, "操作失败");
                    finish();
                }
            }
        });
    }


}
