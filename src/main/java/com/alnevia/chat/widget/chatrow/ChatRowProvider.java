package com.alnevia.chat.widget.chatrow;

import android.view.View;
import android.view.ViewGroup;

import com.alnevia.chat.body.EMMessage;

/**
 * Supplies the rows of messages that the chat list should not draw itself; null lets the list
 * draw the message.
 */
public interface ChatRowProvider {
    View getCustomChatRow(EMMessage message, View convertView, ViewGroup parent);
}
