/*
 * Shows a paged list of expert records loaded as per-page JSON files and opens a web page for the
 * tapped row. loadData sends a GET for currentPage only while it is below pageCount; otherwise it
 * posts a -1 message that ends the refresh and shows a toast. ListPageCallback parses each
 * response, advances currentPage, recomputes pageCount from total and psize, and passes the raw
 * text to messageHandler, whose handleResponse replaces or extends the adapter on the activity's
 * thread. A reset sets currentPage to 0 and pageCount to 1, so the first page can be requested
 * again.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.base.BaseListAdapterActivity;
import com.alnevia.base.http.HttpClient;
import com.alnevia.common.adapter.ListDataAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ExpertsListActivity extends BaseListAdapterActivity<HttpExpertBean> {
	private boolean loadingMore;
	protected LoadingDialog loadingDialog;
	int currentPage = 0;
	int pageSize = 20;
	int totalCount = 0;
	/**
	 * Starts at 1 so that the first loadData, with currentPage 0, passes the page check before any
	 * total is known.
	 */
	int pageCount = 1;
	String title ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = mListView.getRefreshableView();
		listView.setFastScrollEnabled(true);
		// 显示加载...
		mListView.setRefreshing(true);

		// 加载进度框
		loadingDialog = LoadingDialog.create(this);
		// The launching intent must carry a Bundle extra named "bundle" with a "title" entry;
		// getBundleExtra returns null without it and the next line would throw.
		Bundle b = getIntent().getBundleExtra("bundle");
		title = b.getString("title");
		setTitleText(title);
	}

	@Override
	protected void onRefresh(boolean reset) {
		if (reset) {
			currentPage = 0;
			// pageCount goes back to 1 as well, because it alone decides whether loadData may
			// send; a previous response with total 0 leaves it at 0 and page 0 would be refused.
			pageCount = 1;
		}
		loadData(false, reset);
	}

	@Override
	protected void loadData(boolean isForce, boolean headerOrFooter) {
		// 还有未加载的页则请求网络
		if (currentPage < pageCount) {
			requestPage(isForce, headerOrFooter);
		}  else {
			// With pageCount 3, pages 0, 1 and 2 are fetched and this branch runs once currentPage
			// reaches 3; the message still closes the refresh animation and dialog, and
			// headerOrFooter false keeps the rows and skips the error view.
			Message message = messageHandler.obtainMessage(-1);
			Bundle data = new Bundle();
			data.putBoolean("isForce", false);
			data.putBoolean("headerOrFooter", false);
			data.putString("msg", "已经全部加载！");
			message.setData(data);
			messageHandler.sendMessage(message);
		}
	}


	private void requestPage(boolean isForce, boolean headerOrFooter) {
		// The page requested is whatever currentPage holds at send time.
		HttpUrl httpUrl = HttpUrl.parse(buildUrl()).newBuilder().build();
		Request.Builder builder = new Request.Builder();
		builder.url(httpUrl);
		Request request = builder.get().build();

		ListPageCallback<Parcelable> callback = new ListPageCallback<Parcelable>(headerOrFooter);
		callback.setForce(isForce);
		HttpClient.enqueue(request, callback);
	}

	/**
	 * Carries one request's headerOrFooter and force flags into the handler message, so the
	 * response is applied as a replacement, an append or a redelivered page.
	 */
	private class ListPageCallback<T extends Parcelable> implements Callback {
		private boolean headerOrFooter;
		private boolean force;

		public void setForce(boolean force) {
			this.force = force;
		}

		public ListPageCallback(boolean headerOrFooter) {
			this.headerOrFooter = headerOrFooter;
		}

		@Override
		public void onFailure(Call call, IOException e) {
			Message message = messageHandler.obtainMessage(0);
			Bundle data = new Bundle();
			data.putBoolean("headerOrFooter", headerOrFooter);
			message.setData(data);
			messageHandler.sendMessage(message);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// A non-2xx status goes to onFailure with a null exception and arrives as code 0; an
			// empty body returns without posting any message.
			if (response.isSuccessful()) {
				String result = response.body().string();
				if (TextUtils.isEmpty(result)) {
					return;
				}
				try {
					try {
						// 解析
						HttpResultBean<HttpExpertBean> bean =
								AppUtils.gson.fromJson(result, new TypeToken<HttpResultBean<HttpExpertBean>>(){}.getType());
						if (bean == null) {
							return;
						}
						// Incremented before the message is posted, so handleResponse sees a count
						// that already includes the page just received, and the next loadData
						// compares that count against the new pageCount.
						currentPage++;
						// 总条数
						int total = 0;
						if (bean.getData().getTotal() != null && !"".equals(bean.getData().getTotal())) {
							total = Integer.valueOf(bean.getData().getTotal());
						}
						totalCount = total;
						if (bean.getData().getPsize() != null && !"".equals(bean.getData().getPsize())) {
							pageSize = Integer.valueOf(bean.getData().getPsize());
						}
						// Ceiling division. Example: total 45 with psize 20 gives 3 pages. A total
						// of 0 gives pageCount 0, after which loadPage refuses every request
						// until a reset.
						pageCount = totalCount % pageSize == 0 ?
								totalCount / pageSize : totalCount / pageSize + 1;

						Message message = messageHandler.obtainMessage(1);
						Bundle data = new Bundle();
						data.putString("data", result);
						data.putBoolean("isForce", force);
						data.putBoolean("headerOrFooter", headerOrFooter);
						message.setData(data);
						messageHandler.sendMessage(message);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						Message message = messageHandler.obtainMessage(-1);
						Bundle data = new Bundle();
						data.putString("data", result);
						data.putBoolean("isForce", force);
						data.putBoolean("headerOrFooter", headerOrFooter);
						data.putString("msg", "解析农委接口数据异常");
						message.setData(data);
						messageHandler.sendMessage(message);
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
				} finally {
				}
			} else {
				onFailure(call, null);
			}
		}
	}

	/**
	 * Built when the activity is created, so handleMessage runs on the activity's thread; each
	 * message ends the pull-to-refresh animation and closes the loading dialog before the code is
	 * examined.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			mListView.onRefreshComplete();
			loadingDialog.dismiss();
			// Code 0 is a failed request, 1 a parsed page, and -1 either a parse error from the
			// callback or the all-loaded notice from loadData; only header refreshes switch to the
			// error view.
			switch (message.what) {
				case 0:
					Bundle loading0Data = message.getData();
					if (loading0Data.getBoolean("headerOrFooter")) {
						loadingMore = false;
						showErrorView();
					}
					ToastUtil.show(ExpertsListActivity.this, R.string.server_exception);
					onRequestError(null);
					break;
				case -1:
					Bundle data = message.getData();
					if (data.getBoolean("headerOrFooter")) {
						loadingMore = false;
						showErrorView();
					}
					String msg = data.getString("msg");
					ToastUtil.show(ExpertsListActivity.this, msg);
					onRequestError(null);
					break;
				case 1:
					Bundle loadingData = message.getData();
					if (loadingData.getBoolean("headerOrFooter")) {
						loadingMore = false;
					}
					handleResponse(loadingData.getBoolean("isForce"), loadingData.getBoolean("headerOrFooter"),
							loadingData.getString("data"));
					break;
			}
			super.handleMessage(message);
		}
	};


	protected void onRequestError(Throwable exception) {
		// 供子类重写
	}

	/***
	 * 解析响应结果
	 * @param headerOrFooter
	 * @param result
	 */
	protected void handleResponse(boolean isForce, boolean headerOrFooter, String result) {
		if (headerOrFooter) {
			loadingMore = false;
		}
		// The response is parsed a second time here; a null inner list returns early without
		// handleData, and an empty one shows the empty view only when replacing.
		HttpResultBean<HttpExpertBean> bean = AppUtils.gson.fromJson(result,
				new TypeToken<HttpResultBean<HttpExpertBean>>() {
				}.getType());
		List<HttpExpertBean> datas = new ArrayList<>();
		if (bean == null) {
			datas = new ArrayList<>();
		} else {
			if (bean.getData().getData() == null) {
				// 没数据了
				return;
			}
			datas = bean.getData().getData();
		}

		if (datas == null || datas.size() == 0) {
			if (headerOrFooter) {
				showEmptyView();
			}
		} else {
			if (adapter instanceof ListDataAdapter<?>) {
				@SuppressWarnings("unchecked")
				ListDataAdapter<HttpExpertBean> mAdapter = (ListDataAdapter<HttpExpertBean>) adapter;
				if (headerOrFooter) {
					mAdapter.clear();
					mAdapter.addAll(datas);
					mAdapter.notifyDataSetChanged();
				} else {
					showListView();
					// With isForce, the redelivered page's old rows are cut first: currentPage 2
					// and pageSize 20 give indexes 20 to 40, clipped to the list size, removed
					// through the sublist from the list getData returns.
					if (isForce) {
						List<HttpExpertBean> list = mAdapter.getData();
						Log.e("dev", "mCurrentPage ===1111==" + currentPage);
						int fromIndex = (currentPage - 1) * pageSize;
						fromIndex = fromIndex > 0 ? fromIndex : 0;
						int toIndex = pageSize + fromIndex;
						toIndex = toIndex > list.size() ? list.size() : toIndex;
						List<HttpExpertBean> listData = list.subList(fromIndex,toIndex);
						Log.e("dev", "list ---- size : " + listData.size());
						Iterator<HttpExpertBean> it = listData.iterator();
						List<HttpExpertBean> l = new ArrayList<HttpExpertBean>();
						while (it.hasNext()) {
							it.next();
							it.remove();
						}
					}
					mAdapter.addAll(datas);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		handleData(headerOrFooter, datas, result);
	}

	/***
	 * 处理响应结果（保存到内存缓存、数据库等自行处理）
	 * @param headerOrFooter
	 * @param datas
	 * @param result
	 */
	public void handleData(boolean headerOrFooter, List<HttpExpertBean> datas, String result) {

	}

	protected String buildUrl() {
		String url = "";
		// The page number becomes part of the file name, so after a reset page file 0 is fetched
		// first.
		url = "http://data.example:8080/uploadfile/json/nongwei/zjlb/zjlb_p"+currentPage+".json";
		return url;
	}

	@Override
	protected void convertItem(ViewHolder holder, HttpExpertBean t) {
		// XB must be non-null here because it is trimmed before the compare; a padded " 1 " still
		// gives 男, and anything else gives 女.
		String xb = "1".equals(t.getXB().trim()) ? "男" : "女";
		// This screen puts ZC in the title line, ZY in the subtitle and SCLY in the third line,
		// with tabs between parts.
		holder.setText(R.id.title, t.getXM()+"\t"+xb+"\t\t"+t.getZC()+"\t");
		holder.setText(R.id.subtitle, t.getZY());
		holder.setText(R.id.subtime, t.getSCLY());
	}

	@Override
	protected void onItemClicked(int position, HttpExpertBean t) {
		// The detail page file name is built from the record's ID; that ID, the type tag "zjlb"
		// and XM as the title go into the Bundle that AppUtils.openActivity hands to
		// WebViewShowActivity.
		String url = "http://data.example:8080/uploadfile/json/nongwei/zjlb/html/zjlb_"+t.getID()+".html";
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("ID", t.getID());
		b.putString("type", "zjlb");
		b.putString("title", t.getXM());
		AppUtils.openActivity(this, WebViewShowActivity.class, b);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.subtitle_mult_arrow;
	}

}
