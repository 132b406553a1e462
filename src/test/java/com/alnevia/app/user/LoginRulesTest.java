/*
 * Checks the login rules and the QR sign-in with Robolectric against the backend that
 * BackendTestSupport provides. login() builds a new LoginHelper on the application and attaches a
 * Result listener. It then starts the login and calls settle() before returning what the listener
 * recorded. AccountLimitManager's shared instance is cleared by reflection around every test.
 * LoginScreenTest and LoginUnreadableReplyTest reuse both clearAccountLimit() and login().
 */
package com.alnevia.app.user;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login rules (LoginHelper, AccountLimitManager) and the QR login. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest extends BackendTestSupport {

    /**
     * success is a boxed Boolean and stays null until a callback fires. assertTrue and assertFalse
     * unbox it, so a login that never calls back fails the test with a NullPointerException
     * instead of passing.
     */
    static class Result implements LoginHelper.LoginListener {
        Boolean success;

        @Override
        public void onLoginFailed() {
            success = false;
        }

        @Override
        public void onLoginSuccess(UserVo userVo, Bundle extras) {
            success = true;
        }
    }

    /** The limit is a process-wide singleton: bind it to this test's application, and drop it after. */
    @Before
    @After
    public void resetAccountLimit() throws Exception {
        // The reset runs both before and after each test. No test can then start with, or leave
        // behind, a limit bound to another test's application.
        clearAccountLimit();
    }

    static void clearAccountLimit() throws Exception {
        // Setting the private static field "instance" to null makes the next getInstance call
        // build a new manager. If that field is renamed, getDeclaredField throws
        // NoSuchFieldException.
        Field instance = AccountLimitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static Result login(String phone, String password) {
        Result result = new Result();
        LoginHelper helper = new LoginHelper(RuntimeEnvironment.getApplication());
        helper.setListener(result);
        helper.login(phone, password);
        // The listener's state is read only after settle() has run.
        settle();
        return result;
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() {
        // The wrong password must fail and keep no logged-in user. The same number with 123456
        // then succeeds and stores user 1001, so the refusal left nothing that blocks a retry.
        Result result = login("13800000001", "654321");
        assertFalse(result.success);
        assertNull(UserVo.getLoginUserInfo(RuntimeEnvironment.getApplication()));

        assertTrue(login("13800000001", "123456").success);
        assertEquals("1001", UserVo.getLoginUserInfo(RuntimeEnvironment.getApplication()).getUser_id());
    }

    @Test
    public void aSixthAccountWithinTenDaysIsRefusedWithoutAsking() {
        Application app = RuntimeEnvironment.getApplication();
        AccountLimitManager limit = AccountLimitManager.getInstance(app);
        // These five numbers fill the limit, which makes 13800000001 the sixth account.
        for (String phone : new String[]{"13800000002", "13800000003", "13800000004", "13900000001", "13900000002"}) {
            limit.recordAccount(phone);
        }
        Result result = login("13800000001", "123456");
        assertFalse(result.success);
        // login_count stays 0, so the refusal happens on the device before any login is recorded
        // on the backend.
        assertEquals(0, server.store().find("users", "user_name", "13800000001").get("login_count").getAsInt());
        // 13800000002 is one of the five recorded numbers, so the limit refuses only new accounts.
        assertTrue("an account already used still logs in", login("13800000002", "123456").success);
    }

    @Test
    public void theScannedWebCodeIsSignedInAsTheUser() throws Exception {
        // User 13800000003 has to be logged in before the scan. The web code is later bound to its
        // id, 1003.
        login("13800000003", "123456");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ViewGroup scanView = scan.findViewById(R.id.zxingview);
        ((EditText) scanView.getChildAt(1)).setText("qrlogin:web-77");
        scanView.getChildAt(2).performClick();
        settle();
        // The confirmation screen is built from the intent the scanner routed to, which
        // WelcomeContentTest.nextRoutedActivity() returns.
        QRLoginActivity confirm = Robolectric.buildActivity(QRLoginActivity.class,
                com.alnevia.app.ad.WelcomeContentTest.nextRoutedActivity()).setup().get();
        ((Button) confirm.findViewById(R.id.qr_login_confirm)).performClick();
        settle();
        // Once confirmed, the backend's qr_logins row for this code holds user 1003 and the
        // confirmation screen is finishing.
        assertEquals("1003", server.store().find("qr_logins", "qr_code", "qrlogin:web-77").get("user_id").getAsString());
        assertTrue(confirm.isFinishing());
    }
}
