/*
 * A group member entity, with only getters, filled by deserialization.
 */
package com.alnevia.chat.custome;

import com.alnevia.base.BaseBean;

/**
 * A member of a chat group.
 */
public class GroupPeopleBean extends BaseBean {
    /**
     * The id, the name and the picture path are all null when their keys are absent.
     */
    private String groupUserId;
    private String groupUserName;
    private String groupUserPicpath;

    public String getGroupUserId() {
        return groupUserId;
    }

    public String getGroupUserName() {
        return groupUserName;
    }

    public String getGroupUserPicpath() {
        return groupUserPicpath;
    }
}
