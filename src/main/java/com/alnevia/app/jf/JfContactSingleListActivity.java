/*
 * Single-choice person picker over the same join-meeting user endpoint, sent with no extra query
 * parameters. Each row shows the nickname and a centre-cropped head photo. Tapping a row posts
 * that UserVo on the event bus and closes the screen.
 */
package com.alnevia.app.jf;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class JfContactSingleListActivity extends BasePageListActivity<UserVo> {
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<UserVo>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/meeting/getJoinMeetingUserList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void convertItem(ViewHolder holder, UserVo item) {
        holder.setText(R.id.title, item.getNickname());
        ImageView headView = (ImageView) holder.getView(R.id.person_head);
        // Glide shows the icon_head placeholder until the photo has loaded.
        Glide.with(context)
                .load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(headView);
    }

    @Override
    protected void onItemClicked(int position, UserVo item) {
        // The bare UserVo is posted, not a PersonChooseEvent, so only subscribers to UserVo
        // receive it.
        EventBus.getInstance().post(item);
        finish();
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.single_select_person_item;
    }
}
