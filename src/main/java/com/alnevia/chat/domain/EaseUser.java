/*
 * A contact with a nickname whose identity is its username: equals and hashCode both use only
 * getUsername, and toString prefers nick over username.
 */
package com.alnevia.chat.domain;

import com.alnevia.chat.body.EMContact;

public class EaseUser extends EMContact {
    protected String nickname;


    public String getNickname() {
        return nickname;
    }


    @Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof EaseUser) {
            return getUsername().equals(((EaseUser) obj).getUsername());
        }
        return false;
    }

    @Override
    public String toString() {
        return nick != null ? nick : username;
    }
}
