/*
 * Feeds push intents straight into the XG and HMS receivers. The test checks what they post to the
 * NotificationManager and the intents behind each notification's content PendingIntent. The
 * "function" number in the JSON payload selects the handling: 3002 is a notice opening
 * NoticeTzggListActivity, 5001 is a chat message carrying its sender in a bundle, and 9 posts
 * nothing. A token registration result reaches the backend only once a user is logged in.
 */
package com.alnevia.app.xgreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.notice.NoticeTzggListActivity;
import com.alnevia.app.user.LoginHelper;
import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages from the XG and HMS stand-ins, and the device token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestSupport {

    /**
     * Robolectric's shadow of this manager keeps every notification posted through it.
     */
    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNoticeMessageShowsANotificationThatOpensTheNotices() {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "{\"function\":3002,\"message\":\"新的通知：党费收缴\"}");
        new XGMessageReceiver().onReceive(app, push);

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("新的通知：党费收缴", shadowOf(notification).getContentText().toString());
        // The first intent saved in the PendingIntent is the activity the notification opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(NoticeTzggListActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aHuaweiMessageIsHandedOnAndAnUnknownFunctionIsIgnored() {
        Context app = RuntimeEnvironment.getApplication();
        // HMS delivers the bytes of a JSON object whose content field is itself a JSON string,
        // hence the double escaping.
        Intent ignored = new Intent().putExtra(PushReceiver.EXTRA_MESSAGE, "{\"content\":\"{\\\"function\\\":9}\"}".getBytes());
        new HwReceiver().onReceive(app, ignored);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        Intent chat = new Intent().putExtra(PushReceiver.EXTRA_MESSAGE,
                "{\"content\":\"{\\\"function\\\":5001,\\\"from_userid\\\":\\\"1002\\\",\\\"from_username\\\":\\\"李娜\\\",\\\"message\\\":\\\"你好\\\"}\"}".getBytes());
        new HwReceiver().onReceive(app, chat);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // chatType 1 and toChatUserId 1002 are the same extras ChatTest uses to open a chat with
        // that user.
        Bundle bundle = shadowOf(notification.contentIntent).getSavedIntents()[0].getBundleExtra("bundle");
        assertEquals("1002", bundle.getString("toChatUserId"));
        assertEquals(1, bundle.getInt("chatType"));
    }

    @Test
    public void theDeviceTokenIsSentOnlyForALoggedInUser() {
        Context app = RuntimeEnvironment.getApplication();
        Intent registered = new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, "token-abc");
        // With nobody logged in, no device_tokens row is written. After user 1002 logs in, the
        // same intent stores token-abc under that user.
        new XGMessageReceiver().onReceive(app, registered);
        settle();
        assertTrue(server.store().all("device_tokens").isEmpty());

        new LoginHelper(app).login("13800000002", "123456");
        settle();
        new XGMessageReceiver().onReceive(app, registered);
        settle();
        assertEquals("1002", server.store().find("device_tokens", "token", "token-abc").get("user_id").getAsString());
    }
}
