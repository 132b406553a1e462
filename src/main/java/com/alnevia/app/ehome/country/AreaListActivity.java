/*
 * Lists the child areas of one parent code and returns the tapped one to the screen that opened
 * it. The caller passes the parent code and a level as extras. The code is sent as the request's
 * query parameter. The level is written onto the chosen AreaBean before the bean is posted on
 * EventBus.
 */
package com.alnevia.app.ehome.country;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class AreaListActivity extends BasePageListActivity<AreaBean> {

    public static final String KEY_AREA_CODE = "key_area_code";
    public static final String KEY_AREA_LEVEL = "key_area_level";

    private String areaCode;
    private Integer areaLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaCode = AppUtils.getExtra(KEY_AREA_CODE, String.class, getIntent());
        areaLevel = AppUtils.getExtra(KEY_AREA_LEVEL, Integer.class, getIntent());

        mListView.setMode(IPullToRefresh.Mode.DISABLED);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<AreaBean>>() {
        };
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/divisionCode/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Example: opened with code 220000, the request becomes list.do?code=220000.
        builder.addQueryParameter("code", areaCode);
    }

    @Override
    protected void convertItem(ViewHolder holder, AreaBean item) {
        holder.setText(R.id.title, item.getName());
        holder.setVisible(R.id.subtitle, false);
        holder.setImageResource(R.id.image, R.drawable.icon_gcd);
    }

    @Override
    protected void onItemClicked(int position, AreaBean item) {
        // The caller's level replaces whatever level the item carried, so the subscriber sees the
        // step it asked for. For example, the qx row asks for 2.
        item.setLevel(areaLevel);
        EventBus.getInstance().post(item);
        finish();
    }
}
