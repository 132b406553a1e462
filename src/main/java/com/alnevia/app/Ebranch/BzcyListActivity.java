/*
 * Paged, pull-to-refresh list of the members of one organization. The base list activity drives
 * the flow: it calls getUrl and addParams to build each request, parses the response into UserVo
 * items with the TypeToken from getListType, and calls convertItem to bind each row. The
 * organization id comes from the launching Intent and is attached to every request as the orgid
 * query parameter.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class BzcyListActivity extends BasePageListActivity<UserVo>{


    private String orgId;


    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_bzcy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orgId is set before super.onCreate, so it is already in place for any addParams call the
        // base class makes during its own setup.
        orgId= AppUtils.getExtra("orgid", String.class, getIntent());
        super.onCreate(savedInstanceState);
        // PULL_FROM_START allows refreshing only by pulling down from the top of the list.
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/server/memberManager/list.do";
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<UserVo> type at runtime, so Gson can build
        // elements of the right class.
        return new TypeToken<List<UserVo>>(){};
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("orgid",orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, UserVo item) {
        // Each row prefixes its values with Chinese labels for name, phone and position; the phone
        // row shows the user_name value.
        holder.setText(R.id.name,"姓名:"+item.getNickname());
        holder.setText(R.id.phone,"电话:"+item.getUser_name());
        holder.setText(R.id.zhiwu,"职务:"+item.getProfessional_name());
        ImageView view=(ImageView)holder.getView(R.id.image);

        // centerCrop fills the avatar frame, the default head icon shows until the photo loads,
        // and crossFade blends the photo in.
        Glide.with(context).load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(view);
    }

    @Override
    protected void onItemClicked(int position, UserVo item) {

    }
}
