/*
 * Exercises the login screen, the two-step registration and password retrieval. Each test types
 * into the real views, clicks the buttons, and then checks both the backend store and the activity
 * the screen started. type() sets an EditText by id. next() returns the class name of the next
 * started activity, or null when there is none. Robolectric hands out each started intent only
 * once, so every next() call consumes it. The account limit is cleared around every test so that a
 * limit left by another test cannot refuse these logins.
 */
package com.alnevia.app.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, registering (two steps) and retrieving the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends BackendTestSupport {

    @Before
    @After
    public void resetAccountLimit() throws Exception {
        LoginRulesTest.clearAccountLimit();
    }

    /**
     * The id must name an EditText, otherwise the cast throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no activity has been started since the last read.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theLoginScreenLogsInAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // A wrong password starts no activity. The retry on the same screen with 123456 then opens
        // MainActivity.
        assertNull(next(login));
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), next(login));
    }

    @Test
    public void registeringCreatesTheAccountAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link starts RegisteringNewUserActivity, and that activity's title must
        // equal the label_register string.
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisteringNewUserActivity first = Robolectric.buildActivity(RegisteringNewUserActivity.class, intent).setup().get();
        assertEquals(login.getString(R.string.label_register), first.getTitle().toString());
        type(first, R.id.tel_phone, "13900000009");
        first.findViewById(R.id.btn_auth_code).performClick();
        settle();
        // The code the backend issued for this number is read from sms_codes instead of arriving
        // by SMS. It is entered together with two matching passwords.
        String code = server.store().find("sms_codes", "username", "13900000009").get("code").getAsString();
        type(first, R.id.auth_code, code);
        type(first, R.id.password, "abc123");
        type(first, R.id.repeat_password, "abc123");
        first.findViewById(R.id.register).performClick();
        settle();
        intent = shadowOf(first).getNextStartedActivity();
        // Step two is built from the intent step one started. Picking sex_woman must be stored on
        // the backend as sex "2".
        RegisterUserInfoActivity second = Robolectric.buildActivity(RegisterUserInfoActivity.class, intent).setup().get();
        type(second, R.id.username, "王芳");
        second.findViewById(R.id.sex_woman).performClick();
        second.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("2", server.store().find("users", "user_name", "13900000009").get("sex").getAsString());
        assertEquals(MainActivity.class.getName(), next(second));
        // Registration ends with the new number logged in, with no separate login.
        assertEquals("13900000009", UserVo.getLoginUserInfo(RuntimeEnvironment.getApplication()).getUser_name());
    }

    @Test
    public void aWrongCodeDoesNotResetThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        RetrievePasswordAcitivity reset = Robolectric.buildActivity(RetrievePasswordAcitivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.tel_phone, "13800000004");
        reset.findViewById(R.id.btn_auth_code).performClick();
        settle();
        String code = server.store().find("sms_codes", "username", "13800000004").get("code").getAsString();
        type(reset, R.id.password, "new-pass");
        type(reset, R.id.repeat_password, "new-pass");
        // Chooses a code that can never match the issued one: 111111 if the issued code happens to
        // be 000000, otherwise 000000.
        type(reset, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.register).performClick();
        settle();
        // The password is still 123456, so the wrong code changed nothing. The same form is then
        // submitted again with the issued code.
        assertEquals("123456", server.store().find("users", "user_name", "13800000004").get("password").getAsString());

        type(reset, R.id.auth_code, code);
        reset.findViewById(R.id.register).performClick();
        settle();
        assertEquals("new-pass", server.store().find("users", "user_name", "13800000004").get("password").getAsString());
        // A successful reset returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(reset));
    }
}
