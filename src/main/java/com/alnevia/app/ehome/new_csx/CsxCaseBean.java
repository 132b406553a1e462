package com.alnevia.app.ehome.new_csx;

import com.alnevia.base.BaseBean;

/**
 * One activity, case or banner item of a lecture hall (getNewageinsIndexInfo.do, listCxsActivity.do,
 * listXjal.do).
 */
public class CsxCaseBean extends BaseBean {

    private String id;
    private String title;
    private String url;
    private String logo_attach;
    private String release_date;
    private String origin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo_attach() {
        return logo_attach;
    }

    public void setLogo_attach(String logo_attach) {
        this.logo_attach = logo_attach;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
