package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.util.ToastUtil;

/**
 * The saved records of one category (extras title, type, org_id), one title per row. A long
 * press offers to delete the record; it leaves the list when the server confirms.
 */
public abstract class JfRecordHistoryListActivity<T> extends BasePageListActivity<T> {
    protected String mTitle;
    protected String mType;
    protected String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mTitle = AppUtils.getExtra("title", String.class, getIntent());
        mType = AppUtils.getExtra("type", String.class, getIntent());
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleText(mTitle);
        }
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
    }

    /** Reloads on every return, so a record edited in the opened screens shows its new title. */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_arrow;
    }

    /** Sends the delete of one record; the callback gets the server's reply. */
    protected abstract void deleteRecord(T item, HttpCallback callback);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_delete_news, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ItemListAdapter itemAdapter = (ItemListAdapter) adapter;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // List positions run one ahead of adapter positions because of the refresh header.
        final T record = (T) adapter.getItem(info.position - 1);
        loadingDialog.show();
        deleteRecord(record, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean isSuccess) {
                loadingDialog.dismiss();
                if (isSuccess && result != null && result.getResult() == 1) {
                    ToastUtil.show(JfRecordHistoryListActivity.this, R.string.delete_succeed);
                    itemAdapter.remove(record);
                    itemAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(JfRecordHistoryListActivity.this, R.string.delete_failed);
                }
            }
        });
        return true;
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
