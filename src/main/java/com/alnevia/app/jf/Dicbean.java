/*
 * Holds one id with its item text as a plain bean; both fields stay null until their setters are
 * called.
 */
package com.alnevia.app.jf;

import com.alnevia.base.BaseBean;

public class Dicbean extends BaseBean {

    private String id;
    private String item;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
