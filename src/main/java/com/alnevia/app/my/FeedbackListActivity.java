/*
 * Shows the user's feedback entries as a paged list, with the creation time as the title and the
 * content as the subtitle; no query parameters are added. The options menu's create item opens the
 * add-feedback screen. onResume refreshes the list, so an entry posted there appears on return.
 */
package com.alnevia.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class FeedbackListActivity extends BasePageListActivity<FeedbackBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fast scroll is enabled here, unlike the other list screens in this package, which turn
        // it off.
        mListView.getRefreshableView().setFastScrollEnabled(true);

    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/app/feedBack/list.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<FeedbackBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void convertItem(ViewHolder holder, FeedbackBean item) {
        holder.setText(R.id.title, item.getCreate_time());
        holder.setText(R.id.subtitle, item.getContent());
        // The arrow is hidden because tapping a row does nothing.
        holder.setVisible(R.id.right_arrow, false);
    }

    @Override
    protected void onItemClicked(int position, FeedbackBean item) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新数据
        onRefresh(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note_list, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Both handled items still fall through to the super call, whose result is what is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_note:
                Intent intent = new Intent(this,FeedAddbackActivity.class);
                startActivity(intent);
                break;
            // Being the last case, it needs no break; the home button closes this list.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
