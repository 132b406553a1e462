/*
 * Package-private base for multi-user rooms that reuses the inherited contactId as the room id,
 * which both getChatRoomId and toString return. The constructor sets the member count, the invite
 * flag and the member limit. It then calls resetFields, which gives an empty member list, a zero
 * creation time and an empty name and description.
 */
package com.alnevia.chat.body;

import java.util.ArrayList;

class EMMultiUserChatRoomModelBase extends EMContact {

    protected int memberCount;

    protected int maxMembers;

    protected boolean allowInvites;

    protected ArrayList<String> members;

    protected long createdAt;

    protected String roomName;
    protected String roomDescription;

    protected EMMultiUserChatRoomModelBase() {
        maxMembers = -1;
        allowInvites = false;
        memberCount = 0;
        resetFields();
    }

    private void resetFields() {
        createdAt = 0L;
        members = new ArrayList<String>();
        roomName = "";
        roomDescription = "";
    }

    public String getChatRoomId() {
        return contactId;
    }

    /**
     * 重写toString，返回群聊ID
     */
    @Override
    public String toString() {
        return contactId;
    }
}
