/*
 * Collects the old password, the new password and its repeat. It checks locally that none is empty
 * and that the two new entries match, then posts the old and new password as a form. The shared
 * passwordCallback dismisses the loading dialog that change() showed. On result 1 it opens the
 * login screen and closes this one, so the user must sign in again. Any other result only shows
 * the server's message and leaves the form in place.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

public class ChangePasswordActivity extends BaseActionbarActivity {
    /**
     * Created in onCreate; change() shows it and every branch of passwordCallback dismisses it.
     */
    private LoadingDialog progressDialog;

    @Bind(R.id.old_password)
    EditText oldPassword;


    @Bind(R.id.newpassword)
    EditText newpassword;

    @Bind(R.id.againnewpassword)
    EditText againnewpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = LoadingDialog.create(this);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.save_password)
    public void savePassword() {
        // TextUtils.isEmpty only checks length, so a field holding just spaces counts as filled.
        if (!TextUtils.isEmpty(oldPassword.getText() + "") && (!TextUtils.isEmpty(againnewpassword.getText() + "") && !TextUtils.isEmpty(newpassword.getText() + ""))) {
            // Exact, case-sensitive comparison of the two new entries; for example "abc1" and
            // "ABC1" fail and show the mismatch toast.
            if ((againnewpassword.getText() + "").equals(newpassword.getText() + "")) {
                change();
            } else {
                Toast.makeText(getApplicationContext(), R.string.label_password_no_same, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.label_not_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One callback instance serves every save attempt and refers back to this activity's dialog
     * and context.
     */
    private JsonCallback<HttpBaseBean> passwordCallback = new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
        @Override
        public void onSuccess(Response response, HttpBaseBean result) {
            handleResult(response, result);
        }

        public void handleResult(Response response, final HttpBaseBean bean) {
            progressDialog.dismiss();
            // A null bean is treated like a network failure, with the same toast that onFailure
            // shows.
            if (bean == null) {
                ToastUtil.show(context, R.string.net_error);
                return;
            }
            // Only result 1 counts as success; a result of 0, for example, shows the server
            // message and keeps the user on this screen.
            if (bean.getResult() == 1) {
                ToastUtil.show(ChangePasswordActivity.this, bean.getMessage());
                AppUtils.openActivity(ChangePasswordActivity.this, LoginActivity.class);
                finish();
            } else {
                ToastUtil.show(ChangePasswordActivity.this, bean.getMessage());
            }
        }

        @Override
        public void onFailure(Request request) {
            progressDialog.dismiss();
            ToastUtil.show(context, R.string.net_error);
        }
    };

    /**
     * Runs only after savePassword's checks have passed; the repeat field is not sent, since its
     * match was already checked locally. The request is queued asynchronously, so the dialog stays
     * up until passwordCallback runs.
     */
    public void change() {
        progressDialog.show();
        UserVo userVo = UserVo.getLoginUserInfo(this);
        FormBody formBody = new FormBody.Builder()
                .add("oldPassWord", oldPassword.getText().toString())
                .add("newPassWord", newpassword.getText().toString())
                .build();
        Request request = new Request.Builder()
                .url("http://app.example:8080/app/user/updateuserpassword.do")
                .post(formBody)
                .build();
        HttpClient.enqueue(request, passwordCallback);
    }
}
