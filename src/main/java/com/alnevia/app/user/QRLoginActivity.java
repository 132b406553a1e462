/*
 * Confirms a web login from a scanned QR code. launch routes here through ARouter with the scanned
 * text as an extra; the screen shows the stored account, and confirm posts the code to the server
 * through UserUtils.postForm. Confirm is enabled only when a user is logged in; cancel just closes
 * the screen.
 */
package com.alnevia.app.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录: 扫到网页端的登录二维码后，确认用当前账号在网页端登录
 */
public class QRLoginActivity extends BaseActionbarActivity implements View.OnClickListener {
    public static final String PATH = "/user/qrlogin";
    public static final String KEY_QR_CODE = "qr_code";

    private String qrCode;
    private LoadingDialog loadingDialog;

    public static void launch(String qrText) {
        // Routing goes by PATH, and the extra key must match the one onCreate reads.
        ARouter.getInstance().build(PATH).withString(KEY_QR_CODE, qrText).navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_login);
        setTitleText(R.string.title_qr_login);
        qrCode = getIntent().getStringExtra(KEY_QR_CODE);
        UserVo user = UserVo.getLoginUserInfo(this);
        TextView accountView = (TextView) findViewById(R.id.qr_login_account);
        accountView.setText(user == null ? getString(R.string.qr_login_need_login) : user.getUser_name());
        View confirm = findViewById(R.id.qr_login_confirm);
        // Without a stored login user the confirm button is disabled and the account line shows a
        // prompt text instead of a name.
        confirm.setEnabled(user != null);
        confirm.setOnClickListener(this);
        findViewById(R.id.qr_login_cancel).setOnClickListener(this);
        loadingDialog = LoadingDialog.create(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than cancel is taken as confirm, since only those two views get this
        // listener.
        if (v.getId() == R.id.qr_login_cancel) {
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A missing extra is sent as an empty string rather than leaving the parameter out.
        params.put(KEY_QR_CODE, qrCode == null ? "" : qrCode);
        loadingDialog.show();
        UserUtils.postForm("http://server.example:8080/service/user/qrLogin.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                loadingDialog.dismiss();
                // Success needs a delivered reply with result 1. Otherwise the server's message is
                // shown when it has one, else a generic server error, and the screen stays open
                // for another try.
                if (success && result != null && result.getResult() == 1) {
                    ToastUtil.show(QRLoginActivity.this, R.string.qr_login_success);
                    finish();
                } else if (result != null && result.getMessage() != null) {
                    ToastUtil.show(QRLoginActivity.this, result.getMessage());
                } else {
                    ToastUtil.show(QRLoginActivity.this, R.string.server_exception);
                }
            }
        });
    }
}
