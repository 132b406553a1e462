/*
 * Holds the starred flag returned by the favourite check, with a nested wrapper whose data field
 * carries it inside the standard response envelope.
 */
package com.alnevia.app.news;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * 新闻是否已收藏(mycollection/is_stared.do)
 */
public class ISFavoriteBean extends BaseBean {
    private boolean is_stared;

    public boolean is_stared() {
        return is_stared;
    }

    public static class ISFavoriteBeanHttp extends HttpBaseBean {
        private ISFavoriteBean data;

        public ISFavoriteBean getData() {
            return data;
        }
    }
}
