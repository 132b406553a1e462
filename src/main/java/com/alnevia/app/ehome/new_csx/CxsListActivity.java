/*
 * Lists the contests under a parent id and organisation name taken from the intent, and opens
 * CxsHomeActivity for the tapped contest. The request sends pid, orgname and a fixed type of 1,
 * and convertItem fills each row with the contest name and logo. The list is refreshed on every
 * resume. The options menu leads to a branch search and to the user's own branch report records.
 */
package com.alnevia.app.ehome.new_csx;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.branch.MyBranchInsertRecordActivity;
import com.alnevia.app.news.BranchListSearchActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 创新赛列表
 */

public class CxsListActivity extends BasePageListActivity<CxsBean> {

    private String pid = "";
    /**
     * Both default to empty strings and are then overwritten in onCreate with whatever the extras
     * hold.
     */
    private String orgName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pid = AppUtils.getExtra("pid", String.class, getIntent());
        orgName = AppUtils.getExtra("orgname", String.class, getIntent());
        Log.e("debug", "orgname = " + orgName);
        super.onCreate(savedInstanceState);
        // The title changes only when an org name was passed; otherwise the screen keeps its
        // default title.
        if (!TextUtils.isEmpty(orgName)) {
            setTitleText(orgName);
        }
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<CxsBean>>() {
        };
    }


    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/partBarchListManager/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        Log.e("debug", "orgname = " + orgName);
        Log.e("debug", "pid = " + pid);
        // type is always "1" for this list, while pid and orgname pass through as received.
        builder.addQueryParameter("pid", pid)
                .addQueryParameter("orgname", orgName)
                .addQueryParameter("type", "1")
                .build();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, including right after the first onCreate, so changes
        // made on screens opened from here show when the user returns.
        onRefresh(true);
    }

    @Override
    public void handleData(boolean success, List<CxsBean> list, String msg) {
        super.handleData(success, list, msg);
    }

    @Override
    protected void convertItem(ViewHolder holder, CxsBean bean) {
        // Rows use the shared subtitle_image_arrow layout with its subtitle hidden. Glide shows
        // icon_gcd while the logo loads and centre-crops the result.
        holder.setText(R.id.title, bean.getCxsname());
        holder.setVisible(R.id.subtitle, false);
        ImageView img = (ImageView) holder.getView(R.id.image);
        Glide.with(context)
                .load(bean.getLogo_attach())
                .placeholder(R.drawable.icon_gcd)
                .centerCrop()
                .crossFade()
                .into(img);

    }

    @Override
    protected void onItemClicked(int position, CxsBean bean) {
        Bundle b = new Bundle();
        // "csx_bean" is the key CxsHomeActivity reads its contest from.
        b.putSerializable("csx_bean", bean);
        AppUtils.openActivity(context, CxsHomeActivity.class, b);
    }


    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_insert_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_search:
                Bundle bun = new Bundle();
                // The search screen gets an empty pid rather than this list's pid.
                bun.putString("pid", "");
                AppUtils.openActivity(this, BranchListSearchActivity.class, bun);
                break;

            case R.id.person_jl:
                //查看我的网点报备记录
                AppUtils.openActivity(this, MyBranchInsertRecordActivity.class);
                break;
            default:
                break;
        }

        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

}
