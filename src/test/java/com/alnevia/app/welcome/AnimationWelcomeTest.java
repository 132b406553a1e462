/*
 * Logs in user 13800000002 and opens the animated splash, which must have no support action bar.
 * The test waits until the shortcut layout is visible, taps the fbt shortcut, and expects
 * MainActivity to start with index 4.
 */
package com.alnevia.app.welcome;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The animated splash: after the animation a shortcut logs in again and opens its main tab. */
@RunWith(RobolectricTestRunner.class)
public class AnimationWelcomeTest extends BackendTestSupport {

    @Test
    public void aShortcutOpensItsTabAfterTheAnimation() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        AnimationWelcomeActivity splash = Robolectric.buildActivity(AnimationWelcomeActivity.class).setup().get();
        assertNull(splash.getSupportActionBar());
        View shortcuts = splash.findViewById(R.id.animation_layout);
        // Lottie reads the composition on a thread of its own, then plays it on the main looper.
        long deadline = System.currentTimeMillis() + 10000;
        // The loop steps the virtual clock 500 ms at a time until the layout shows or ten seconds
        // of real time pass. Real time bounds the loop because the composition loads on its own
        // thread, which the virtual clock does not move. The assertion after the loop reports a
        // timeout.
        while (shortcuts.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
        assertEquals(View.VISIBLE, shortcuts.getVisibility());
        splash.findViewById(R.id.fbt).performClick();
        settle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a missing "index" extra fail rather than match.
        assertEquals(4, main.getIntExtra("index", -1));
    }
}
