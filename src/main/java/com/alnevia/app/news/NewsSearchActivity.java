/*
 * Searches news by the typed keyword and shows the one page of results. A search starts from the
 * keyboard's search action, a pull-down refresh or the base class's loadData, and all three go
 * through search(). search() shows a loading dialog and calls NewsApi.searchNews. Its callback
 * replaces the contents of newsList, the list instance the adapter holds, then picks the list,
 * empty or error view.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseListActivity;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索: 在输入框按搜索键后按标题搜索新闻(NewsApi.searchNews)，点击结果打开新闻
 */
public class NewsSearchActivity extends BaseListActivity<NewsBean> {

    private ClearableEditText searchWord;
    private NewsListAdapter2 newsAdapter;
    private List<NewsBean> newsList = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.title_news_search);
        loadingDialog = LoadingDialog.create(this);
        searchWord = (ClearableEditText) findViewById(R.id.search_word);
        searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_search_listview_layout;
    }

    @Override
    protected BaseAdapter createAdapter() {
        newsAdapter = new NewsListAdapter2(this);
        newsAdapter.setItems(newsList);
        return newsAdapter;
    }

    /** 关键字为空时只提示；否则搜索并用结果替换列表 */
    private void search() {
        // Trimmed, so a keyword made only of spaces counts as empty.
        String key = searchWord.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            // The pull indicator is stopped here as well, since a pull-down can reach search with
            // an empty box.
            mListView.onRefreshComplete();
            ToastUtil.show(this, R.string.title_114_query_content);
            return;
        }
        loadingDialog.show();
        // success false means the request failed; a null result with success true is treated as no
        // matches.
        NewsApi.searchNews(key, new HttpCallback<List<NewsBean>>() {
            @Override
            public void onResult(List<NewsBean> result, boolean success) {
                // Both the dialog and the pull indicator end before any branch, so neither is left
                // showing after any outcome.
                loadingDialog.dismiss();
                mListView.onRefreshComplete();
                if (!success) {
                    // On failure newsList is left as it was.
                    showErrorView();
                    ToastUtil.show(NewsSearchActivity.this, R.string.server_exception);
                    return;
                }
                // Replaced rather than appended, because each search is a fresh result set.
                newsList.clear();
                if (result != null) {
                    newsList.addAll(result);
                }
                newsAdapter.notifyDataSetChanged();
                if (newsList.isEmpty()) {
                    showEmptyView();
                } else {
                    showListView();
                }
            }
        });
    }

    @Override
    protected void onItemClicked(int position, NewsBean item) {
        AppUtils.openNewsByOrigin(this, item);
    }

    /** 下拉刷新重新搜索当前关键字；搜索结果只有一页，上拉没有更多 */
    @Override
    protected void onRefresh(boolean headerOrFooter) {
        if (headerOrFooter) {
            search();
        } else {
            // Pull-up only stops the indicator.
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void loadData(boolean loadFromCache, boolean refresh) {
        // Whatever the cache and refresh flags are, a base-class load becomes a search; with an
        // empty box that ends in the hint toast.
        search();
    }
}
