package com.alnevia.app.news;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One news item, or one channel, as the server sends it (snake_case keys). Two beans are equal
 * when their content_id is equal, so lists coming from different requests can be compared.
 */
public class NewsBean extends BaseBean {
    /** Read by name through reflection (AppUtils.joinUserIds), keep this field name. */
    private String content_id;
    private String title;
    private String title_img;
    private String type_img;
    private int type_id;
    private String release_date;
    private String origin;
    private String link;
    private String channel_link;
    private String channel_path;
    private String description;
    private String lxyz_type;
    private int channel_news_flag;
    private List<Attachment> attach_list;

    public NewsBean() {
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getTypeImg() {
        return type_img;
    }

    public int getTypeId() {
        return type_id;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getOrigin() {
        return origin;
    }

    public String getLink() {
        return link;
    }

    public String getChannel_link() {
        return channel_link;
    }

    public String getChannel_path() {
        return channel_path;
    }

    public String getDescription() {
        return description;
    }

    public String getLxyz_type() {
        return lxyz_type;
    }

    public int getChannel_news_flag() {
        return channel_news_flag;
    }

    public List<Attachment> getAttach_list() {
        return attach_list;
    }

    /**
     * A channel entry rather than an article: flagged as channel news (2), or its origin is
     * "channel_&lt;id&gt;".
     */
    public boolean isChannel() {
        return channel_news_flag == 2 || (origin != null && origin.startsWith("channel_"));
    }

    /** A special topic (a channel page shown among the articles). */
    public boolean isZt() {
        return channel_news_flag == 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsBean)) {
            return false;
        }
        NewsBean other = (NewsBean) o;
        return content_id != null ? content_id.equals(other.content_id) : other.content_id == null;
    }

    @Override
    public int hashCode() {
        return content_id != null ? content_id.hashCode() : 0;
    }

    /** One attached image of a news item. */
    public static class Attachment implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class NewsBeanHttp extends HttpBaseBean {
        private List<NewsBean> data;

        public List<NewsBean> getData() {
            return data;
        }

        public void setData(List<NewsBean> data) {
            this.data = data;
        }
    }
}
