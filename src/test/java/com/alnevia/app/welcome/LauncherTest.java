/*
 * Checks the launcher splash's choice. A user kept from an earlier login is logged in again and
 * MainActivity opens; with no kept user, LoginActivity opens. afterSplash() forces the splash's
 * animations to their end and advances the clock ANIMATION_DURATION plus 500 ms. It then returns
 * the intent the splash started.
 */
package com.alnevia.app.welcome;

import android.content.Intent;
import android.os.Looper;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.MainActivity;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher splash logs the kept user in silently, else opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends BackendTestSupport {

    static Intent afterSplash() {
        AdvertisingActivity splash = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
        com.alnevia.app.ScreenTour.finishAnimations(splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdvertisingActivity.ANIMATION_DURATION + 500));
        settle();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void theKeptUserIsLoggedInAndTheMainScreenOpens() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        // A login_count of 2 counts the explicit login plus the splash's silent one.
        assertEquals(2, server.store().find("users", "user_id", "1002").get("login_count").getAsInt());
    }

    @Test
    public void withoutAKeptUserTheLoginScreenOpens() {
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
