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

import okhttp3.ab;
import okhttp3.q;
import okhttp3.z;

public class ChangePasswordActivity extends BaseActionbarActivity {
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
        ButterKnife.bind(this);
    }

    @OnClick(R.id.save_password)
    public void savePassword() {
        if (!TextUtils.isEmpty(oldPassword.getText() + "") && (!TextUtils.isEmpty(againnewpassword.getText() + "") && !TextUtils.isEmpty(newpassword.getText() + ""))) {
            if ((againnewpassword.getText() + "").equals(newpassword.getText() + "")) {
                change();
            } else {
                Toast.makeText(getApplicationContext(), R.string.label_password_no_same, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.label_not_null, Toast.LENGTH_SHORT).show();
        }
    }

    private JsonCallback<HttpBaseBean> passwordCallback = new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
        @Override
        public void onSuccess(ab response, HttpBaseBean result) {
            handleResult(response, result);
        }

        public void handleResult(ab response, final HttpBaseBean bean) {
            progressDialog.dismiss();
            if (bean == null) {
                ToastUtil.show(mContext, R.string.net_error);
                return;
            }
            if (bean.getResult() == 1) {
                ToastUtil.show(ChangePasswordActivity.this, bean.getMessage());
                AppUtils.startActivity(ChangePasswordActivity.this, LoginActivity.class);
                finish();
            } else {
                ToastUtil.show(ChangePasswordActivity.this, bean.getMessage());
            }
        }

        @Override
        public void onFailure(z request) {
            progressDialog.dismiss();
            ToastUtil.show(mContext, R.string.net_error);
        }
    };

    public void change() {
        progressDialog.show();
        UserVo userVo = UserVo.getLoginUserInfo(this);
        q formBody = new q.a()
                .a("oldPassWord", oldPassword.getText().toString())
                .a("newPassWord", newpassword.getText().toString())
                .a();
        z request = new z.a()
                .a("http://app.example:8080/app/user/updateuserpassword.do")
                .a(formBody)
                .b();
        HttpClient.enqueue(request, passwordCallback);
    }
}
