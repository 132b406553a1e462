/*
 * Shows the products of one category, read from the "bean" intent extra, as a list of thumbnail,
 * name and market price. handlePageResponse parses a response body and loads the products into the
 * base class's adapter. A first page replaces the list; any later page is appended to it. Tapping
 * a product first fetches its detail through ProductDetailApi, because only the detail carries the
 * shop's subdomain. It then opens the product page in TBSWebViewShowActivity. getUrl dereferences
 * listBean, so it must not run before onCreate has set it.
 */
package com.alnevia.app.kailiwang;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class KlProductListActivity extends BasePageListActivity<KLWProductBean> {
    /**
     * The category whose products are listed. Its code goes into the request URL and its name
     * becomes the title.
     */
    private  KLWListBean listBean;
    private List<KLWProductBean> productList=new ArrayList<>();
    private LoadingDialog waitDialog;
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<KLWProductBean>>(){} ;
    }

    @Override
    protected String getUrl() {
        // The query string itself fixes pageIndex=1 and pageCount=100, sorted by SaleNumber
        // ascending, and addParams adds nothing to it.
        return "http://app.shop.example//api/product/list/"+listBean.getCode()+
                "?sorts=SaleNumber&isASC=true&pageIndex=1&pageCount=100&CityDomainName=";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KlSubCategoryListActivity puts the selected subcategory under this same "bean" key.
        listBean = AppUtils.getExtra("bean", KLWListBean.class, getIntent());
        setTitleText(listBean.getName());
        // Created once and reused: shown when an item is tapped, dismissed when the detail
        // callback returns.
        waitDialog=LoadingDialog.create(this);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_kl_product_list;
    }

    @Override
    protected void convertItem(ViewHolder holder, KLWProductBean item) {
        ImageView imageView=(ImageView) holder.getView(R.id.image);
        // A loading placeholder shows until the thumbnail arrives, and the image is then
        // center-cropped into the view.
        Glide.with(context).load(item.getThumbImage()).placeholder(R.drawable.pic_loading).centerCrop().into(imageView);
        holder.setText(R.id.title,item.getName());
        // The market price is appended exactly as returned, so 12.5 is shown after the label as
        // "¥12.5".
        holder.setText(R.id.subtitle,"市场价： ¥"+item.getMarketPrice());
    }


    @Override
    protected void handlePageResponse(boolean success, boolean isFirstPage, String body) {
        // The body is parsed into a wrapper object whose getData holds this page's products.
        KLWProductBean.HttpKLProductBean productBean = AppUtils.gson.fromJson(body, KLWProductBean.HttpKLProductBean.class);
        List<KLWProductBean> datas=productBean.getData();
        if (isFirstPage) {
            // A first page replaces the list object. Later pages are added to that same object,
            // which is then handed to the adapter again, so the adapter always shows everything
            // received so far.
            this.productList=datas;
            ((ItemListAdapter)adapter).setItems( productList);
        } else {
            ItemListAdapter listAdapter = (ItemListAdapter) adapter;
            productList.addAll( datas);
            listAdapter.setItems(productList);
        }
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {

    }
    @Override
    protected void onRequestFailed(Throwable throwable) {

    }
    @Override
    protected void onItemClicked(int position, final KLWProductBean item) {
        waitDialog.show();
        // The list item lacks the shop subdomain, so a detail request comes first. The wait dialog
        // covers that request.
        ProductDetailApi.getProductDetail(item.getGuid(), new HttpCallback<ProductDetailBean>() {
            @Override
            public void onResult(ProductDetailBean productDetailBean, boolean success) {
                waitDialog.dismiss();
                // If the request fails or returns no bean, the dialog just closes and nothing
                // opens.
                if (success&&productDetailBean!=null) {
                    openProductDetail(item,productDetailBean.getProductInfo().getShopInfoModel().getShopUrl());
                }
            }
        });
    }

    /**
     * 在网页中打开商品所在店铺的商品详情页
     * @param product
     * @param ShopUrl 店铺的子域名
     */
    private void openProductDetail(KLWProductBean product,String ShopUrl){
        Bundle bundle=new Bundle();
        bundle.putString("title",product.getName());
        StringBuilder sb=new StringBuilder();
        sb.append("http://"+ShopUrl+".mall.shop.example/ProductDetail/");
        sb.append(product.getGuid());
        sb.append(".html");
        bundle.putString("url",sb.toString());
        Log.e("www","sb.toString()"+sb.toString());
        // The page title and address go under the keys "title" and "url".
        AppUtils.openActivity(this, TBSWebViewShowActivity.class,bundle);
    }
}
