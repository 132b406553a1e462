/*
 * Checks that the timed player writes a viewing log to the backend every three minutes and stops
 * after it is destroyed. Time passes by advancing Robolectric's main-looper clock rather than by
 * waiting. User 13800000004 is logged in first. The player then gets a live-stream URL and the
 * VIDEO_TYPE_HSYS type.
 */
package com.alnevia.app.video;

import android.content.Intent;
import android.os.Looper;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The video player that logs viewing time every three minutes. */
@RunWith(RobolectricTestRunner.class)
public class TimerVideoTest extends BackendTestSupport {

    /**
     * Moves the main looper's virtual clock forward n minutes, running any timers that fall due,
     * and then settles.
     */
    static void minutes(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n));
        settle();
    }

    @Test
    public void viewingTimeIsLoggedEveryThreeMinutesUntilThePlayerCloses() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000004", "123456");
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerOnlineVideoPlayActivity.class)
                .putExtra("video_url", "http://live.example:8080/live/index.m3u8")
                .putExtra(TimerOnlineVideoPlayActivity.VIDEO_TYPE, TimerOnlineVideoPlayActivity.VIDEO_TYPE_HSYS);
        ActivityController<TimerOnlineVideoPlayActivity> player =
                Robolectric.buildActivity(TimerOnlineVideoPlayActivity.class, intent).setup();
        // No log exists after two minutes. The first appears at three minutes and the second at
        // six.
        minutes(2);
        assertEquals(0, server.store().all("video_logs").size());
        minutes(1);
        minutes(3);
        assertEquals(2, server.store().all("video_logs").size());
        // The second log carries content_id -200.
        assertEquals("-200", server.store().all("video_logs").get(1).get("content_id").getAsString());

        // After destroy, six more minutes (two more periods) add no log, so closing the player
        // must stop the timer.
        player.pause().stop().destroy();
        minutes(6);
        assertEquals(2, server.store().all("video_logs").size());
    }
}
