/*
 * Second step of changing the phone number: the user types the new number, requests an SMS code
 * for it and confirms the change. Both requests send the current login user's name alongside the
 * new number, and the confirmation also sends the code and the user id. Success counts only when
 * the transport succeeded, the body is not null and its result is 1. It then leads to the login
 * screen so the user signs in with the new number.
 */
package com.alnevia.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.CodeCountDownTimer;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

public class UpdateTelphoneNumberReportActivity extends BaseActionbarActivity {

    private UserVo loginUser;
    LoadingDialog loadingDialog;
    @Bind(R.id.im_auth_code)
    ImageView imAuthCode;
    /**
     * An editable field here, since the user types the new number rather than seeing the stored
     * one.
     */
    @Bind(R.id.tel_phone)
    EditText mTelPhoneEditText;
    @Bind(R.id.btn_auth_code)
    TextView btnAuthCode;
    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.register)
    Button register;
    @Bind(R.id.title_yzts)
    TextView titleYzts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_telphone_report_layout);
        ButterKnife.bind(this);
        loginUser = UserVo.getLoginUserInfo(this);
        loadingDialog = LoadingDialog.create(this);
        // The title_yzts hint is made visible on each creation of this screen.
        titleYzts.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.btn_auth_code)
    public void getSmsAuthCode() {
        loadingDialog.show();
        String telPhone = mTelPhoneEditText.getText().toString();
        if (TextUtils.isEmpty(telPhone)) {
            loadingDialog.dismiss();
            ToastUtil.show(this, getString(R.string.toast_phone_is_null));
            return;
        } else {
            // The stored account name identifies whose number is changing, and telPhone is the new
            // number the code request is made for.
            UserUtils.requestNewPhoneCode(loginUser.getUser_name(), telPhone, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean httpBean, boolean success) {
                    loadingDialog.dismiss();
                    if (success && httpBean != null && httpBean.getResult() == 1) {
                        // 验证码发送成功
                        startCountdown();
                    } else {
                        if (httpBean == null) {
                            ToastUtil.show(UpdateTelphoneNumberReportActivity.this, R.string.toast_system_error);
                        } else {
                            ToastUtil.show(UpdateTelphoneNumberReportActivity.this, httpBean.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * The same countdown as the first step, 60 seconds in one-second ticks, driving btnAuthCode.
     */
    private void startCountdown() {
        CodeCountDownTimer timer = new CodeCountDownTimer(this, 60 * 1000L, 1000L, btnAuthCode);
        timer.start();
    }

    @OnClick(R.id.register)
    public void onViewClicked() {
        // An empty code shakes the code field; only when a code is present is the new number
        // checked, and shaken if empty.
        if (TextUtils.isEmpty(authCode.getText().toString())) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            authCode.startAnimation(shake);
        } else {

            final String newPhoneNum = mTelPhoneEditText.getText().toString();
            String authCodeStr = authCode.getText().toString();

            if (TextUtils.isEmpty(newPhoneNum)) {
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                mTelPhoneEditText.startAnimation(shake);

            } else {

                // Sends the user name, new number, code and user id in that order; no loading
                // dialog is shown while this request runs.
                UserUtils.confirmNewPhone(loginUser.getUser_name(), newPhoneNum, authCodeStr, loginUser.getUser_id(), new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean httpBean, boolean success) {
                        if (success && httpBean != null && httpBean.getResult() == 1) {
                            //更新手机号码成功之后新用户手机号码登陆
                            Intent intent = new Intent(UpdateTelphoneNumberReportActivity.this, LoginActivity.class);
                            // Uses NEW_TASK with CLEAR_TOP but not CLEAR_TASK, and this path does
                            // not clear the saved login user or cookies, unlike the logout in the
                            // settings screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // The success toast is shown after the login screen has been started.
                            ToastUtil.show(UpdateTelphoneNumberReportActivity.this,getString(R.string.label_update_success));
                        } else if (httpBean != null) {
                            ToastUtil.show(UpdateTelphoneNumberReportActivity.this, httpBean.getMessage());
                        } else {
                            ToastUtil.show(UpdateTelphoneNumberReportActivity.this, R.string.toast_operator_failed);
                        }
                    }
                });

            }
        }

    }
}
