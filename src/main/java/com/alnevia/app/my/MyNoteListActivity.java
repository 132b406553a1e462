/*
 * Lists the user's memo notes as a paged list with a custom screen layout. A tap opens the update
 * screen with the note passed as a Serializable. A long press shows a context menu whose delete
 * item sends a GET request with the note's id. A successful delete refreshes the list, and
 * onResume refreshes it as well, so notes created or edited elsewhere appear on return. The
 * options menu opens the note-creation screen.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.app.R;
import com.alnevia.app.ehome.NoteBean;
import com.alnevia.app.ehome.NoteCreateActivity;
import com.alnevia.app.ehome.NoteUpdateActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Request;

public class MyNoteListActivity extends BasePageListActivity<NoteBean> {
    /**
     * Created in onCreate; deleteCallback dismisses it on both success and failure.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = LoadingDialog.create(this);
        // Registers this activity as the context-menu creator for the list rows, so a long press
        // reaches onCreateContextMenu below.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.note_item_arrow;
    }

    /**
     * Replaces the base class's screen layout with the note-specific one.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.note_listview_layout;
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/app/memorandum/list.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NoteBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void convertItem(ViewHolder holder, NoteBean item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.subtitle, item.getSystem_date());
    }

    @Override
    protected void onItemClicked(int position, NoteBean item) {
        Bundle bundle = new Bundle();
        // NoteUpdateActivity receives the whole note under the key "bean".
        bundle.putSerializable("bean", item);
        AppUtils.openActivity(this, NoteUpdateActivity.class, bundle);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // Every row offers the same delete menu, whatever its position.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The list position is turned into an adapter index by subtracting one, so the row at
        // position 1 deletes adapter item 0; this relies on one row ahead of the items in the
        // list.
        int position = info.position;
        int id = item.getItemId();
        if (id == R.id.delete) {
            postDelete(position - 1);
        }
        // Returns true for any context item, so the event is always treated as handled here.
        return true;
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
        // Returns true directly so the menu is shown, without calling the base method.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.create_note){
            AppUtils.openActivity(this, NoteCreateActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private JsonCallback<HttpBaseBean> deleteCallback = new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
        @Override
        public void onSuccess(Response response, HttpBaseBean result) {

            handleResult(response, result);
        }

        public void handleResult(Response response, final HttpBaseBean bean) {
            progressDialog.dismiss();
            // A result other than 1 only dismisses the dialog; the note stays in the list with no
            // message.
            if (bean.getResult() == 1) {
                ToastUtil.show(context, R.string.delete_succeed);
                // Reloads from the server rather than removing the row locally, so the list
                // matches the server after a delete.
                MyNoteListActivity.this.onRefresh(true);
            }
        }

        @Override
        public void onFailure(Request request) {
            progressDialog.dismiss();
            ToastUtil.show(context, R.string.delete_failed);
        }
    };

    /**
     * index must be a valid adapter index, as derived in onContextItemSelected. The note id goes
     * in the query parameter "data", and the request uses OkHttp's default GET method.
     */
    public Call postDelete(int index) {
        NoteBean noteBean = (NoteBean) adapter.getItem(index);
        HttpUrl url = HttpUrl.parse("http://app.example:8080/app//memorandum/del.do").newBuilder().addQueryParameter("data", noteBean.getId()).build();
        Request request = new Request.Builder().url(url).build();
        HttpClient httpClient = new HttpClient();
        return HttpClient.enqueue(request, deleteCallback);
    }

}
