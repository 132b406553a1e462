/*
 * Shows a vertical list of news items passed in the launching intent. When the save menu item is
 * tapped, it sends each item's content id, with its size from NewsSizeHelper, under the logged-in
 * user's name. onCreate reads the extras, gets the helper and user, then builds the list, so
 * submitRt depends on loadingDialog and sizeHelper being set by then. The server's reply ends in a
 * toast.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.NewsSizeHelper;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class UpdateNewsSizeActivity extends BaseActionbarActivity{
	LoadingDialog loadingDialog;
	String title;
	@Bind(R.id.recyle_top) RecyclerView rlv;
	private NewsSizeHelper sizeHelper;
	int flag;
	String userName;
	List<NewsBean> newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_news_size_layout);
		ButterKnife.bind(this);

		// Must run before setTitleText and setupList, which use title, flag and newsList.
		readIntentExtras();
		setTitleText(title);
		sizeHelper = NewsSizeHelper.getInstance(context);
		UserVo userVo = UserVo.getLoginUserInfo(this);
		// userName stays null when no user is logged in, and is then sent unchanged by submitRt.
		if (userVo != null) {
			userName = userVo.getUser_name();
		}
		setupList();
		setupPlaceholder();
	}

	protected void readIntentExtras() {
		title = getIntent().getStringExtra("title");
		// flag defaults to 1 when the intent has no "flag" extra, and is passed to the adapter as
		// is.
		flag = getIntent().getIntExtra("flag",1);
		// The "news" extra must hold a serialized List of NewsBean; if it is absent, newsList is
		// null.
		newsList = (List<NewsBean>) getIntent().getSerializableExtra("news");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setupPlaceholder() {
		
	}

	private void setupList() {
		loadingDialog = LoadingDialog.create(this);
		NewsSizeAdapter adapter = new NewsSizeAdapter(newsList, flag, this);
		
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        
        rlv.setLayoutManager(layoutManager);
		// 添加分割线
        rlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rlv.setAdapter(adapter);
	

	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.save) {
			submitRt();
		}

		return super.onOptionsItemSelected(item);
	}

	
	public void submitRt(){
		loadingDialog.show();
		SubmitSizeRequest request = new SubmitSizeRequest();
		request.setUserName(userName);

		List<NewsSizeItem> data = new ArrayList<>();
		// A null or empty list still submits a request, just with no items.
		if(newsList!=null&&newsList.size()>0){
			for (NewsBean item: newsList) {
				NewsSizeItem na = new NewsSizeItem();
				na.setContentId(item.getContent_id());
				// Each size is read from the helper by content id at submit time, not taken from
				// the NewsBean.
				na.setSize(sizeHelper.getSize(item.getContent_id()));
				data.add(na);
			}
		}
		request.setItems(data);
		SizeSubmitApi.submitSize(request, new HttpCallback<HttpBaseBean>() {
			@Override
			public void onResult(HttpBaseBean result, boolean isSuccess) {
				// The dialog is dismissed before either toast, so it closes on failure too.
				loadingDialog.dismiss();
				if(isSuccess){
					ToastUtil.show(UpdateNewsSizeActivity.this, result.getMessage());
				} else {
					ToastUtil.show(UpdateNewsSizeActivity.this, "网络异常，请检查网络");
				}
			}
		});
	}
}
