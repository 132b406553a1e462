/*
 * Shows the categories of the useful-number directory as a paged list. Each row shows only the
 * category name. A tap passes the whole category bean to OneOneFourTelActivity, which lists the
 * numbers in that category. The search menu item opens Query114ListActivity for free-text lookup.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class OneOneFourListActivity extends BasePageListActivity<TypeListBean>{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭快速滚动条
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected TypeToken getListType() {
        // An anonymous subclass so that Gson can read the element type TypeListBean at runtime
        // when it parses a page.
        return new TypeToken<List<TypeListBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, TypeListBean item) {
        holder.setText(R.id.title, item.getType());
        // The shared subtitle_arrow layout has a second line that categories don't use, so it is
        // hidden instead of left empty.
        holder.setVisible(R.id.subtitle,false);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/service/userfulNumber/listType.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
    }


    @Override
    protected void onItemClicked(int position, TypeListBean item) {
        Bundle bundle=new Bundle();
        // Passed as a Serializable, so OneOneFourTelActivity can read it back with
        // AppUtils.getExtra under the same "bean" key.
        bundle.putSerializable("bean",item);
        AppUtils.openActivity(this,OneOneFourTelActivity.class,bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search action is handled here; any other item, such as a home or up button,
        // falls through to the base class.
        if (item.getItemId()==R.id.action_search){
            AppUtils.openActivity(this,Query114ListActivity.class);
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 请求失败是回调
     */
    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
