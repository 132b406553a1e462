/*
 * Shows the departments for one item chosen on an earlier screen and passed in the "bean" extra,
 * with the list's pull gestures turned off. The item's id goes out as the item_id query parameter
 * on a fixed endpoint. Each parsed page reaches handleData, which switches between the list and
 * empty views and loads AnetNextListAdapter.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class AnetNextDetailListActivity extends BasePageListActivity<AnetNextListBean>{

	private AnetNextListAdapter adapter5;
	private List<AnetNextListBean> dataList=new ArrayList<AnetNextListBean>();

	private AneListBean bean;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bean is dereferenced on the next line, so the intent must carry a "bean" extra that
		// resolves to a non-null AneListBean.
		bean= AppUtils.getExtra("bean",AneListBean.class,getIntent());
		itemId=bean.getItem_id();
		setTitleText(bean.getItem_name());
		ListView listView=mListView.getRefreshableView();
		listView.setDividerHeight(5);
		// With the pull gestures disabled, the user cannot start a reload or load-more from this
		// list.
		mListView.setMode(IPullToRefresh.Mode.DISABLED);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ebusiness_listview_layout;
	}

	@Override
	protected TypeToken getListType() {
		return new TypeToken<List<AnetNextListBean>>(){};
	}

	@Override
	protected void convertItem(ViewHolder holder, AnetNextListBean item) {

	}

	@Override
	protected BaseAdapter createAdapter() {
		adapter5 = new AnetNextListAdapter(this);
		return adapter5;
	}

	@Override
	public void handleData(boolean clear, List<AnetNextListBean> data, String jsonData) {
		super.handleData(clear,data,jsonData);
		// A refresh with null or empty data clears the adapter and shows the empty view; any other
		// result shows the list, and null data leaves the items unchanged.
		if (clear){
			if (data!= null && data.size()>0){
				showListView();
			}else{
				((AnetNextListAdapter)adapter).clearItems();
				((AnetNextListAdapter)adapter).notifyDataSetChanged();
				showEmptyView();
			}
		}else{
			showListView();
		}
		if (data != null){
			adapter5.setItems(data);
		}
		adapter5.notifyDataSetChanged();
	}

	@Override
	protected void onRequestFailed(Throwable t) {

	}

	@Override
	protected void addParams(HttpUrl.Builder builder) {
		// itemId is the value taken from the bean in onCreate, so each request is limited to that
		// one item.
		builder.addQueryParameter("item_id",itemId).build();
	}

	@Override
	protected void onItemClicked(int position, AnetNextListBean bean) {

	}

	@Override
	protected int getItemLayoutId() {
		return 0;
	}

	@Override
	protected String getUrl() {
		return "http://app.portal.example:8080/portal/yzwDept/list.do";
	}

}
