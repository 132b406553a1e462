/*
 * Portrait splash screen that plays a Lottie animation once, then reveals a layout of shortcut
 * buttons and, unless the user taps one within two seconds, runs the stored-login check. The
 * animation's end listener posts message 100 with a 2000 ms delay to the main-thread handler,
 * whose only action is startLoginCheck. A shortcut tap removes that pending message and logs in
 * with a Bundle holding the chosen tab index, and onLoginSuccess reads the index back from the
 * extras it receives so gotoMainTab can open MainActivity on that tab. A failed login leads to the
 * login screen.
 */
package com.alnevia.app.welcome;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.widget.LoadingDialog;

public class AnimationWelcomeActivity extends AppCompatActivity implements LoginHelper.LoginListener {

    @Bind(R.id.animation_view)
    LottieAnimationView mAnimationView;

    private LoadingDialog loadingDialog;

    /**
     * Created at the end of onCreate; animatorListener uses it, so it must exist before the
     * animation finishes, and onDestroy uses it to drop the pending check.
     */
    private Handler handler;

    @Bind(R.id.animation_layout)
    FrameLayout mAnimationLayout;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stops the finished animation, hides it with zero alpha rather than removing it, and
            // shows the button layout; after 2000 ms the handler runs startLoginCheck unless a tap
            // or onDestroy has removed message 100 first.
            mAnimationView.cancelAnimation();
            mAnimationView.setAlpha(0);
            mAnimationLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(100, 2000);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Each shortcut maps to a tab index: ztx 0, ykt 1, branch 2, bmb 3, fbt 4; the bmb and fbt
     * handlers are declared in reverse index order.
     */
    @OnClick(R.id.ztx)
    public void gotoZtx() {
        loginAndGoToTab(0);
    }

    @OnClick(R.id.ykt)
    public void gotoYkt() {
        loginAndGoToTab(1);
    }

    @OnClick(R.id.branch)
    public void gotoWBranch() {
        loginAndGoToTab(2);
    }

    @OnClick(R.id.fbt)
    public void gotoFbt() {
        loginAndGoToTab(4);
    }

    @OnClick(R.id.bmb)
    public void gotoBmb() {
        loginAndGoToTab(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features are requested before setContentView, as Android requires, and
        // ButterKnife.bind must follow setContentView so the @Bind fields find their views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_animation);
        ButterKnife.bind(this);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });


        // Plays data.json at normal speed without looping and loads its images from the ani_images
        // assets folder.
        mAnimationView.setSpeed(1);
        mAnimationView.setImageAssetsFolder("ani_images");
        mAnimationView.setAnimation("data.json");
        mAnimationView.addAnimatorListener(animatorListener);
        mAnimationView.loop(false);
        mAnimationView.playAnimation();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 100 is handled; any other what value is ignored.
                if (msg.what == 100) {
                    startLoginCheck();
                }
            }
        };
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

    }

    /**
     * No extras are set on this login, so onLoginSuccess lands on tab 0 whether the extras arrive
     * null or without key_current_tab.
     */
    private void startLoginCheck() {
        UserVo user = UserVo.getLoginUserInfo(this);
        if (user == null) {
            gotoLoginActivity();
        } else {
            loadingDialog.show();
            LoginHelper loginHelper = new LoginHelper(AnimationWelcomeActivity.this);
            loginHelper.setListener(AnimationWelcomeActivity.this);
            loginHelper.login(user.getUser_name(), user.getPassword());
        }
    }

    @Override
    public void onLoginSuccess(UserVo user, Bundle extras) {
        loadingDialog.dismiss();
        // Example: a tap on branch stores key_current_tab 2, so MainActivity opens with index 2; a
        // missing key or null extras give 0.
        if (extras != null) {
            int index = extras.getInt("key_current_tab", 0);
            gotoMainTab(index);
        } else {
            gotoMainTab(0);
        }
    }

    /**
     * Unlike gotoMainActivity, no task flags are added; finish keeps Back from returning to the
     * splash.
     */
    private void gotoMainTab(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", index);
        startActivity(intent);
        finish();
    }

    private void loginAndGoToTab(int index) {
        UserVo user = UserVo.getLoginUserInfo(this);
        // Without stored credentials a tap does nothing and the delayed check still runs, which
        // then sends the user to login.
        if (user == null) {
            return;
        }
        // The pending automatic check is cancelled so it cannot start a second login alongside
        // this one.
        handler.removeMessages(100);
        loadingDialog.show();
        LoginHelper loginHelper = new LoginHelper(AnimationWelcomeActivity.this);
        loginHelper.setListener(AnimationWelcomeActivity.this);
        Bundle extras = new Bundle();
        extras.putInt("key_current_tab", index);
        loginHelper.setExtras(extras);
        loginHelper.login(user.getUser_name(), user.getPassword());
    }

    @Override
    public void onLoginFailed() {
        loadingDialog.dismiss();
        gotoLoginActivity();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending message keeps startLoginCheck from running after the activity is
        // destroyed.
        handler.removeMessages(100);
        super.onDestroy();
    }
}
