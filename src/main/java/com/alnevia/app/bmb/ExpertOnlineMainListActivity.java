/*
 * Paged list of expert questions and answers built on BasePageListActivity, which it feeds with
 * the URL, row layout, Gson list type and row binding. Each onResume refreshes the list, so a
 * question added in ExpertOnlineAddActivity appears on return. The menu opens the search screen or
 * the add form.
 */
package com.alnevia.app.bmb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class ExpertOnlineMainListActivity extends BasePageListActivity<ExpertOnlineBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDividerHeight takes pixels, so rows are separated by 5 px.
        mListView.getRefreshableView().setDividerHeight(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        onRefresh(true);
    }
    @Override
    protected TypeToken getListType() {
        // The anonymous TypeToken subclass keeps the generic type List<ExpertOnlineBean> at
        // runtime so the response can be parsed into beans.
        return new TypeToken<List<ExpertOnlineBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, ExpertOnlineBean bean) {
        holder.setText(R.id.question_tv, bean.getQuestion());
        // Asker name and question time are joined by four spaces.
        holder.setText(R.id.question_time, bean.getQ_user_name() + "    " + bean.getQ_time());
        holder.setText(R.id.answer_tv, bean.getAnswer());
        holder.setText(R.id.anser_time, bean.getA_time());
        // The answer time is shown only when an answer exists; unanswered questions leave that
        // line hidden.
        holder.setVisible(R.id.anser_time, !TextUtils.isEmpty(bean.getAnswer()));
    }

    @Override
    protected void onItemClicked(int position, ExpertOnlineBean bean) {

    }

    @Override
    protected void onRequestFailed(Throwable reason) {

    }

    /**
     * No extra parameters here; ExpertOnlineResultActivity overrides this to add the question
     * filter.
     */
    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/expertOnline/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_expert_online_list_item;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Both menus are inflated into the same action bar, so search and create appear together.
        getMenuInflater().inflate(R.menu.menu_note_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                AppUtils.openActivity(this, ExpertOnlineSearchActivity.class);
                break;
            case R.id.create_note:
                startActivity(new Intent(ExpertOnlineMainListActivity.this, ExpertOnlineAddActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Every case only breaks, so the base class still sees the item after it is handled here.
        return super.onOptionsItemSelected(item);
    }
}
