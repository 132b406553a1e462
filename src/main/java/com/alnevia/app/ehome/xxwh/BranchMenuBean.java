package com.alnevia.app.ehome.xxwh;

import com.alnevia.base.BaseBean;

/**
 * A cell of the information-maintenance grid (mobileResourceFP): id is the channel or function id, leaf "1" marks a cell with sub-cells, template_url an optional article template.
 */
public class BranchMenuBean extends BaseBean {

    private String id;
    private String text;
    private String iconCls;
    private String leaf;
    private String template_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }
}
