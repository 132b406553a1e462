package com.alnevia.chat.ui;

import com.alnevia.app.xgreceiver.NotifierMsg;
import com.alnevia.common.util.EventBus;
import com.squareup.otto.Subscribe;

/**
 * The chat screen as ChatActivity shows it: while it is on top, a pushed message of this
 * conversation (posted on the EventBus) reloads the newest messages.
 */
public class DefaultChatFragment extends ChatFragment {

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onMessageReceived(NotifierMsg msg) {
        String from = chatType == 1 ? msg.getFrom_userid() : msg.getGroup_id();
        if (toUserId != null && toUserId.equals(from)) {
            reloadMessages();
        }
    }
}
