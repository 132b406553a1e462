/*
 * Shows a paged list from one fixed endpoint, with rows drawn by AneListAdapter instead of the
 * empty convertItem hook. The base class builds the request from getUrl and getListType and passes
 * each parsed page to handleData, which picks the list or empty view and loads the adapter.
 */
package com.alnevia.app.bmb;

import android.widget.BaseAdapter;

import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class AnetListActivity extends BasePageListActivity<AneListBean>{

	private AneListAdapter adapter4;

	@Override
	protected TypeToken getListType() {
		return new TypeToken<List<AneListBean>>(){};
	}

	@Override
	protected void convertItem(ViewHolder holder, AneListBean item) {

	}

	@Override
	protected BaseAdapter createAdapter() {
		// Kept as a typed field so handleData can call setItems without casting.
		adapter4 = new AneListAdapter(this);
		return adapter4;
	}

	@Override
	public void handleData(boolean clear, List<AneListBean> data, String jsonData) {
		super.handleData(clear,data,jsonData);
		// A refresh with null or empty data clears the adapter and shows the empty view; every
		// other case shows the list.
		if (clear){
			if (data!= null && data.size()>0){
				showListView();
			}else{
				((AneListAdapter)adapter).clearItems();
				((AneListAdapter)adapter).notifyDataSetChanged();
				showEmptyView();
			}
		}else{
			showListView();
		}
		// Null data leaves the current items as they were, yet the adapter is still notified.
		if (data != null) {
			adapter4.setItems(data);
		}
		adapter4.notifyDataSetChanged();
	}

	@Override
	protected void onRequestFailed(Throwable t) {

	}

	@Override
	protected void addParams(HttpUrl.Builder builder) {

	}

	@Override
	protected void onItemClicked(int position, AneListBean bean) {

	}

	@Override
	protected int getItemLayoutId() {
		return 0;
	}

	@Override
	protected String getUrl() {
		// addParams adds nothing here, so every request uses this query string unchanged.
		String url="http://app.portal.example:8080/portal/yzwItem/list.do?service_id=2c9090b3560ae29801560ae6b2870003";
		return url;
	}

}
