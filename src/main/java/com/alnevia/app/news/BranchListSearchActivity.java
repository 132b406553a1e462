/*
 * Lists organization branches page by page from a fixed portal endpoint, filtered by a parent id
 * and an organization name. The parent id comes from the intent, and the name comes from the
 * intent or the search box. The overrides supply BasePageListActivity with the layout, URL, list
 * type, row layout and query values. handleData switches between list and empty views and
 * dismisses a separate loading dialog. A tapped branch opens either a child branch list or an
 * insert screen, chosen by its leaf flag.
 */
package com.alnevia.app.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.branch.BranchListActivity;
import com.alnevia.app.branch.BranchListBean;
import com.alnevia.app.branch.MyBranchInsertActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class BranchListSearchActivity extends BasePageListActivity<BranchListBean> {

    @Bind(R.id.listview)
    PullToRefreshListView mListview;
    @Bind(R.id.no_data_ly)
    LinearLayout mNoDataLy;
    @Bind(R.id.get_data_error_ly)
    LinearLayout mGetDataErrorLy;
    @Bind(R.id.data_list_refresh_btn)
    Button mDataListRefreshBtn;

    private String parentId = "";
    @Bind(R.id.search_word)
    ClearableEditText mSearchWord;
    private LoadingDialog loadingDialog2;
    private String orgName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.news_search_listview_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so parentId and orgName are set before the
        // base class's creation runs.
        parentId = AppUtils.getExtra("pid", String.class, getIntent());
        orgName = AppUtils.getExtra("orgname", String.class, getIntent());
        Log.e("wjl", "orgname = " + orgName);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadingDialog2 = LoadingDialog.create(this);
        // A search action shows the dialog, replaces orgName with the typed text, which may be
        // empty, and reloads from the first page.
        mSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        loadingDialog2.show();
                        orgName = mSearchWord.getText().toString();
                        onRefresh(true);
                        return true;
                }
                return false;
            }
        });
        // The incoming organization name is used as the title only when it is non-empty.
        if (!TextUtils.isEmpty(orgName))
            setTitleText(orgName);
    }


    @Override
    public void handleData(boolean refresh, List<BranchListBean> data, String nextPage) {
        // The base class handles the page first, and then this class dismisses the dialog and sets
        // visibility.
        super.handleData(refresh, data, nextPage);
        loadingDialog2.dismiss();
        // A refresh with no rows clears the adapter so earlier results do not linger, then shows
        // the empty view. Loading a later page always shows the list.
        if (refresh) {
            if (data != null && data.size() > 0) {
                showListView();
            } else {
                ListAdapter adapter1 = (ListAdapter) adapter;
                adapter1.clear();
                adapter1.notifyDataSetChanged();
                showEmptyView();
            }
        } else {
            showListView();
        }
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        // Both pid and orgname go into every request's query string; an empty string is still sent
        // as an empty value.
        params
                .addQueryParameter("pid", parentId)
                .addQueryParameter("orgname", orgName)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the activity resumes, including right after it is
        // created.
        onRefresh(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, BranchListBean item) {
        // The dialog is also dismissed as each row is bound.
        loadingDialog2.dismiss();
        holder.setText(R.id.title, item.getOrgname());
        holder.setVisible(R.id.subtitle, false);
        holder.setImageResource(R.id.image, R.drawable.icon_gcd);
    }

    @Override
    protected void onItemClicked(int position, BranchListBean item) {
        Bundle bundle;
        // Leaf flag "1" opens another branch list with this item's org id as the new pid. Any
        // other value opens the insert screen with the whole bean passed as a serializable extra.
        if (item.getIsleaf().equals("1")) {
            bundle = new Bundle();
            bundle.putString("pid", item.getOrgid());
            bundle.putString("orgname", item.getOrgname());
            AppUtils.openActivity(this, BranchListActivity.class, bundle);
        } else {
            bundle = new Bundle();
            bundle.putSerializable("bean", item);
            AppUtils.openActivity(this, MyBranchInsertActivity.class, bundle);
        }
    }

    @Override
    protected void onRequestFailed(Throwable e) {
        // A failed request only dismisses the dialog here.
        loadingDialog2.dismiss();
    }

    @Override
    protected String getUrl() {
        return "http://app.partyportal.example:8080/portal/partBarchListManager/list.do";
    }


}
