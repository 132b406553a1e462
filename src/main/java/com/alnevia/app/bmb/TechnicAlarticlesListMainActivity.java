/*
 * Lists technical articles by overriding the hooks of BasePageListActivity: the JSON element type,
 * the row layout, how a row is filled, what a tap does and the list URL. Tapping a row opens the
 * article page for its id in WebViewShowActivity, and the search menu item opens
 * TechArticSearchActivity.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class TechnicAlarticlesListMainActivity extends BasePageListActivity<TechnicAlarticlesListBean> {

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<TechnicAlarticlesListBean> type at
        // runtime, which Gson needs in order to build the element list.
        return new TypeToken<List<TechnicAlarticlesListBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, TechnicAlarticlesListBean data) {
        holder.setText(R.id.title, data.getName());
        holder.setText(R.id.subtitle, data.getPublished_time());
    }

    @Override
    protected void onItemClicked(int i, TechnicAlarticlesListBean bean) {
        String url = "http://app.portal.example:8080/portal/techInfoFreemarker/techInfo.do?search_key=" + bean.getId();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getString(R.string.bmb_jswz));
        AppUtils.openActivity(this, WebViewShowActivity.class, bundle);
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/techInfoManager/list.do";
    }

    /**
     * Left empty, so this screen adds no handling of its own for a failed request.
     */
    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    /**
     * No query parameters are added here.
     */
    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.action_search) {
            AppUtils.openActivity(this, TechArticSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
