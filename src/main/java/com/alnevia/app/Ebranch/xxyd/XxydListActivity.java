/*
 * Shows a paged list of one organisation's articles by filling in BasePageListActivity's hooks:
 * request URL, item layout, Gson list type and the orgid query parameter. Tapping an item opens
 * its details page. The create menu is inflated only for members of the same organisation. A long
 * press opens a context menu whose delete option is inflated only for articles the logged-in user
 * wrote. A successful delete removes the item from the adapter without reloading the list.
 */
package com.alnevia.app.Ebranch.xxyd;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alnevia.app.R;
import com.alnevia.app.ehome.NewsApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class XxydListActivity extends BasePageListActivity<XxydBean> {

    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // orgId is set before super.onCreate, so it is already available to any hook the base
        // class calls during its own onCreate, such as addParams.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());

        super.onCreate(savedInstanceState);

        // Registers this activity as the context menu creator for the inner list view, which makes
        // long presses reach onCreateContextMenu.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
    }

    @Override
    protected String getUrl() {
        return "http://app.demoapp.example:8080/demoapp/orgArticle/getArticleNewsList.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<XxydBean> type at runtime, so Gson can
        // parse the response into beans.
        return new TypeToken<List<XxydBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, XxydBean bean) {

        ImageView imageView = (ImageView) holder.getView(R.id.news_image);
        // The item image is always hidden; only the title, author and release date are shown.
        imageView.setVisibility(View.GONE);

        holder.setText(R.id.news_title, bean.getTitle());
        holder.setText(R.id.news_origin, bean.getAuthor());
        holder.setText(R.id.news_time, bean.getRelease_date());
    }

    @Override
    protected void onItemClicked(int position, XxydBean bean) {
        Intent intent = new Intent(this, XxydDetailsShowActivity.class);
        intent.putExtra("bean",bean);
        startActivity(intent);
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (UserUtils.isSameOrg(UserVo.getLoginUserInfo(this), this.orgId)) {//必须为本党组成员
            getMenuInflater().inflate(R.menu.menu_news_create, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.create) {//开始编辑
            // Opens the editor with an empty bundle, so it receives no bean and starts a new
            // article.
            AppUtils.openActivity(this, XxydCreateActivity.class, new Bundle());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The code treats list positions as one higher than adapter indexes, so position 1 maps to
        // item 0.
        XxydBean bean = (XxydBean) this.adapter.getItem(info.position - 1);

        // The author check compares user ids without regard to case; other users get no delete
        // entry in the menu.
        if (bean.getUser_id().equalsIgnoreCase(UserVo.getLoginUserInfo(this).getUser_id())) {
            getMenuInflater().inflate(R.menu.menu_delete_news, menu);
        }

        super.onCreateContextMenu(menu, v, info);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        final ItemListAdapter adapter = (ItemListAdapter) this.adapter;
        final XxydBean selected = (XxydBean) this.adapter.getItem(info.position - 1);

        // The author check is repeated when the item is selected, and only the author's request is
        // sent.
        if (selected.getUser_id().equalsIgnoreCase(UserVo.getLoginUserInfo(this).getUser_id())) {
            //只有当前帖子的发布者才有删除权限
            loadingDialog.show();

            NewsApi.deleteArticle(selected.getContent_id(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean result, boolean netSuccess) {

                    loadingDialog.dismiss();
                    // Only a result value of 1 removes the item and refreshes the list; any other
                    // outcome leaves the list unchanged and shows no message.
                    if (netSuccess && result != null) {
                        //更新列表
                        if (result.getResult() == 1) {
                            adapter.remove(selected);
                            //更新界面
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }

        return super.onContextItemSelected(item);

    }
}
