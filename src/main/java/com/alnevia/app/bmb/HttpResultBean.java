/*
 * Generic two-level page wrapper: the outer object holds one PageData, and PageData holds the
 * total, the page size and the items of type T. It extends BaseBean, not HttpBaseBean, so it
 * carries no result code.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;

import java.util.List;

/**
 * 农委静态JSON分页文件: {data:{total, psize, data:[...]}}
 */
public class HttpResultBean<T> extends BaseBean {

    private PageData<T> data;

    public PageData<T> getData() {
        return data;
    }

    /**
     * 一页: 总条数、每页条数(文本)和本页数据
     */
    public static class PageData<T> extends BaseBean {
        private String total;
        private String psize;
        private List<T> data;

        public String getTotal() {
            return total;
        }

        public String getPsize() {
            return psize;
        }

        public List<T> getData() {
            return data;
        }
    }
}
