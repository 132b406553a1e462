/*
 * Settings screen that shows the app version and the combined size of several storage directories.
 * It routes taps to update checking, feedback, a preference write, password and phone changes, and
 * logout. onCreate binds the views before it builds the version text, and building that text also
 * works out the cache size, so both labels are filled on each creation. Logout clears account,
 * cookie and saved-user state, then replaces the whole task with the login screen.
 */
package com.alnevia.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.AccountLimitManager;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.CacheCleaner;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpClient;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.FileUtils;
import com.alnevia.versionupdate.VersionUpdater;

import java.io.File;

public class SystemSettingMainActivity extends BaseActionbarActivity {

    private UserVo loginUser;

    @Bind(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @Bind(R.id.ly_check_update)
    LinearLayout lyCheckUpdate;
    @Bind(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @Bind(R.id.tv_yjfk)
    TextView tvYjfk;

    @Bind(R.id.tv_qchc)
    TextView tvQchc;

    @Bind(R.id.tv_qchc_size)
    TextView tvQchcSize;
    @Bind(R.id.tv_xgsj)
    TextView tvXgsj;
    @Bind(R.id.exit_btn)
    Button exitBtn;
    @Bind(R.id.ly_qchc)
    LinearLayout lyQchc;
    /**
     * Written as the is_bzxs preference each time the cache row is tapped; nothing in this class
     * changes it from "false".
     */
    private String bzxsValue = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_system_setting);
        ButterKnife.bind(this);
        loginUser = UserVo.getLoginUserInfo(this);
        updateVersionText();
    }

    /**
     * Fills the version label from the app version through a format string resource, then
     * recomputes the cache size label.
     */
    private void updateVersionText() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.getAppVersion(this));
        if ("product".equals("demo")) {
            sb.append("(试行)");
        }
        tvCurrentVersion.setText(getString(R.string.label_current_version, sb.toString()));
        updateCacheSize();
    }

    /**
     * Adds up the sizes FileUtils.getDirSize reports for five locations: the external picture
     * directory, Glide's photo cache, the internal cache and files directories, and the app's
     * external files directory.
     */
    private void updateCacheSize() {

        String externalPicturePath = AppUtils.getPictureDir();

        File externalPictureDir = new File(externalPicturePath);

        File glideCacheDir = Glide.getPhotoCacheDir(this);

        File basicCachePath = this.getCacheDir();

        File privatePath = this.getFilesDir();

        File externalPrivatePath = this.getExternalFilesDir("");

        long bytes = 0;

        bytes += FileUtils.getDirSize(glideCacheDir);
        bytes += FileUtils.getDirSize(basicCachePath);
        bytes += FileUtils.getDirSize(privatePath);
        bytes += FileUtils.getDirSize(externalPrivatePath);
        bytes += FileUtils.getDirSize(externalPictureDir);

        // A total of zero shows the literal "0B" rather than going through formatSize; any other
        // count, such as 2048 bytes, is formatted by FileUtils.formatSize.
        tvQchcSize.setText(bytes == 0L ? "0B" : FileUtils.formatSize(bytes));
    }

    /**
     * Logout prunes expired accounts, removes all stored cookies and sets the saved login user to
     * null before the login screen starts, so the new screen finds no session.
     */
    @OnClick(R.id.exit_btn)
    public void onExit_btn() {
        AccountLimitManager accountLimitManager = AccountLimitManager.getInstance(this);
        accountLimitManager.removeExpiredAccounts();

        ((CookieStore) HttpClient.getCookieManager().getCookieStore()).removeAll();
        UserVo.saveLoginUserInfo(this, null);

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task, so Back
        // from the login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Starts a version check with the updater's dialog turned on, passing the check endpoint and
     * MyMainActivity's canonical name.
     */
    @OnClick(R.id.ly_check_update)
    public void checkUpdate() {
        VersionUpdater updater = new VersionUpdater(this);
        updater.setShowDialog(true);
        StringBuilder checkUrl = new StringBuilder();
        if ("product".equals("demo")) {
            checkUrl.append("http://server.example:8080/service/phone/checkPhoneApkVersion.do");
            checkUrl.append("?app_type=demo");
            updater.checkVersion(checkUrl.toString(), MyMainActivity.class.getCanonicalName());
        } else {
            checkUrl.append("http://server.example:8080/service/phone/checkPhoneApkVersion.do");
            updater.checkVersion(checkUrl.toString(), MyMainActivity.class.getCanonicalName());
        }
    }

    @OnClick(R.id.tv_yjfk)
    public void onTv_yjfk() {
        Intent intent = new Intent(this, FeedAddbackActivity.class);
        this.startActivity(intent);
    }

    /**
     * Stores bzxsValue under is_bzxs and logs the stored value back. The size label is recomputed
     * only when CacheCleaner reports caches that can be cleaned; otherwise it keeps its previous
     * value.
     */
    @OnClick(R.id.ly_qchc)
    public void onTv_qchc() {
        PreferenceStore store = PreferenceStore.openBzxsPrefs(this);
        store.putString("is_bzxs", bzxsValue);
        Logger.debug("mSharedPreferencesHelper" + store.getString("is_bzxs"));
        if (CacheCleaner.hasCleanableCaches(this)) {
            updateCacheSize();
        }
    }

    @OnClick(R.id.tv_xgmm)
    public void changePassword() {
        AppUtils.openActivity(this, ChangePasswordActivity.class);
    }

    @OnClick(R.id.tv_xgsj)
    public void tv_xgsj() {
        AppUtils.openActivity(this, UpdateTelphoneNumberActivity.class);
    }
}
