/*
 * Lists areas whose name matches a search term passed in as an extra. It uses the same list
 * endpoint as the area pickers but filters by name rather than by parent code. Rows show only the
 * name, and tapping one does nothing.
 */
package com.alnevia.app.ehome.country;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class CountrySearchResultListActivity extends BasePageListActivity<AreaBean> {

    public static final String KEY_SEARCH_COUNTRY_NAME = "key_search_country_name";

    private String searchCountryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchCountryName = AppUtils.getExtra(KEY_SEARCH_COUNTRY_NAME, String.class, getIntent());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_arrow;
    }

    @Override
    protected TypeToken getListType() {
        // Gson needs this captured generic type to parse the response body into a List<AreaBean>.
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
        // The term is sent as the name parameter. Example: a term of abc requests
        // list.do?name=abc.
        builder.addQueryParameter("name", searchCountryName);
    }

    @Override
    protected void convertItem(ViewHolder holder, AreaBean item) {
        holder.setText(R.id.title, item.getName());
    }

    @Override
    protected void onItemClicked(int position, AreaBean item) {
    }
}
