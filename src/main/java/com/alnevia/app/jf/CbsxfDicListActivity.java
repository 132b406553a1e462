/*
 * Shows a paged list of entries from one dictionary and hands the tapped entry to whoever listens
 * on the event bus. The base list activity does the loading and paging. This class supplies the
 * endpoint, the dictid filter, the Gson list type and the row layout, and binds each entry's item
 * text to the row title.
 */
package com.alnevia.app.jf;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class CbsxfDicListActivity extends BasePageListActivity<Dicbean> {
    private String title;
    private String dictId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = AppUtils.getExtra("title", String.class, getIntent());
        // Read once at creation; addParams sends it as dictid on every request.
        dictId = AppUtils.getExtra("key_dic_id", String.class, getIntent());
        setTitleText(title);



    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<Dicbean>>(){};
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("dictid",dictId);
    }

    @Override
    protected void convertItem(ViewHolder holder, Dicbean item) {
        holder.setText(R.id.title,item.getItem());
    }

    @Override
    protected void onItemClicked(int position, Dicbean item) {

        // Subscribers receive the Dicbean itself, and then the screen closes.
        EventBus.getInstance().post(item);
        finish();
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/provincialAccount/dictionaryList.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_arrow;
    }
}
