/*
 * Lets the user apply to join the branch passed in as the "bean" extra, sending the typed reason
 * with the branch's org id and manager id. The submit button shows a loading dialog and enqueues a
 * GET request. The success and failure callbacks both dismiss that dialog before reporting. On
 * result 1 the user is sent to their application records and this page closes.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.Request;

/**
 * 申请加入支部页面
 */

public class MyBranchInsertActivity extends BaseActionbarActivity {

    @Bind(R.id.tv_feedback)
    MaterialEditText tvFeedback;
    @Bind(R.id.report)
    Button report;
    private BranchListBean branch;
    /**
     * Created once in onCreate, shown on each submit and dismissed by whichever callback answers.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_insert_report_main);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(MyBranchInsertActivity.this);
        // submitApply reads ids from this bean without a null check, so the caller must always
        // supply the "bean" extra.
        branch = AppUtils.getExtra("bean", BranchListBean.class, getIntent());
    }

    @OnClick(R.id.report)
    public void onClick() {
        // Shown before the request starts, so the dialog is visible for the whole round trip.
        loadingDialog.show();
        submitApply();
    }

    private void submitApply() {
        // The "" + value concatenation turns a null id into the text "null" rather than dropping
        // the parameter.
        HttpUrl url = HttpUrl.parse("http://app.example:8080/server/insertApplyManager/insert.do").newBuilder()
                .addQueryParameter("des", tvFeedback.getText().toString())
                .addQueryParameter("orgid", "" + branch.getOrgid())
                .addQueryParameter("managerid", "" + branch.getManagerid())
                .build();

        Request request = new Request.Builder().url(url).get().build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object o) {
                handleResponse(response, (HttpBaseBean) o);
            }

            public void handleResponse(Response response, HttpBaseBean bean) {
                loadingDialog.dismiss();
                // Result 1 shows a toast, opens the record list and finishes, so Back does not
                // return to the form. Result 2 shows a different message and stays. Result -1
                // shows the same message as 1 but stays. Any other result only dismisses the
                // dialog.
                if (bean.getResult() == 1) {
                    ToastUtil.show(MyBranchInsertActivity.this, getString(R.string.title_sqtj_branch));
                    AppUtils.openActivity(MyBranchInsertActivity.this, MyBranchInsertRecordActivity.class);
                    finish();
                } else if(bean.getResult() == 2) {
                    ToastUtil.show(MyBranchInsertActivity.this, getString(R.string.title_zbjr_branch));
                } else if (bean.getResult() == -1) {
                    ToastUtil.show(MyBranchInsertActivity.this, getString(R.string.title_sqtj_branch));
                }
            }

            @Override
            public void onFailure(Request call) {
                // Dismissed first so a network failure does not leave the dialog showing.
                loadingDialog.dismiss();
                ToastUtil.show(MyBranchInsertActivity.this, getString(R.string.net_error));

            }
        });
    }

}
