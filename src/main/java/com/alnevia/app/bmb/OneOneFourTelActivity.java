/*
 * Lists the phone numbers of one useful-number category as a paged list, where each row shows a
 * name, a number and a dial icon. The category arrives as the "bean" extra from
 * OneOneFourListActivity. It sets the screen title and supplies the type_num filter that addParams
 * adds to each page request. A tap dials the row's number.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class OneOneFourTelActivity extends BasePageListActivity<TelListBean> {
    /**
     * Read in onCreate and used later by addParams; a missing extra would fail at setTitleText,
     * since getType is called on it.
     */
    private TypeListBean typeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭快速滚动条
        mListView.getRefreshableView().setFastScrollEnabled(false);
        //获取类别的实体类
        typeBean = AppUtils.getExtra("bean", TypeListBean.class, getIntent());
        // The category name fills the format argument of the title_oneonefour_tel string resource.
        setTitleText(getString(R.string.title_oneonefour_tel, typeBean.getType()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<TelListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        // The built HttpUrl is thrown away; the parameter is added to the builder itself, which is
        // the object the caller uses.
        urlBuilder.addQueryParameter("type_num", typeBean.getType_num()).build();
    }

    @Override
    protected void convertItem(ViewHolder holder, TelListBean item) {
        holder.setText(R.id.title, item.getName());
        holder.setText(R.id.subtitle, item.getTelphone());
        // The layout's default arrow image is swapped for a dial icon, since a tap here places a
        // call.
        holder.setImageResource(R.id.right_arrow, R.drawable.icon_dial);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/service/userfulNumber/listNumber.do";
    }

    @Override
    protected void onItemClicked(int position, TelListBean item) {
        AppUtils.callPhone(this, item.getTelphone());
    }

    /**
     * 请求失败是回调
     */
    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
