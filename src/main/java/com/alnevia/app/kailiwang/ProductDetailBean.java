/*
 * Models a product-detail response. A ProductInfo holds the product's GUID and id, plus a
 * ShopInfoModel with the shop's GUID, id and URL. KlProductListActivity walks ProductInfo, then
 * ShopInfoModel, then ShopUrl to build the shop's product web address. Every field is a plain
 * value with a getter and setter.
 */
package com.alnevia.app.kailiwang;

import com.alnevia.base.BaseBean;

public class ProductDetailBean extends BaseBean {

    /**
     * The field shares its name with the nested type. Java tells them apart by context, so the
     * getter's return type still names the class.
     */
    private ProductInfo ProductInfo;

    public static class ProductInfo extends BaseBean {

        private String Guid;
        private String Id;
        /**
         * ShopInfoModel is a sibling nested class of ProductDetailBean, not one declared inside
         * ProductInfo.
         */
        private ShopInfoModel ShopInfoModel;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public ShopInfoModel getShopInfoModel() {
            return ShopInfoModel;
        }

        public void setShopInfoModel(ShopInfoModel ShopInfoModel) {
            this.ShopInfoModel = ShopInfoModel;
        }


    }

    public static class ShopInfoModel extends BaseBean {

        private String Guid;
        private String ShopID;
        /**
         * openProductDetail puts this value directly before ".mall.shop.example" as the host
         * prefix.
         */
        private String ShopUrl;

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopUrl() {
            return ShopUrl;
        }

        public void setShopUrl(String ShopUrl) {
            this.ShopUrl = ShopUrl;
        }
    }


    public ProductInfo getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(ProductInfo ProductInfo) {
        this.ProductInfo = ProductInfo;
    }

}
