/*
 * Lists the user's news browsing history page by page, relying on BasePageListFragment for the
 * request, parsing and paging. Pages reach onPageData, which replaces or grows historyList and
 * passes it to a HistoryAdapter; tapping a row opens that news item through AppUtils.openNews.
 */
package com.alnevia.app.my_message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.ehome.HistoryAdapter;
import com.alnevia.app.ehome.MYHistoryBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 
 * 我的浏览历史新闻
 */
public class MyHistoryFragment extends BasePageListFragment<MYHistoryBean> {
	private List<MYHistoryBean> historyList=new ArrayList<MYHistoryBean>();
    private HistoryAdapter adapter19;
	@Override
	protected String getUrl() {
		// Endpoint the base class requests for history entries.
		return "http://api.example:8080/service/newHistory/list.do";
	}
	@Override
	protected TypeToken getListType() {
		// The anonymous TypeToken subclass carries List<MYHistoryBean>, so Gson parses each page
		// into history entries.
		return new TypeToken<List<MYHistoryBean>>(){};
	}
	@Override
	protected int getItemLayout() {
		return 0;
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		// Kept in adapter19 because onPageData and onItemClick use it directly.
		adapter19 = new HistoryAdapter(getActivity());
		return adapter19;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.news_listview_layout;
	}

	@Override
	protected void convertItem(ViewHolder view, MYHistoryBean item) {
	}
	@Override
	public void onPageData(boolean isRefresh,List<MYHistoryBean> list,
			 String rawStr) {
		super.onPageData(isRefresh, list, rawStr);
		// On refresh the received list replaces historyList; on a later page it is appended, so
		// the adapter shows every entry loaded since the last refresh.
		if(isRefresh){
			this.historyList=list;
		}else{
			this.historyList.addAll(list);
		}
		adapter19.setItems(historyList);
		adapter19.notifyDataSetChanged();
	}
	@Override
	protected void addParams(HttpUrl.Builder builder) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is treated as one ahead of the adapter index: position 3 reads entry 2.
		MYHistoryBean newsBean = adapter19.getHistoryBean(position-1);
		AppUtils.openNews(getActivity(), newsBean);
	}
    
	/**
	 * 请求失败时回调
	 */
	@Override
	protected void onRequestFailed(Throwable e) {
	}
}
