/*
 * Shows one application record passed in through the intent and lets the user answer it with one
 * of two buttons. Each button stores a flag and posts a form with the record id, the user id and
 * that flag to a fixed endpoint. A response whose result is 1 shows a success toast and closes the
 * screen, and a failed request shows an error toast.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 审批记录
 */
public class ApprovalRecordActivity extends BaseActionbarActivity {

    @Bind(R.id.button_f)
    Button buttonF;
    @Bind(R.id.button_t)
    Button buttonT;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.orgname)
    TextView orgname;
    @Bind(R.id.des)
    TextView des;
    /**
     * Read from the "bean" extra in onCreate and dereferenced right away, so the caller must
     * always supply it.
     */
    private InsertRecordBean record;
    /**
     * Set by onClick just before submitApproval reads it: "1" for button_f, "2" for button_t.
     */
    String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_record);
        ButterKnife.bind(this);
        record = AppUtils.getExtra("bean", InsertRecordBean.class, getIntent());
        // Each label is a string resource prefix followed by the record's value.
        username.setText(getString(R.string.title_sqr_branch)+record.getNickname());
        orgname.setText(getString(R.string.title_sqjg_branch)+record.getOrgname());
        des.setText(getString(R.string.title_sqly_branch)+record.getDes());
    }

    @OnClick({R.id.button_f, R.id.button_t})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_f:
                flag = "1";
                submitApproval();
                break;
            case R.id.button_t:
                flag = "2";
                submitApproval();
                break;
        }
    }

    private void submitApproval() {
        // user_id is turned into text by concatenating it with an empty string, because form
        // fields take strings.
        FormBody formbody = new FormBody.Builder()
                .add("id", record.getId())
                .add("user_id",record.getUser_id()+"")
                .add("flag", flag).build();
        Request request = new Request.Builder()
                .post(formbody)
                .url("http://app.portal.example:8080/portal/updateApplyManager/update.do")
                .build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean bean) {
                handleResult(response,bean);
            }
            public void handleResult(Response response, HttpBaseBean bean) {
                // Only a result of 1 counts as success. Any other result shows nothing and leaves
                // the screen open, so the user can press again.
                if (bean.getResult() == 1) {
                    ToastUtil.show(ApprovalRecordActivity.this, getString(R.string.title_cz_success));
                    finish();
                }
            }
            @Override
            public void onFailure(Request request) {
                ToastUtil.show(ApprovalRecordActivity.this, getString(R.string.title_cz_error));
            }
        });
    }

}
