/*
 * First step of changing the account phone number. The field is prefilled with the logged-in
 * user's name, an SMS code is requested for that number, and the server verifies the entered code.
 * Both server calls count as successful only when the transport succeeded, the body is not null
 * and its result equals 1. A verified code opens UpdateTelphoneNumberReportActivity, where the new
 * number is entered.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.CodeCountDownTimer;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

public class UpdateTelphoneNumberActivity extends BaseActionbarActivity {

    private UserVo loginUser;
    /**
     * Created in onCreate and shown only around the SMS-code request, not around verification.
     */
    LoadingDialog loadingDialog;
    @Bind(R.id.im_auth_code)
    ImageView imAuthCode;
    @Bind(R.id.tel_phone)
    TextView mTelPhoneEditText;
    @Bind(R.id.btn_auth_code)
    TextView btnAuthCode;
    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.register)
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_telphone_layout);
        ButterKnife.bind(this);
        loginUser = UserVo.getLoginUserInfo(this);
        // The login user's name stands in the phone field here, so both the code request and
        // verification use the stored account value.
        mTelPhoneEditText.setText(loginUser.getUser_name());
        loadingDialog = LoadingDialog.create(this);
    }


    @OnClick(R.id.btn_auth_code)
    public void getSmsAuthCode() {
        // The dialog is shown before the empty check, so the empty branch has to dismiss it again
        // before returning.
        loadingDialog.show();
        String telPhone = mTelPhoneEditText.getText().toString();
        if (TextUtils.isEmpty(telPhone)) {
            loadingDialog.dismiss();
            ToastUtil.show(this, getString(R.string.toast_phone_is_null));
            return;
        } else {

            UserUtils.requestPhoneChangeCode(telPhone, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean httpBean, boolean success) {
                    loadingDialog.dismiss();
                    if (success && httpBean != null && httpBean.getResult() == 1) {
                        // 验证码发送成功
                        startCountdown();
                    } else {
                        // A null body gets the generic system-error text; otherwise the server's
                        // own message is shown.
                        if (httpBean == null) {
                            ToastUtil.show(UpdateTelphoneNumberActivity.this, R.string.toast_system_error);
                        } else {
                            ToastUtil.show(UpdateTelphoneNumberActivity.this, httpBean.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Counts down 60 * 1000 = 60000 ms in 1000 ms ticks, which makes 60 ticks, with btnAuthCode
     * handed to CodeCountDownTimer.
     */
    private void startCountdown() {
        CodeCountDownTimer timer = new CodeCountDownTimer(this, 60 * 1000L, 1000L, btnAuthCode);
        timer.start();
    }

    /**
     * The code field is checked before the phone field, and an empty field shakes instead of
     * sending, so at most one field shakes per tap.
     */
    @OnClick(R.id.register)
    public void onViewClicked() {
        if (TextUtils.isEmpty(authCode.getText().toString())) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            authCode.startAnimation(shake);
        } else {
            String phoneNum = mTelPhoneEditText.getText().toString();
            String authCodeStr = authCode.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                mTelPhoneEditText.startAnimation(shake);

            } else {
                UserUtils.verifyOldPhone(phoneNum, authCodeStr, new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean httpBean, boolean success) {
                        if (success && httpBean != null && httpBean.getResult() == 1) {
                            AppUtils.openActivity(UpdateTelphoneNumberActivity.this, UpdateTelphoneNumberReportActivity.class);
                        } else {
                            // Failure text falls back to the generic operation-failed string when
                            // there is no body.
                            if(httpBean!=null){
                                ToastUtil.show(UpdateTelphoneNumberActivity.this, httpBean.getMessage());
                            }else{
                                ToastUtil.show(UpdateTelphoneNumberActivity.this, R.string.toast_operator_failed);
                            }
                        }
                    }
                });
            }
        }

    }
}
