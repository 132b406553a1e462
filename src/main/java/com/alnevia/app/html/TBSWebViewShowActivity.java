/*
 * Same channel page with both hooks changed: the launch address loads only when whitelisted, and
 * every finished page gets tap-to-enlarge images and, when sharing was requested, the share item.
 */
package com.alnevia.app.html;

import com.alnevia.app.utils.AppUtils;

/**
 * 通用网页，X5内核: 显示"url"(标题"title"，页面有标题后换成页面标题)。
 * 只加载白名单内的网址(商城的网址也在白名单内)，tel:链接拨号；页面图片可以点开看大图，
 * KEY_CANSHARE为true时菜单可以分享当前页面。
 */
public class TBSWebViewShowActivity extends TBSChannelWebViewShowActivity {

    @Override
    protected boolean opensLink(String url) {
        return AppUtils.isWhiteListUrl(url);
    }

    @Override
    protected boolean opensImages(String url) {
        return true;
    }
}
