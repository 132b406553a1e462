/*
 * Extends AdBean, so a welcome entry has the click fields plus id, title and image_url.
 * WelcomeBeanHttp wraps a reply that carries one entry in data.
 */
package com.alnevia.app.ad;

import com.alnevia.base.HttpBaseBean;

/**
 * 欢迎页内容: 欢迎图片地址，点击打开的地址(见AdBean)
 */
public class WelcomeBean extends AdBean {
    private String id;
    private String title;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public static class WelcomeBeanHttp extends HttpBaseBean {
        private WelcomeBean data;

        public WelcomeBean getData() {
            return data;
        }
    }
}
