/*
 * Shows the members of one organisation, whose id comes from the intent extra "orgid", as a paged
 * list with nickname, user name and head photo. Tapping either the row or the avatar image dials
 * the member's user name, which the code uses as the phone number.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class ContactsListActivity extends BasePageListActivity<UserVo> {

    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so addParams already has the id if the base class loads
        // during its onCreate.
        orgId = AppUtils.getExtra("orgid", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_layout_contact_list;
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/app/allMemberManager/list.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<UserVo>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }


    @Override
    protected void convertItem(ViewHolder holder, final UserVo user) {
        holder.setText(R.id.title, user.getNickname());
        holder.setText(R.id.subtitle, user.getUser_name());
        ImageView image = holder.getView(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name is passed to callPhone as the number to dial.
                AppUtils.callPhone(ContactsListActivity.this, user.getUser_name());
            }
        });
        Glide
                .with(context)
                .load(user.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(image);
    }

    @Override
    protected void onItemClicked(int position, UserVo user) {
        AppUtils.callPhone(this, user.getUser_name());
    }
}
