/*
 * Lists price bulletins from a paged service, one row per bulletin with its name and published
 * time. The base class does the fetching; this class supplies the layout, the Gson list type, the
 * URL and the row binding. A tap opens the bulletin's page in TBSWebViewShowActivity, and the
 * search menu leads through PriceSearchActivity to PriceSearchResultActivity. That subclass reuses
 * everything here and only adds a name filter.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class PriceListActivity extends BasePageListActivity<PriceBean> {
	@Override
	protected int getItemLayoutId() {
		return R.layout.subtitle_arrow;
	}

	@Override
	protected TypeToken getListType() {
		// The anonymous subclass keeps List<PriceBean> at runtime so Gson can read the element
		// type when it parses a page.
		return new TypeToken<List<PriceBean>>() {};
	}

	@Override
	protected void convertItem(ViewHolder holder, PriceBean item) {
		holder.setText(R.id.title, item.getName());
		// The published time is shown in full here, unlike the weather list, which cuts it to 10
		// characters.
		holder.setText(R.id.subtitle, "发布时间："+item.getPublished_time());
	}

	@Override
	protected String getUrl() {
		return "http://app.example:8080/service/priceManager/list.do";
	}

	/**
	 * Empty on purpose as an extension point: PriceSearchResultActivity calls super and then adds
	 * its name parameter.
	 */
	@Override
	protected void addParams(HttpUrl.Builder builder) {

	}

	@Override
	protected void onItemClicked(int position, PriceBean item) {
		Bundle params = new Bundle();
		params.putString("title", item.getName());
		// The page is opened through the provincial news info endpoint with the price id as
		// search_key, and the web view title is the bulletin name.
		params.putString("url", "http://app.example:8080/service/provincialNews/newsInfo.do?search_key=" + item.getId());
		AppUtils.openActivity(this, TBSWebViewShowActivity.class, params);
	}

	/**
	 *
	 * 请求失败是回调
	 */
	@Override
	protected void onRequestFailed(Throwable e) {

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// PriceSearchResultActivity inherits this menu, so a search can also be started again from
		// a result screen.
		if (item.getItemId() == R.id.action_search) {
			AppUtils.openActivity(this, PriceSearchActivity.class);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}
}
