/*
 * Holds one item's id and name, read from JSON keys equal to the field names. There are only
 * getters, so values come from deserialization.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;

/**
 * 一张网事项: 事项编号和名称
 */
public class AneListBean extends BaseBean {

    private String item_id;
    private String item_name;

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

}
