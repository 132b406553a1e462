/*
 * Lists the user's saved news items page by page, relying on BasePageListFragment for the request,
 * parsing and paging. Each page arrives in onPageData, which replaces or extends newsList and
 * hands the result to a NewsListAdapter2; tapping a row opens that news item through
 * AppUtils.openNewsByOrigin.
 */
package com.alnevia.app.my_message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListAdapter2;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 *
 * 我的收藏
 */
public class MyCollectionFragment extends BasePageListFragment<NewsBean> {
	private List<NewsBean> newsList=new ArrayList<NewsBean>();
    private NewsListAdapter2 adapter18;
	@Override
	protected String getUrl() {
		// Endpoint the base class requests for the saved-items list.
		return "http://api.example:8080/service/mycollection/list.do";
	}
	@Override
	protected TypeToken getListType() {
		// The anonymous subclass keeps List<NewsBean> as its generic type, so Gson can parse each
		// page into NewsBean objects.
		return new TypeToken<List<NewsBean>>(){};
	}
	@Override
	protected int getItemLayout() {
		return 0;
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		// The adapter is kept in adapter18 because onPageData and onItemClick use it directly.
		adapter18 = new NewsListAdapter2(getActivity());
		return adapter18;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.news_listview_layout;
	}

	@Override
	protected void convertItem(ViewHolder view, NewsBean item) {
	}
	@Override
	public void onPageData(boolean isRefresh,List<NewsBean> list,
			 String rawStr) {
		super.onPageData(isRefresh, list, rawStr);
		// A refresh replaces the kept list with the received one; a later page is appended to it,
		// so the adapter always gets everything loaded since the last refresh.
		if(isRefresh){
			this.newsList=list;
		}else{
			this.newsList.addAll(list);
		}
		adapter18.setItems(newsList);
		adapter18.notifyDataSetChanged();
	}
	@Override
	protected void addParams(HttpUrl.Builder builder) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is treated as one ahead of the adapter index, so a tap on position 1 opens
		// item 0.
		NewsBean newsBean = adapter18.getItemBean(position-1);
		AppUtils.openNewsByOrigin(getActivity(), newsBean);
	}
    
	/**
	 * 请求失败时回调
	 */
	@Override
	protected void onRequestFailed(Throwable e) {
	}
}
