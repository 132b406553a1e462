package com.alnevia.chat.ui;

/**
 * Base of the group-chat helper of a chat screen (chat type 2).
 */
public class GroupChatBase {
}
