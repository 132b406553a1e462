/*
 * Full-screen splash with a tappable title image and a tappable welcome picture, followed by the
 * same stored-login check as the other splash screens once the base class's animation hook fires.
 * Tapping the title flips a "true"/"false" string and saves it under
 * AdvertisingActivity.USER_ISBZXS in the shared preference store, which AdvertisingActivity reads
 * back. Tapping the picture opens a web page through an ACTION_VIEW intent. After a successful
 * re-login this activity only finishes and opens no other screen; a failure opens the login
 * screen.
 */
package com.alnevia.app.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevia.app.R;
import com.alnevia.app.my.Logger;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.common.ui.DarenWelcomeActivity;
import com.alnevia.common.widget.LoadingDialog;

public class WelcomeActivity extends DarenWelcomeActivity implements LoginHelper.LoginListener {
    private ImageView welcomeImageView;
    private ImageView titleBzxsView;
    private PreferenceStore preferenceHelper;
    private LoadingDialog loadingDialog;
    private RelativeLayout rootView;

    /**
     * Starts as "false" in each instance and is never loaded from preferences, so the first tap
     * always saves "true".
     */
    private String bzxsFlag = "false";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg_welcome);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        preferenceHelper = PreferenceStore.openBzxsPrefs(this);

        welcomeImageView = (ImageView) findViewById(R.id.welcome_image);
        titleBzxsView = (ImageView) findViewById(R.id.title_bzxs);

        titleBzxsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same icon is set on every tap, whichever way the flag flips, and the root
                // view's running animation is cleared after saving.
                titleBzxsView.setImageResource(R.drawable.icon_bzts);
                if (bzxsFlag.equals("false")) {
                    bzxsFlag = "true";
                } else {
                    bzxsFlag = "false";
                }
                preferenceHelper.putString(AdvertisingActivity.USER_ISBZXS, bzxsFlag);
                rootView.clearAnimation();
                Logger.debug("1111111=====");

            }
        });

        welcomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The page is handed to whatever app handles ACTION_VIEW for an http URI.
                Uri content_url = Uri.parse("http://promotion.example/promotion_mobile.html");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handleLoadingCancel();
            }
        });
    }

    @Override
    public void onCustomAnimationEnd(Animation anim) {
        Logger.debug("2222222222222=====");
        // No stored user leads to the login screen; otherwise the dialog shows until a login
        // callback dismisses it.
        UserVo user = UserVo.getLoginUserInfo(this);
        if (user == null) {
            gotoLoginActivity();
        } else {
            loadingDialog.show();
            LoginHelper loginHelper = new LoginHelper(WelcomeActivity.this);
            loginHelper.setListener(WelcomeActivity.this);
            loginHelper.login(user.getUser_name(), user.getPassword());
        }
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK plus CLEAR_TOP, then finish, so Back does not return to this splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();

    }

    public void onLoginSuccess(UserVo user) {
        // This only dismisses the dialog and finishes; no activity is started from here.
        loadingDialog.dismiss();
        UserVo vo = UserVo.getLoginUserInfo(this);
        finish();
    }

    @Override
    public void onLoginSuccess(UserVo user, Bundle extras) {
        loadingDialog.dismiss();
        UserVo vo = UserVo.getLoginUserInfo(this);
        finish();
    }

    @Override
    public void onLoginFailed() {
        loadingDialog.dismiss();
        gotoLoginActivity();
    }

    private void handleLoadingCancel() {
    }
}
