package com.alnevia.app.user;

import com.alnevia.base.HttpBaseBean;

/**
 * Reply of organization/checkPower.do: the user's power over the organisation.
 */
public class CheckRoleBean extends HttpBaseBean {
    private int power;

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }
}
