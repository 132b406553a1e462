/*
 * Single-method callback that PoliticalBirthdayView calls when the view is tapped.
 */
package com.alnevia.app.ad;

/**
 * 政治生日提醒被点击
 */
public interface PBClickListener {
    void onPBClick();
}
