/*
 * Two Gson-mapped types that carry one level of a category tree. KLWListBean is a single category
 * node. Its ID, Code and IsLastLevel fields are what the list screens read to build request URLs
 * and to decide where a tap leads. HttpKLWListBean wraps the response: the node list sits under
 * the productcatagory key. Both KLWMainListActivity and KlCategoryListActivity parse their page
 * text with AppUtils.gson into HttpKLWListBean, then copy the list into their adapters.
 */
package com.alnevia.app.kailiwang;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class KLWListBean extends BaseBean {

    /**
     * Read by KLWMainListActivity as the item key, and put at the end of the sub-category URL in
     * KlCategoryListActivity.
     */
    private String ID;
    private String Name;
    private String Keywords;
    private String Description;
    private String OrderID;
    private String CategoryLevel;
    private String FatherID;
    /**
     * Put into the product list URL path by KLWprojectListActivity.
     */
    private String Code;
    /**
     * Kept as a string, not a boolean. KLWMainListActivity treats only the exact text "false" as
     * having children; any other value opens the product list.
     */
    private String IsLastLevel;

    public String getID()
    {
        return ID;
    }
    public void setID(String value)
    {
        this.ID = value;
    }
    public String getName()
    {
        return Name;
    }
    public void setName(String value)
    {
        this.Name = value;
    }
    public String getKeywords()
    {
        return Keywords;
    }
    public void setKeywords(String value)
    {
        this.Keywords = value;
    }
    public String getDescription()
    {
        return Description;
    }
    public void setDescription(String value)
    {
        this.Description = value;
    }
    public String getOrderID()
    {
        return OrderID;
    }
    public void setOrderID(String value)
    {
        this.OrderID = value;
    }
    public String getCategoryLevel()
    {
        return CategoryLevel;
    }
    public void setCategoryLevel(String value)
    {
        this.CategoryLevel = value;
    }
    public String getFatherID()
    {
        return FatherID;
    }
    public void setFatherID(String value)
    {
        this.FatherID = value;
    }
    public String getCode()
    {
        return Code;
    }
    public void setCode(String value)
    {
        this.Code = value;
    }
    public String getIsLastLevel()
    {
        return IsLastLevel;
    }
    public void setIsLastLevel(String value)
    {
        this.IsLastLevel = value;
    }

    /**
     * Response wrapper. The list field name has to match the response key as spelled, so renaming
     * it would leave the list null after parsing.
     */
    public static class HttpKLWListBean extends HttpBaseBean {
        private List<KLWListBean> productcatagory;

        public List<KLWListBean> getProductcatagory() {
            return productcatagory;
        }

        public void setProductcatagory(List<KLWListBean> productcatagory) {
            this.productcatagory = productcatagory;
        }
    }

}
