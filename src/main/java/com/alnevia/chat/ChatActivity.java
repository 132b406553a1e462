/*
 * Hosts a DefaultChatFragment for one chat partner or group, passing on the id, name and chat type
 * it received. It also acts as the fragment's event listener. A static field points at the live
 * instance between onCreate and onDestroy. A new intent for a different name replaces this screen,
 * so one chat screen is shown at a time. Most listener callbacks do nothing or return fixed
 * defaults.
 */
package com.alnevia.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.chat.ui.ChatFragment;
import com.alnevia.chat.ui.DefaultChatFragment;
import com.alnevia.chat.widget.chatrow.ChatRowProvider;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActionbarActivity implements ChatFragment.ChatEventListener {

    private ChatFragment chatFragment;
    private String toChatUserId;
    String toChatUsername;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no chat screen exists.
     */
    public static ChatActivity activityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);

        activityInstance = this;
        // 聊天人或群id
        toChatUserId = AppUtils.getExtra("toChatUserId", String.class, getIntent());
        toChatUsername = AppUtils.getExtra("toChatUserName", String.class, getIntent());
        //单聊or群聊
        int chatType = AppUtils.getExtra("chatType", Integer.class, getIntent());

        chatFragment = new DefaultChatFragment();
        // The three extras are copied into a fresh Intent only to build the Bundle given to the
        // fragment as its arguments.
        Intent intent = new Intent();
        intent.putExtra("chatType", chatType);
        intent.putExtra("toChatUserId", toChatUserId);
        intent.putExtra("toChatUserName", toChatUsername);
        //回显进项以后的参数（用户id，用户名，会话类型【单聊or群聊】）
        chatFragment.setArguments(intent.getExtras());

        // 将ChatFragment填充到Activity中
        chatFragment.setChatListener(this);
        // The fragment is added to R.id.container on every onCreate call, including when the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Screens are matched by name, not by id. The same name keeps this screen and lets super
        // handle the intent. Any other name finishes this screen and starts a new one with the
        // incoming intent.
        String username = AppUtils.getExtra("toChatUserName", String.class, intent);
        // 保证只有一个聊天页面
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key is handled entirely through the
        // fragment.
        chatFragment.handleBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String s) {

    }

    @Override
    public ChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage eMMessage) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage eMMessage) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }
}
