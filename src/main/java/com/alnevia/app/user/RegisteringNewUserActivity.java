/*
 * Handles the first step of sign-up: the phone number, the SMS code, and the password typed twice.
 * getSmsAuthCode asks the server for a code and starts a 60-second countdown on the button when
 * the request succeeds. register checks the fields locally, asks the server to verify the code,
 * and on success passes the code, phone and password in a Bundle to RegisterUserInfoActivity.
 * onCreate must bind the views and create loadingDialog before any click handler runs, because
 * both handlers use them directly.
 */
package com.alnevia.app.user;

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
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.CodeCountDownTimer;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

/**
 * 注册功能界面
 */
public class RegisteringNewUserActivity extends BaseActionbarActivity {
    @Bind(R.id.tel_phone)
    EditText mTelPhoneEditText;
    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.btn_auth_code)
    TextView btnAuthCode;
    @Bind(R.id.im_auth_code)
    ImageView imAuthCode;
    @Bind(R.id.password)
    EditText mPasswordEditText;
    @Bind(R.id.repeat_password)
    EditText mRepeatPasswordEditText;
    @Bind(R.id.register)
    Button register;
    /**
     * Created once in onCreate and shared by both request paths. Each path that shows it also
     * dismisses it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // Must follow setContentView, or the bound views could not be found.
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(this);
    }

    boolean smsSent = false;

    @OnClick(R.id.btn_auth_code)
    public void getSmsAuthCode() {
        // The dialog is shown before the empty-phone check, so that early return has to dismiss it
        // too. Otherwise the dialog stays on screen.
        loadingDialog.show();
        String phone = mTelPhoneEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            loadingDialog.dismiss();
            ToastUtil.show(this, getString(R.string.toast_phone_is_null));
            return;
        }
        //请求获取短信验证码
        UserUtils.sendLoginSmsCode(phone, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                // Dismissed first so that every outcome below, success or failure, clears the
                // spinner.
                loadingDialog.dismiss();
                // Anything but success with a result code of 1 counts as failure. The toast falls
                // back in order: a system error when there is no result, then the server's
                // message, then a generic failure text when the message is empty.
                if (!success || result == null || (result.getResult() != 1)) {
                    if (result == null) {
                        ToastUtil.show(RegisteringNewUserActivity.this, R.string.toast_system_error);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.show(RegisteringNewUserActivity.this, result.getMessage());
                    } else {
                        ToastUtil.show(RegisteringNewUserActivity.this, R.string.toast_get_sms_code_failed);
                    }
                } else {
                    startCountdown();
                }
            }
        });
    }

    /**
     * 开始获取短信验证码计时
     */
    private void startCountdown() {
        // 60 * 1000 ms total with a 1000 ms tick gives 60 ticks. Each successful request creates a
        // new timer for the same button.
        CodeCountDownTimer timer = new CodeCountDownTimer(this, 60 * 1000, 1000, btnAuthCode);
        timer.start();
    }


    @OnClick(R.id.register)
    //注册部分
    public void register() {
        // Fields are checked in this order: code, phone, password, repeated password. Only the
        // first empty one shakes, and the method returns without checking the rest.
        if (TextUtils.isEmpty(authCode.getText().toString())) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
            authCode.startAnimation(shake); //给组件播放动画效果
            return;
        }
        final String phone = mTelPhoneEditText.getText().toString();
        final String code = authCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
            mTelPhoneEditText.startAnimation(shake); //给组件播放动画效果
            return;
        }
        String password = mPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
            mPasswordEditText.startAnimation(shake); //给组件播放动画效果
            return;
        }
        String repeatPassword = mRepeatPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(repeatPassword)) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);//加载动画资源文件
            mRepeatPasswordEditText.startAnimation(shake); //给组件播放动画效果
            return;
        }
        // An exact, case-sensitive comparison, so "abc" and "abc " count as different and show the
        // mismatch toast.
        if (!repeatPassword.equals(password)) {
            ToastUtil.show(this, com.alnevia.app.R.string.toast_twice_password_is_not_equal);
            return;
        }
        // Only the SMS code is verified here. The password goes no further than the Bundle for the
        // next screen.
        UserUtils.verifySmsCode(phone, code, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                //注册成功的回调
                if (!success || result == null || result.getResult() != 1) {
                    // An empty or missing server message falls back to the generic failure text.
                    if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                        ToastUtil.show(RegisteringNewUserActivity.this, result.getMessage());
                    } else {
                        ToastUtil.show(RegisteringNewUserActivity.this, R.string.toast_register_failed);
                    }
                    return;
                }

                // The three values are read from the fields again when the callback runs. If the
                // user edits the fields during the request, the Bundle carries the new text rather
                // than the phone and code that were sent.
                Bundle bundle = new Bundle();
                bundle.putString("sms", authCode.getText().toString());
                bundle.putString("username", mTelPhoneEditText.getText().toString());
                bundle.putString("password", mPasswordEditText.getText().toString());
                AppUtils.openActivity(RegisteringNewUserActivity.this, RegisterUserInfoActivity.class, bundle);
            }
        });
    }
}
