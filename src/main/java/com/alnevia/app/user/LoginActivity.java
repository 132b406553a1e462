/*
 * Login screen: checks the two fields, hands the request to LoginHelper with this activity as
 * listener, and reacts to its success and failure callbacks. While a request is out the loading
 * dialog shows and the button is disabled, and each ending path undoes that. The account field is
 * pre-filled from the stored login user.
 */
package com.alnevia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.LoadingDialog;

/**
 * 登录: 账号(手机号)、密码，登录成功进入主页；注册、找回密码入口
 */
public class LoginActivity extends BaseActionbarActivity implements LoginHelper.LoginListener, View.OnClickListener {
    private EditText usernameEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText(R.string.title_login);
        usernameEditText = (EditText) findViewById(R.id.login_username);
        passwordEditText = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        loadingDialog = LoadingDialog.create(this);

        // Only the account name is pre-filled; the password field is left as the layout gives it.
        UserVo user = UserVo.getLoginUserInfo(this);
        if (user != null) {
            usernameEditText.setText(user.getUser_name());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_register) {
            AppUtils.openActivity(this, RegisteringNewUserActivity.class);
        } else if (id == R.id.tv_forget_password) {
            AppUtils.openActivity(this, RetrievePasswordAcitivity.class);
        }
    }

    private void login() {
        // The username is trimmed but the password is taken exactly as typed, so a username of
        // only spaces counts as empty while spaces in a password are kept.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(username)) {
            // An empty field shakes and stops here, before any dialog or request.
            usernameEditText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        LoginHelper loginHelper = new LoginHelper(this);
        loginHelper.setListener(this);
        loadingDialog.show();
        // Disabling the button before the call stops a second tap from starting another login
        // while this one is out.
        loginButton.setEnabled(false);
        // A null return means no request went out, so the dialog and button are restored here
        // instead of in a callback.
        if (loginHelper.login(username, password) == null) {
            // 请求没有发出(无网络、切换账号太频繁、WiFi代理)
            loadingDialog.dismiss();
            loginButton.setEnabled(true);
        }
    }

    @Override
    public void onLoginSuccess(UserVo userVo, Bundle extras) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP opens the main screen, and finish removes the login screen so
        // back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailed() {
        loadingDialog.dismiss();
        // Re-enables the button so the user can try again with the same or changed input.
        loginButton.setEnabled(true);
    }
}
