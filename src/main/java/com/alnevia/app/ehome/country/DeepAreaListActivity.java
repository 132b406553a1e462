/*
 * Lists the child areas of a parent code given as an extra, with pull-to-refresh off. It posts the
 * tapped AreaBean on EventBus and then closes. Unlike AreaListActivity, it writes no level onto
 * the item, so the posted bean keeps whatever level it was parsed with.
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

public class DeepAreaListActivity extends BasePageListActivity<AreaBean> {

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
        return R.layout.title_arrow;
    }

    @Override
    protected TypeToken getListType() {
        // Captures List<AreaBean> so that Gson can deserialize the response as a list.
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
        // The parent code is the only filter. Example: code 220000 requests list.do?code=220000.
        builder.addQueryParameter("code", areaCode);
    }

    @Override
    protected void convertItem(ViewHolder holder, AreaBean item) {
        holder.setText(R.id.title, item.getName());
    }

    @Override
    protected void onItemClicked(int position, AreaBean item) {
        // A subscriber such as onAreaSelected branches on this item's own level value.
        EventBus.getInstance().post(item);
        finish();
    }
}
