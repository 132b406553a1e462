/*
 * Plain holder pairing a phone with a login time. Equality and hash use the phone alone, so a set
 * or list lookup treats two records with the same phone but different times as the same account.
 */
package com.alnevia.app.user;

/**
 * One account logged in on this device and when; equal by phone.
 */
public class AccountLimitBean {
    private String phone;
    private long localLoginTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getLocalLoginTime() {
        return localLoginTime;
    }

    public void setLocalLoginTime(long localLoginTime) {
        this.localLoginTime = localLoginTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountLimitBean)) {
            return false;
        }
        AccountLimitBean other = (AccountLimitBean) o;
        // Two null phones count as equal, which matches hashCode giving 0 for null.
        return phone != null ? phone.equals(other.phone) : other.phone == null;
    }

    @Override
    public int hashCode() {
        return phone != null ? phone.hashCode() : 0;
    }
}
