/*
 * Shows a paged list of activity records for one organization and type, loaded through
 * BasePageListFragment with type and orgid query parameters. Fragment arguments supply the type,
 * title and org id, and the title and type are handed on to JoinLogCreateActivity from the create
 * menu item. Both the create and delete menus appear only for a manager of the same organization
 * as orgId. A JfCreateLogBean on the event bus triggers a refresh. Tapping a row opens
 * TextDetailActivity with that record's participant nicknames.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseBean;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.List;

import okhttp3.HttpUrl;

public class JoinLogListFragment extends BasePageListFragment<JoinLogBean> implements View.OnCreateContextMenuListener {

    private String type;
    private String title;
    private String orgId;
    /**
     * Created once in onCreate and reused for every delete request.
     */
    private LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        type = bundle.getString("type");
        title = bundle.getString("title");
        orgId = bundle.getString("org_id");
        progressDialog = LoadingDialog.create(getActivity());
        setHasOptionsMenu(true);
        // Stays registered until onDestroy. Meanwhile onJfEventBeanCreate reloads the list
        // whenever a record is created.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onJfEventBeanCreate(JfCreateLogBean eventBean) {
        // Passes true, the same argument the create screens use, so the list reloads from the
        // server.
        onRefresh(true);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Long-pressing a row goes through this fragment's onCreateContextMenu.
        listView.getRefreshableView().setOnCreateContextMenuListener(this);
        listView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic element type, so the response can be parsed as
        // a list of JoinLogBean.
        return new TypeToken<List<JoinLogBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("type", type);
        builder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, JoinLogBean item) {
        holder.setText(R.id.title, item.getTitle());

        // A null user list counts as zero participants rather than failing.
        int join_user_count = 0;
        List<UserVo> users = item.getUserList();
        if (users != null) {
            join_user_count = users.size();
        }
        holder.setText(R.id.subtitle, "时间:" + item.getJoin_date() + "   人数:" + join_user_count + " 人");
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/jfgl2/getJoinLogList.do";
    }

    @Override
    protected int getItemLayout() {
        return R.layout.join_log_item;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        UserVo userVo = UserVo.getLoginUserInfo(getActivity());
        // Both checks must pass. Otherwise no create item is inflated, and onOptionsItemSelected
        // never sees R.id.create.
        if (UserUtils.isSameOrg(userVo, orgId) && UserUtils.isOrgManager(userVo)) {
            inflater.inflate(R.menu.menu_news_create, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.create) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("type", type);
            // Passes the list's own title and type, which JoinLogCreateActivity reads back as
            // extras.
            AppUtils.openActivity(getActivity(), JoinLogCreateActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List view positions run one ahead of the adapter's, so row position 1 reads adapter item
        // 0.
        JoinLogBean joinLog = (JoinLogBean) adapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("text", AppUtils.joinNicknames(joinLog.getUserList()));
        AppUtils.openActivity(getActivity(), TextDetailActivity.class, bundle);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        UserVo userVo = UserVo.getLoginUserInfo(getActivity());
        // Uses the same two checks as the options menu, so only those users get a delete entry.
        if (UserUtils.isOrgManager(userVo) && UserUtils.isSameOrg(userVo, orgId)) {
            getActivity().getMenuInflater().inflate(R.menu.menu_delete_news, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ItemListAdapter listAdapter = (ItemListAdapter) adapter;
        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The same one-position offset as onItemClick applies here.
        final JoinLogBean joinLog = (JoinLogBean) adapter.getItem(contextMenuInfo.position - 1);

        progressDialog.show();
        // Sends the delete for the long-pressed row. The row is removed locally only on result 1;
        // otherwise the list stays as it was and no message is shown.
        JfApi.deleteJoinLog(joinLog.getId(), type, new HttpCallback<HttpBaseBean>() {

            @Override
            public void onResult(HttpBaseBean model, boolean success) {
                progressDialog.dismiss();
                if (success && model != null && model.getResult() == 1) {
                    listAdapter.remove(joinLog);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
        return super.onContextItemSelected(item);
    }

    /**
     * Empty marker posted by JoinLogCreateActivity after a successful submit.
     */
    public static class JfCreateLogBean extends BaseBean {

    }

}
