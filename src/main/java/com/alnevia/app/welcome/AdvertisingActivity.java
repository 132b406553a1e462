/*
 * Full-screen splash screen that shows a saved welcome picture over the bundled background and
 * then, when the base class's animation hook fires, decides where the user goes. With no stored
 * login it opens the login screen. Otherwise it shows a loading dialog and logs in again with the
 * stored name and password through LoginHelper, which reports back through the listener methods
 * here. Success opens MainActivity, failure opens the login screen, and each path finishes this
 * activity. The preference key it exposes is also written by WelcomeActivity.
 */
package com.alnevia.app.welcome;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.BitmapUtils;
import com.alnevia.app.utils.PermissionHelper;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.common.ui.DarenWelcomeActivity;
import com.alnevia.common.widget.LoadingDialog;

public class AdvertisingActivity extends DarenWelcomeActivity implements LoginHelper.LoginListener {
    private ImageView welcomeImageView;
    private PreferenceStore preferenceHelper;
    private LoadingDialog loadingDialog;
    /**
     * Preference key shared with WelcomeActivity, which writes "true" or "false" under it; this
     * class reads it into bzxsFlag when the animation ends.
     */
    public static final String USER_ISBZXS = "is_bzxs";
    private String bzxsFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so both calls come before
        // super.onCreate; this class never calls setContentView, so findViewById below relies on
        // super.onCreate having set a layout that holds welcome_image.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        PermissionHelper.getInstance((Context) this)
                .addPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .requestPermissions(this);

        preferenceHelper = PreferenceStore.openBzxsPrefs(this);

        welcomeImageView = (ImageView) findViewById(R.id.welcome_image);
        welcomeImageView.setImageResource(R.drawable.welcome_bg);
        String path = AppUtils.buildPicturePath("welcome", "png");
        if (!"product".equals("demo")) {
            // If no decodable file exists at the path, the bundled welcome_bg set above stays on
            // screen.
            Bitmap bitmap = BitmapUtils.decodeBitmapFile(path);
            if (bitmap != null) {
                welcomeImageView.setImageBitmap(bitmap);
            }
        }

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                cancelRequest();
            }
        });
    }

    public void cancelRequest() {

    }

    @Override
    public void onCustomAnimationEnd(Animation anim) {
        bzxsFlag = preferenceHelper.getString(USER_ISBZXS);

        UserVo user = UserVo.getLoginUserInfo(this);
        // No stored user means there are no credentials to replay, so go straight to login;
        // otherwise the dialog stays up until onLoginSuccess or onLoginFailed dismisses it.
        if (user == null) {
            gotoLoginActivity();
        } else {
            loadingDialog.show();
            LoginHelper loginHelper = new LoginHelper(AdvertisingActivity.this);
            loginHelper.setListener(AdvertisingActivity.this);
            loginHelper.login(user.getUser_name(), user.getPassword());
        }
    }

    public void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    public void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onLoginSuccess(UserVo user) {
        loadingDialog.dismiss();
        UserVo vo = UserVo.getLoginUserInfo(this);
        // Only NEW_TASK here, unlike gotoMainActivity, which also adds CLEAR_TOP; finish keeps
        // Back from returning to this splash.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onLoginSuccess(UserVo user, Bundle extras) {
        loadingDialog.dismiss();
        UserVo vo = UserVo.getLoginUserInfo(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onLoginFailed() {
        // The dialog is dismissed before leaving so it is not left attached to a finishing
        // activity; the user then signs in by hand.
        loadingDialog.dismiss();
        gotoLoginActivity();
    }
}
