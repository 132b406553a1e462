/*
 * A group is a chat room whose group id is the room's contact id.
 */
package com.alnevia.chat.body;

public class EMGroup extends EMMultiUserChatRoomModelBase {

    public String getGroupId() {
        return getChatRoomId();
    }

}
