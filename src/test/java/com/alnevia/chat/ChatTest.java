/*
 * Opens ChatActivity as user 1001 talking to 1002 in chat type 1 and tests it against the backend
 * store. It checks the history, sending, pull-down paging, pushed messages, the conversation list
 * and location messages. messages() reads the MessageAdapter behind the list view to get the
 * messages it holds. Tests insert chat_messages rows before or after opening the chat to control
 * what the history or a reload returns.
 */
package com.alnevia.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.xgreceiver.NotifierMsg;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.chat.body.LocationMessageBody;
import com.alnevia.chat.ui.EaseBaiduMapActivity;
import com.alnevia.chat.ui.MessageAdapter;
import com.alnevia.common.util.EventBus;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat room and the conversation list against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends BackendTestSupport {

    /**
     * settle() runs after the login and again after the activity is built, before any message is
     * read.
     */
    private static Activity openChat() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("toChatUserId", "1002")
                .putExtra("toChatUserName", "李娜");
        Activity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static List<EMMessage> messages(Activity chat) {
        // The list's adapter must be a MessageAdapter; its messages field is read directly.
        return ((MessageAdapter) ((ListView) chat.findViewById(R.id.list)).getAdapter()).messages;
    }

    @Test
    public void chatRoomShowsTheHistoryAndSendsAMessage() {
        Activity chat = openChat();
        // The history for this pair holds three messages, the first one received from 1002. The
        // sent message becomes index 3 with status SUCCESS.
        assertEquals(3, messages(chat).size());
        assertEquals(EMMessage.Direct.RECEIVE, messages(chat).get(0).direct);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        JsonObject sent = server.store().find("chat_messages", "chat_content", "收到");
        assertEquals("1002", sent.get("to_userid").getAsString());
        assertEquals(EMMessage.Status.SUCCESS, messages(chat).get(3).status);
    }

    @Test
    public void pullingDownLoadsTheLastPageOfAnOlderHistory() throws Exception {
        // Inserts twenty messages, 消息10 to 消息29, from 1002 to 1001 at 09:10 to 09:29, making 23
        // with the three in the history. The chat first shows 20, and the pull-down must add the
        // remaining 3.
        for (int i = 10; i < 30; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("chat_type", "1");
            m.addProperty("from_userid", "1002");
            m.addProperty("to_userid", "1001");
            m.addProperty("chat_content", "消息" + i);
            m.addProperty("chat_time", "2024-06-04 09:" + i + ":00");
            server.store().insert("chat_messages", "chat_id", m);
        }
        Activity chat = openChat();
        assertEquals(20, messages(chat).size());
        SwipeRefreshLayout pull = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
        // The refresh listener is taken from SwipeRefreshLayout's private mListener and called
        // directly instead of performing a swipe. Selecting position 0 first puts the list at its
        // top, as a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((ListView) chat.findViewById(R.id.list)).setSelection(0);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // One virtual second passes before settling, so work the refresh posts with a delay can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(23, messages(chat).size());
    }

    @Test
    public void aPushedMessageOfTheOpenChatIsShown() {
        Activity chat = openChat();
        JsonObject m = new JsonObject();
        m.addProperty("chat_type", "1");
        m.addProperty("from_userid", "1002");
        m.addProperty("to_userid", "1001");
        m.addProperty("chat_content", "好的");
        m.addProperty("chat_time", "2030-01-01 00:00:00");
        server.store().insert("chat_messages", "chat_id", m);
        JsonObject push = new JsonObject();
        push.addProperty("from_userid", "1002");
        // A NotifierMsg from 1002, the open chat's partner, is posted on the EventBus. The chat
        // must then show the row inserted above as its fourth message.
        EventBus.getInstance().post(new Gson().fromJson(push, NotifierMsg.class));
        settle();
        assertEquals(4, messages(chat).size());
    }

    @Test
    public void conversationListOpensTheChatOfARow() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        ConversionListActivity list = Robolectric.buildActivity(ConversionListActivity.class).setup().get();
        settle();
        ListView view = list.mListView.getRefreshableView();
        // Counts only data rows, leaving out header and footer views. The click targets the first
        // data row, which sits right after the headers.
        assertEquals(2, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
        view.performItemClick(view, view.getHeaderViewsCount(), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row opens ChatActivity with toChatUserId 1002.
        assertEquals("1002", next.getStringExtra("toChatUserId"));
    }

    @Test
    public void thePositionPickedOnTheMapIsSentAsALocationMessage() {
        Activity chat = openChat();
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(43.88);
        fix.setLongitude(125.32);
        fix.setAddrStr("长春市人民广场");
        // The GPS fix becomes LocationClient's last known location for the map screen. The finally
        // block sets it back to null so no other test sees it.
        LocationClient.setLastKnownLocation(fix);
        try {
            EaseBaiduMapActivity map = Robolectric.buildActivity(EaseBaiduMapActivity.class).setup().get();
            settle();
            // Choosing action_ok sets the map's result intent. That intent is handed to the chat
            // fragment in container with request code 1, as if the map had returned to the chat.
            map.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
            Intent picked = shadowOf(map).getResultIntent();
            ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager()
                    .findFragmentById(R.id.container).onActivityResult(1, Activity.RESULT_OK, picked);
            settle();
        } finally {
            LocationClient.setLastKnownLocation(null);
        }
        // The sent row, found by address, must carry the picked latitude and longitude. The last
        // shown message must hold a LocationMessageBody with the same values, compared within
        // 1e-9.
        JsonObject sent = server.store().find("chat_messages", "address", "长春市人民广场");
        assertEquals(43.88, sent.get("chat_lat").getAsDouble(), 1e-9);
        assertEquals(125.32, sent.get("chat_lng").getAsDouble(), 1e-9);
        List<EMMessage> shown = messages(chat);
        LocationMessageBody body = (LocationMessageBody) shown.get(shown.size() - 1).getBody();
        assertEquals(125.32, body.getLongitude(), 1e-9);
        assertEquals(43.88, body.getLatitude(), 1e-9);
    }
}
