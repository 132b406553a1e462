package com.alnevia.app.jf;

import com.alnevia.app.user.UserVo;

import java.util.List;

/**
 * Posted on the EventBus by the person pickers: the users chosen and the picker's
 * person_choose_type.
 */
public class PersonChooseEvent {
    private int type;
    private List<UserVo> userVos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<UserVo> getUserVos() {
        return userVos;
    }

    public void setUserVos(List<UserVo> userVos) {
        this.userVos = userVos;
    }
}
