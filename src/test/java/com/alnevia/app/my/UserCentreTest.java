/*
 * Exercises the user centre and the screens reached from it: header, login redirect, cache
 * clearing, password and phone changes, avatar capture, contacts, followed branches, profile
 * editing and the update check. Each test logs in a fixture user, builds the screen, taps views
 * through the shared click helper and settles before checking the server store or the next started
 * activity. nextActivity reads the class of the intent a screen started, which is how each
 * navigation step is checked.
 */
package com.alnevia.app.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.DbuildTestSupport;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UpdateUserInfoActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre and its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends BackendTestSupport {

    private static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    /**
     * Consumes the oldest recorded intent, so each call checks the next launch; it throws when
     * nothing was started.
     */
    private static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userIconOpensTheUserCentreWithTheHeader() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.icon_user_center));
        assertEquals(MyMainActivity.class.getName(), nextActivity(main));
        Activity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertEquals("张伟", ((TextView) centre.findViewById(R.id.my_name)).getText().toString());
        assertEquals("第一党支部", ((TextView) centre.findViewById(R.id.my_org)).getText().toString());
        centre.findViewById(R.id.my_settings).performClick();
        assertEquals(SystemSettingMainActivity.class.getName(), nextActivity(centre));
    }

    @Test
    public void withoutAUserTheUserCentreOpensLogin() {
        // Saving a null login user clears the session, so the centre redirects to login and
        // finishes.
        UserVo.saveLoginUserInfo(RuntimeEnvironment.getApplication(), null);
        Activity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivity(centre));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesTheFoldersItReports() throws IOException {
        login("13800000001");
        // Five folders are filled: app cache, app files, external files, the picture folder and
        // Glide's photo cache.
        File[] dirs = {RuntimeEnvironment.getApplication().getCacheDir(), RuntimeEnvironment.getApplication().getFilesDir(),
                RuntimeEnvironment.getApplication().getExternalFilesDir(""), new File(AppUtils.getPictureDir()),
                Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication())};
        for (File dir : dirs) {
            // Each file is 2048 bytes inside a subfolder, so the five files total 10240 bytes,
            // about 10 KB. The nested file also shows whether clearing reaches subfolders.
            new File(dir, "sub").mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "sub/cached.bin"))) {
                out.write(new byte[2048]);
            }
        }
        Activity settings = Robolectric.buildActivity(SystemSettingMainActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_qchc_size);
        assertTrue(size.getText().toString().endsWith("KB"));
        click(settings.findViewById(R.id.ly_qchc));
        // No settle() comes before these checks, so the clear must finish within the click.
        for (File dir : dirs) {
            assertEquals(dir.getPath(), 0, com.alnevia.common.util.FileUtils.getDirSize(dir));
        }
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        login("13800000002");
        Activity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // All three password fields must mask their input.
        for (int id : new int[]{R.id.old_password, R.id.newpassword, R.id.againnewpassword}) {
            assertTrue(((EditText) activity.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        ((EditText) activity.findViewById(R.id.old_password)).setText("wrong1");
        ((EditText) activity.findViewById(R.id.newpassword)).setText("654321");
        ((EditText) activity.findViewById(R.id.againnewpassword)).setText("654321");
        click(activity.findViewById(R.id.save_password));
        settle();
        // A wrong old password leaves the stored password unchanged even though both new fields
        // match.
        assertEquals("123456", server.store().find("users", "user_id", "1002").get("password").getAsString());
        ((EditText) activity.findViewById(R.id.old_password)).setText("123456");
        // Only the old password is corrected; the new fields keep their values from the first
        // attempt.
        click(activity.findViewById(R.id.save_password));
        settle();
        assertEquals("654321", server.store().find("users", "user_id", "1002").get("password").getAsString());
    }

    @Test
    public void phoneIsChangedInTwoSmsStepsAndAWrongCodeStops() {
        login("13800000003");
        Activity settings = Robolectric.buildActivity(SystemSettingMainActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_xgsj));
        assertEquals(UpdateTelphoneNumberActivity.class.getName(), nextActivity(settings));
        Activity oldPhone = Robolectric.buildActivity(UpdateTelphoneNumberActivity.class).setup().get();
        assertEquals("13800000003", ((TextView) oldPhone.findViewById(R.id.tel_phone)).getText().toString());
        click(oldPhone.findViewById(R.id.btn_auth_code));
        settle();
        // After a code is requested, the button is disabled so it can't be pressed again right
        // away.
        assertFalse(oldPhone.findViewById(R.id.btn_auth_code).isEnabled());
        ((EditText) oldPhone.findViewById(R.id.auth_code)).setText("000000");
        click(oldPhone.findViewById(R.id.register));
        settle();
        // A wrong code starts nothing, so the user stays on the first step.
        assertNull(shadowOf(oldPhone).getNextStartedActivity());
        ((EditText) oldPhone.findViewById(R.id.auth_code)).setText("123456");
        click(oldPhone.findViewById(R.id.register));
        settle();
        assertEquals(UpdateTelphoneNumberReportActivity.class.getName(), nextActivity(oldPhone));

        Activity newPhone = Robolectric.buildActivity(UpdateTelphoneNumberReportActivity.class).setup().get();
        ((EditText) newPhone.findViewById(R.id.tel_phone)).setText("13900000009");
        click(newPhone.findViewById(R.id.btn_auth_code));
        settle();
        ((EditText) newPhone.findViewById(R.id.auth_code)).setText("123456");
        click(newPhone.findViewById(R.id.register));
        settle();
        // The confirmed new number replaces the user's user_name, and the flow then sends the user
        // back to login.
        assertEquals("13900000009", server.store().find("users", "user_id", "1003").get("user_name").getAsString());
        assertEquals(LoginActivity.class.getName(), nextActivity(newPhone));
    }

    @Test
    public void aPhotoTakenFromTheUserCentreBecomesTheAvatar() throws IOException {
        login("13800000001");
        MyMainActivity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(centre.findViewById(R.id.image));
        // Item 0 of the chooser starts camera capture for a result; its EXTRA_OUTPUT URI names the
        // file the test must fill.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400x400 bitmap is written as JPEG at quality 90 to that path, standing in for what
            // the camera would save.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK is delivered with null data, since the photo is read from the output path and
        // not from the result intent.
        shadowOf(centre).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
        String stored = server.store().find("users", "user_id", "1001").get("head_photo").getAsString();
        assertTrue(stored, stored.endsWith(".jpg"));
        // The stored path must end in .jpg and match the cached login user, so both the server and
        // the local session are updated.
        assertEquals(stored, UserVo.getLoginUserInfo(centre).getHead_photo());
    }

    @Test
    public void contactsListTheBranchMembersAndATapCallsOnlyForAUserWithABranch() {
        login("13800000005");
        MyMainActivity noBranch = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        // This user belongs to no branch, so the contacts entry is hidden.
        assertEquals(android.view.View.GONE, noBranch.findViewById(R.id.my_contacts).getVisibility());
        login("13800000001");
        MyMainActivity centre = Robolectric.buildActivity(MyMainActivity.class).setup().get();
        click(centre.findViewById(R.id.my_contacts));
        Intent open = shadowOf(centre).getNextStartedActivity();
        ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class, open).setup().get();
        settle();
        // Contacts list the two branch members; tap index 2 yields a direct call intent to that
        // member's number.
        assertEquals(2, DbuildTestSupport.rows(contacts.mListView));
        Intent call = DbuildTestSupport.tap(contacts.mListView, 2);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void followedBranchesOpenTheBranchHome() {
        login("13800000001");
        ConcernBranchActivity follows = Robolectric.buildActivity(ConcernBranchActivity.class).setup().get();
        settle();
        assertEquals(1, DbuildTestSupport.rows(follows.mListView));
        Intent home = DbuildTestSupport.tap(follows.mListView, 1);
        assertEquals(EbranchHomeListActivity.class.getName(), home.getComponent().getClassName());
        // The branch home is opened with the followed branch's orgId and business code as extras.
        assertEquals("220101002", home.getStringExtra("orgId"));
        assertEquals("500100002", home.getStringExtra("key_business_code"));
    }

    @Test
    public void theProfileFormShowsTheUsersName() {
        login("13800000002");
        Activity form = Robolectric.buildActivity(PersonalMessageUpdateActivity.class).setup().get();
        // The name field is filled from the logged-in user.
        assertEquals("李娜", ((EditText) form.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void theHeaderOpensTheProfileWhoseSaveUpdatesTheUserAndTheHeader() {
        login("13800000002");
        // The controller is kept so the centre can be paused while the form submits and resumed
        // afterwards.
        ActivityController<MyMainActivity> centre = Robolectric.buildActivity(MyMainActivity.class).setup();
        click(centre.get().findViewById(R.id.my_header));
        Intent open = shadowOf(centre.get()).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(UpdateUserInfoActivity.class, open).setup().get();
        assertEquals("李娜", ((EditText) form.findViewById(R.id.username)).getText().toString());
        ((EditText) form.findViewById(R.id.username)).setText("李娜娜");
        ((EditText) form.findViewById(R.id.personalized_signature)).setText("不忘初心");
        // Choosing male is expected to be stored as sex "1".
        click(form.findViewById(R.id.sex_man));
        centre.pause();
        click(form.findViewById(R.id.submit));
        settle();
        com.google.gson.JsonObject user = server.store().find("users", "user_id", "1002");
        assertEquals("李娜娜", user.get("nickname").getAsString());
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("不忘初心", user.get("signature").getAsString());
        assertEquals(MyMainActivity.class.getName(), nextActivity(form));
        assertTrue(form.isFinishing());
        // Resuming the centre must reload the header from the updated user, so it shows the new
        // nickname.
        centre.resume();
        assertEquals("李娜娜", ((TextView) centre.get().findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void theSettingsUpdateCheckOffersTheNewVersion() {
        login("13800000001");
        Activity settings = Robolectric.buildActivity(SystemSettingMainActivity.class).setup().get();
        click(settings.findViewById(R.id.ly_check_update));
        settle();
        // The update check's dialog title names the version that the check returned.
        assertEquals("发现新版本 2.3.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
