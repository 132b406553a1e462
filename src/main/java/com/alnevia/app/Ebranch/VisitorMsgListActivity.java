/*
 * Lists visitor messages for one branch and lets the logged-in user delete their own. The branch
 * id from org_id is sent as vOrgId, and each row shows content, author and time. A row's delete
 * icon calls NewsApi.deleteVmes and, on success, removes that row from the adapter in place
 * without reloading the list.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.view.View;

import com.alnevia.app.R;
import com.alnevia.app.ehome.NewsApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class VisitorMsgListActivity extends BasePageListActivity<VisitorMsgBean> {

    private String orgId;
    private UserVo loginUser;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate so convertItem and addParams find them set
        // if the base class binds or requests during its own onCreate. loginUser is read once, so
        // a later login change is not reflected on this screen.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        loginUser = UserVo.getLoginUserInfo(this);
        progressDialog = LoadingDialog.create(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<VisitorMsgBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("vOrgId", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, final VisitorMsgBean item) {
        holder.setText(R.id.title, item.getContent());
        holder.setText(R.id.subtitle, item.getUserName() + "  留言时间:" + item.getDate_v());
        // only the author of a message may delete it
        if (item.getUserId().equals(loginUser.getUser_id())) {
            // Visibility is set in both branches because a row may be reused for another item, and
            // an icon shown for one item would otherwise carry over to the next.
            holder.setVisible(R.id.icon_delete, true);
        } else {
            holder.setVisible(R.id.icon_delete, false);
        }
        // The listener is attached on every row but can only fire where the icon is visible. The
        // final item captured here is the one removed when the delete succeeds.
        holder.setOnClickListener(R.id.icon_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                NewsApi.deleteVmes(item.getId(), new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean response, boolean isSuccess) {
                        progressDialog.dismiss();
                        if (isSuccess && response != null && response.getResult() == 1) {
                            ToastUtil.show(VisitorMsgListActivity.this, "留言删除成功");
                            // The base adapter field is cast to ItemListAdapter to reach remove.
                            // The item is removed by object, then notifyDataSetChanged redraws the
                            // list.
                            ItemListAdapter adapter = (ItemListAdapter) VisitorMsgListActivity.this.adapter;
                            adapter.remove(item);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(VisitorMsgListActivity.this, "留言删除失败");
                        }
                    }
                });
            }
        });

    }


    @Override
    protected void onItemClicked(int position, VisitorMsgBean item) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected String getUrl() {
        return "http://app.branch.example:8080/portal/newsVmes/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.vistor_msg_list_item;
    }
}
