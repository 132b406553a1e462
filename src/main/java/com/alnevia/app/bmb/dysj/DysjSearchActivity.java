/*
 * Searches products by keyword and lists the matches in a DysjAdapter with order numbers shown.
 * Pressing the keyboard's search action calls searchProducts, which shows a loading dialog and
 * asks EndorsementListRequest for results. The callback closes the dialog, switches between the
 * list and the empty view, and replaces the adapter's items. Tapping a row opens its link in a web
 * view.
 */
package com.alnevia.app.bmb.dysj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.bmb.EndorsementListRequest;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class DysjSearchActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.search_word)
    ClearableEditText mSearchWord;
    @Bind(R.id.data_list_refresh_btn)
    Button mDataListRefreshBtn;
    @Bind(R.id.listview)
    PullToRefreshListView mListview;
    @Bind(R.id.get_data_error_ly)
    LinearLayout mGetDataErrorLy;
    @Bind(R.id.no_data_ly)
    LinearLayout mNoDataLy;
    private DysjAdapter adapter;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dysj_search_listview_layout);
        ButterKnife.bind(this);
        progressDialog = LoadingDialog.create(this);
        adapter = new DysjAdapter(this);
        adapter.setShowIndex(true);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
        mSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchProducts() {
        String word = mSearchWord.getText().toString();
        // An empty query returns before the dialog is shown.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        progressDialog.show();
        EndorsementListRequest.searchEndorsements(word, new HttpCallback<List<DysjListBean>>() {
            @Override
            public void onResult(List<DysjListBean> bean, boolean isSuccess) {
                // The dialog is dismissed first so it closes whatever the outcome.
                progressDialog.dismiss();
                // On failure or a null list the previous results and view state stay as they were.
                if (!isSuccess || bean == null) {
                    return;
                }
                // An empty list shows the empty view but is still set on the adapter, clearing old
                // rows.
                if (bean.size() == 0) {
                    showEmptyView();
                } else {
                    showDataList();
                }
                adapter.setItems(bean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Hides both the empty and error layouts so only the list is visible.
     */
    protected void showDataList() {
        mNoDataLy.setVisibility(View.GONE);
        mGetDataErrorLy.setVisibility(View.GONE);
        mListview.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        mNoDataLy.setVisibility(View.VISIBLE);
        mGetDataErrorLy.setVisibility(View.GONE);
        mListview.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the pull-to-refresh header rows, so those are subtracted: with one
        // header, position 1 maps to item 0.
        DysjListBean bean = adapter.getBean(position - ((ListView) parent).getHeaderViewsCount());
        RouterTBSWebViewShowActivity.launch(bean.getTitle(), bean.getLink());
    }
}
