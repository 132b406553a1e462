/*
 * Lists orgs for one business type code, filtered by the recommended flag that
 * EbranchMainListNewActivity passes in ("1" from its jpdzbtj section, "0" from rdphb). Extras read
 * in onCreate feed addParams and the title. Each row shows the org name and an optional logo, and
 * a tap opens EbranchHomeListActivity for that org.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class EbranchMoreListViewActivity extends BasePageListActivity<EbranchListBean> {
    private String keyBusinessCode;
    private String channelName = "";
    private String businessCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's key_business_code holds the recommended flag, while the business type
        // arrives under business_code.
        keyBusinessCode= AppUtils.getExtra("key_business_code", String.class, getIntent());
        channelName= AppUtils.getExtra("key_channel_name", String.class, getIntent());
        businessCode = AppUtils.getExtra("business_code", String.class, getIntent());
        setTitle(channelName);
    }
    @Override
    protected String getUrl() {
        return "http://app.example:8080/api/organizationFP/getRecommendedOrVillageListByPageFP.do";
    }


    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbranchListBean>>() {};
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }



    @Override
    protected void addParams(HttpUrl.Builder url) {
        url.addQueryParameter("recommended", keyBusinessCode)
           .addQueryParameter("businessTypeCode", businessCode);
    }

    @Override
    protected void convertItem(ViewHolder helper, EbranchListBean item) {
        // An empty name leaves the title view as it was instead of clearing it.
        if(!TextUtils.isEmpty(item.getOrgname())){
            helper.setText(R.id.news_title,item.getOrgname() );
        }
        ImageView img = (ImageView) helper.getView(R.id.news_image);
        // Rows without a logo hide the image view; otherwise Glide loads it center-cropped and
        // shows a loading placeholder until it arrives.
        if (TextUtils.isEmpty(item.getLogo_attach())) {
            img.setVisibility(View.GONE);
        }else{
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getLogo_attach()).crossFade().centerCrop().placeholder(R.drawable.pic_loading).into(img);
        }
    }

    @Override
    protected void onItemClicked(int position, EbranchListBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getOrgname());
        bundle.putString("orgId", item.getOrgid());
        // Passes the row's own business type code onward, not the one this screen was opened with.
        bundle.putString("key_business_code", item.getBusinessTypeCode());
        AppUtils.openActivity(context, EbranchHomeListActivity.class, bundle);
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

}
