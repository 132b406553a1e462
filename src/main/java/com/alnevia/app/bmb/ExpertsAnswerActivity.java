/*
 * Shows a paged list of expert records fetched over HTTP as JSON files, one file per page number.
 * onRefresh resets the page to zero on a pull from the top and calls loadData, which always builds
 * a GET for the current page and enqueues it with AnswerPageCallback. The callback parses the body
 * with Gson, advances currentPage, updates totalCount, pageSize and pageCount, and posts the raw
 * text to messageHandler with code 1, or code 0 on failure and -1 on a JSON syntax error. On the
 * handler's thread handleResponse parses the text again, replaces or extends the adapter's rows,
 * then calls handleData.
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

public class ExpertsAnswerActivity extends BaseListAdapterActivity<HttpExpertBean> {
	private boolean loadingMore;
	protected LoadingDialog loadingDialog;
	/**
	 * Zero-based index of the next page file to fetch; buildUrl reads it when a request is built
	 * and the callback increments it after each parsed page.
	 */
	int currentPage = 0;
	int pageSize = 20;
	int totalCount = 0;
	int pageCount = 0;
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
		// The launching intent must carry a Bundle extra named "bundle" holding "title";
		// getBundleExtra returns null without it and the next line would throw.
		Bundle b = getIntent().getBundleExtra("bundle");
		title = b.getString("title");
		setTitleText(title);
	}

	@Override
	protected void onRefresh(boolean reset) {
		// A reset restarts from page 0, and because reset is passed on as headerOrFooter, the
		// response later replaces the list instead of appending to it.
		if (reset) {
			currentPage = 0;
		}
		loadData(false, reset);
	}

	@Override
	protected void loadData(boolean isForce, boolean headerOrFooter) {
			requestPage(isForce, headerOrFooter);
	}


	private void requestPage(boolean isForce, boolean headerOrFooter) {
		// The URL is read at send time, so the page requested is whatever currentPage holds when
		// this runs.
		HttpUrl httpUrl = HttpUrl.parse(buildUrl()).newBuilder().build();
		Request.Builder builder = new Request.Builder();
		builder.url(httpUrl);
		Request request = builder.get().build();

		AnswerPageCallback<Parcelable> callback = new AnswerPageCallback<Parcelable>(headerOrFooter);
		callback.setForce(isForce);
		HttpClient.enqueue(request, callback);
	}

	/**
	 * Carries one request's headerOrFooter and force flags into the message bundle, so the handler
	 * knows whether to replace the rows, append to them, or first drop a redelivered page.
	 */
	private class AnswerPageCallback<T extends Parcelable> implements Callback {
		private boolean headerOrFooter;
		private boolean force;

		public void setForce(boolean force) {
			this.force = force;
		}

		public AnswerPageCallback(boolean headerOrFooter) {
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
			// A non-2xx status goes to onFailure with a null exception, so server errors and
			// network errors both reach the handler as code 0; an empty body returns without
			// posting anything.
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
						// Incremented before the message is posted, so by the time handleResponse
						// runs, currentPage already counts the page just received.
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
						// Ceiling division: total "41" with psize "20" gives 41 / 20 + 1 = 3
						// pages, while a missing total leaves totalCount 0 and 0 pages.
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
	 * Created with the activity, so handleMessage runs on the activity's thread, where views may
	 * be touched; each message first ends the pull-to-refresh animation and closes the loading
	 * dialog.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			mListView.onRefreshComplete();
			loadingDialog.dismiss();
			// Code 0 is a failed request, -1 a parse error carrying a text in "msg", and 1 a
			// parsed page in "data"; the error view appears only for header refreshes, so a failed
			// append keeps the rows already shown.
			switch (message.what) {
				case 0:
					Bundle loading0Data = message.getData();
					if (loading0Data.getBoolean("headerOrFooter")) {
						loadingMore = false;
						showErrorView();
					}
					ToastUtil.show(ExpertsAnswerActivity.this, R.string.server_exception);
					onRequestError(null);
					break;
				case -1:
					Bundle data = message.getData();
					if (data.getBoolean("headerOrFooter")) {
						loadingMore = false;
						showErrorView();
					}
					String msg = data.getString("msg");
					ToastUtil.show(ExpertsAnswerActivity.this, msg);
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
				default:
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
		// Parses the text again; a null inner data list ends the method without calling
		// handleData, while an empty list shows the empty view only on a header refresh.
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
					// With isForce, the rows for the page just received are removed before it is
					// appended: currentPage 3 and pageSize 20 give fromIndex 40 and toIndex 60,
					// clipped to the list size, and the sublist iterator removes those entries
					// from the list getData returns.
					if (isForce) {
						List<HttpExpertBean> list = mAdapter.getData();
						Log.e("dev", "mCurrentPage ===1111==" + currentPage);
						int fromIndex = (currentPage - 1) * pageSize;
						// Clamped at 0, so a currentPage of 0 or 1 starts at the first row.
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

	/**
	 * The page number is appended to the file name, so the first request after a reset fetches
	 * page file 0.
	 */
	protected String buildUrl() {
		String url = "";
		url = "http://data.example:8080/uploadfile/json/nongwei/zjlb/zjlb_p"+currentPage+".json";
		return url;
	}

	@Override
	protected void convertItem(ViewHolder holder, HttpExpertBean t) {
		// Only an XB of exactly "1" gives 男; any other value, including null, gives 女.
		String xb = "1".equals(t.getXB()) ? "男" : "女";
		// Fields are joined with tabs, and string concatenation prints a null field as the text
		// "null".
		holder.setText(R.id.title, t.getXM()+"\t"+xb+"\t\t"+t.getZW()+"\t"+t.getZY());
		holder.setText(R.id.subtitle, t.getSCLY());
		holder.setText(R.id.subtime, t.getE_mail()+"\t"+t.getLXDH());
	}

	@Override
	protected void onItemClicked(int position, HttpExpertBean t) {
		// 点击条目无操作
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.subtitle_mult_arrow;
	}

}
