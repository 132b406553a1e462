/*
 * Plain data holder for one content or channel entry from the server. Its string fields are named
 * after the response's JSON keys, so Gson can fill them by name. Two nested wrappers extend
 * HttpBaseBean to carry either a single entry or a list of entries in their data field. This lets
 * a response's result status and payload parse together.
 */
package com.alnevia.app.Ebranch;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class EbListBean extends BaseBean {
    /**
     * Every field is a String, including ids, dates, flags and the leaf and top_level markers, so
     * callers compare or parse them as text. Gson leaves any field that is missing from the
     * response null.
     */
    private String channelid;
    private String phone;
    private String channelname;
    private String short_title;
    private String title;
    private String link;
    private String orgid;
    private String content_id;
    private String channel_path;
    private String release_date;
    private String type_img;
    private String description;
    private String title_img;
    private String type_id;
    private String txt;

    /**
     * These fields are filled only by deserialization or their setters; none is derived from
     * another field, so changing one never updates the rest.
     */
    private String origin;
    private String leaf;
    private String top_level;
    private String mobile_channel_type;

    private String channel_news_flag;

    private String content_img;
    private String media_path;

    /**
     * Each accessor is a plain field read or write with no validation, trimming or conversion. A
     * null or malformed value from the server therefore passes through unchanged.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }


    /**
     * top_level and leaf come back exactly as sent, so checking them means comparing strings
     * rather than booleans or numbers.
     */
    public String getTop_level() {
        return top_level;
    }

    public void setTop_level(String top_level) {
        this.top_level = top_level;
    }

    public String getMobile_channel_type() {
        return mobile_channel_type;
    }

    public void setMobile_channel_type(String mobile_channel_type) {
        this.mobile_channel_type = mobile_channel_type;
    }

    public String getChannel_news_flag() {
        return channel_news_flag;
    }

    public void setChannel_news_flag(String channel_news_flag) {
        this.channel_news_flag = channel_news_flag;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getChannel_path() {
        return channel_path;
    }

    public void setChannel_path(String channel_path) {
        this.channel_path = channel_path;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    /**
     * release_date stays in whatever text form the server sends; no date parsing happens in this
     * class.
     */
    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getMedia_path() {
        return media_path;
    }

    public void setMedia_path(String media_path) {
        this.media_path = media_path;
    }

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    /**
     * Wrapper for responses whose data field holds a single object. getData returns null when the
     * response carries no data, so check it before use.
     */
    public static class HttpEbDetailBean extends HttpBaseBean {

        private EbListBean data;

        public EbListBean getData() {
            return data;
        }

        public void setData(EbListBean data) {
            this.data = data;
        }
    }

    /**
     * Wrapper for responses whose data field is an array. The list is null when data is absent and
     * empty when the server sends an empty array, so check for null before iterating.
     */
    public static class HttpEbListBean extends HttpBaseBean {

        private List<EbListBean> data;

        public List<EbListBean> getData() {
            return data;
        }

        public void setData(List<EbListBean> data) {
            this.data = data;
        }
    }
}
