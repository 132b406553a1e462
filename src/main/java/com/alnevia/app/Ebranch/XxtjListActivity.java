/*
 * Shows per-user study statistics for one branch as a paged list: avatar, name, phone, login
 * count, exam score and study time per row. Tapping a row dials that user's phone. The branch id
 * is read from the orgid extra, not org_id as in the sibling screens, and sent as the orgid query
 * parameter.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class XxtjListActivity extends BasePageListActivity<XxtjBean>{

    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        orgId = AppUtils.getExtra("orgid", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TypeToken getListType() {
        return  new TypeToken<List<XxtjBean>>(){};
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, final XxtjBean item) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        // Glide shows icon_head while the avatar loads, then center-crops the image and fades it
        // in.
        Glide.with(context)
                .load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
        holder.setText(R.id.name, item.getUser_name());
        holder.setText(R.id.phone, item.getPhone());
        holder.setText(R.id.login_count, "登录次数："+item.getLogin_count());
        // a score of -1 means the user has not taken the exam
        if(item.getUser_score() == -1){
            holder.setText(R.id.lxyz_score, getString(R.string.label_lxyz_exam_score_no_exam));
        }else{
            // Any other score is turned into a string and formatted into label_lxyz_exam_score, so
            // a score of 85 passes "85" to the resource.
            holder.setText(R.id.lxyz_score, getString(R.string.label_lxyz_exam_score, item.getUser_score()+""));
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either case shows the fallback
        // text instead.
        if (!TextUtils.isEmpty(item.getStudy_time())) {
            holder.setText(R.id.study_time, "学习时长: " + item.getStudy_time());
        } else {
            holder.setText(R.id.study_time, "学习时长: " + "暂无");
        }
    }

    @Override
    protected void onItemClicked(int position, XxtjBean item) {
        AppUtils.callPhone(XxtjListActivity.this,item.getPhone());
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected String getUrl() {
        return "http://app.branch.example:8080/portal/studyStatisManager/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_xxtj_item;
    }
}
