/*
 * Holds an advert's click target and whether to open it inside the app. WelcomeBean extends this
 * class, so the welcome entry has the same two fields.
 */
package com.alnevia.app.ad;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * 广告: clickOpen 点击打开的地址，open_in_app 为true时在应用内打开
 */
public class AdBean extends BaseBean {
    private String clickOpen;
    /**
     * A primitive boolean, so a reply without this key means false.
     */
    private boolean open_in_app;

    public String getClickOpen() {
        return clickOpen;
    }

    public boolean isOpen_in_app() {
        return open_in_app;
    }

    public static class AdBeanHttpBean extends HttpBaseBean {
        private AdBean data;

        public AdBean getData() {
            return data;
        }
    }
}
