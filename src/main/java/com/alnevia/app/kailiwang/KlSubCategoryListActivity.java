/*
 * Lists the subcategories of the category passed in the "bean" extra, fetched by that category's
 * ID. handlePageResponse reads the productcatagory array from the parsed body. The first page
 * replaces the shown list; later pages are appended to it. Selecting a subcategory opens
 * KlProductListActivity with that subcategory as its "bean" extra.
 */
package com.alnevia.app.kailiwang;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class KlSubCategoryListActivity extends BasePageListActivity<KLWListBean> {
    private  KLWListBean listBean;
    private List<KLWListBean> categoryList=new ArrayList<>();
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<KLWListBean>>(){} ;
    }

    @Override
    protected String getUrl() {
        // Uses the parent's ID. KlProductListActivity instead uses a bean's code.
        return "http://app.shop.example//api/productcatagory/"+listBean.getID();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set here, before getUrl reads listBean.
        listBean = AppUtils.getExtra("bean", KLWListBean.class, getIntent());
        setTitleText(listBean.getName());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, KLWListBean item) {
        holder.setText(R.id.title,item.getName());
    }

    @Override
    protected void handlePageResponse(boolean success, boolean isFirstPage, String body) {
        KLWListBean.HttpKLWListBean kLWproBean = AppUtils.gson.fromJson(body, KLWListBean.HttpKLWListBean.class);
        List<KLWListBean> datas=kLWproBean.getProductcatagory();
        // The same replace-then-append scheme as in the product list: later pages grow the first
        // page's list object.
        if (isFirstPage) {
            this.categoryList=datas;
            ((ItemListAdapter)adapter).setItems( categoryList);
        } else {
            ItemListAdapter listAdapter = (ItemListAdapter) adapter;
            categoryList.addAll( datas);
            listAdapter.setItems(categoryList);
        }
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {

    }
    @Override
    protected void onRequestFailed(Throwable throwable) {

    }
    @Override
    protected void onItemClicked(int position, KLWListBean item) {
            Bundle bundle=new Bundle();
            // Stored as Serializable under "bean", which is the key KlProductListActivity reads.
            bundle.putSerializable("bean",item);
            AppUtils.openActivity(context,KlProductListActivity.class,bundle);
    }
}
