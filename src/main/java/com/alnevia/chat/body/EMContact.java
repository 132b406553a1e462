/*
 * A mutable holder for a chat partner's identity, with no validation.
 */
package com.alnevia.chat.body;

/**
 * A chat partner: user id, user name, nick name and avatar URL.
 */
public class EMContact {
    protected String contactId;
    protected String username;
    protected String nick;
    protected String avatar;

    public String getUserId() {
        return contactId;
    }

    /**
     * The setter writes contactId, so the accessor name and the field name differ.
     */
    public void setUserId(String userId) {
        this.contactId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    /**
     * setNickname writes nick, which getNick returns.
     */
    public void setNickname(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
