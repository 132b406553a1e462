/*
 * Shows one weather record passed in by the caller as the intent extra "bean", with no network
 * request of its own. onCreate inflates the layout, lets ButterKnife inject the row views, reads
 * the extra and then fills each row from the matching getter.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

public class MbtborlogyDetialMainActivity extends BaseActionbarActivity {

    @Bind(R.id.city_tv)
    TextLineItem cityTv;//城市
    @Bind(R.id.area_tv)
    TextLineItem areaTv;//地区
    @Bind(R.id.date_tv)
    TextLineItem dateTv;//发布日期
    @Bind(R.id.mbtborlogy_tv)
    TextLineItem mbtborlogyTv;//天气
    @Bind(R.id.temperature_tv)
    TextLineItem temperatureTv;//温度
    @Bind(R.id.clothes_tv)
    TextLineItem clothesTv;//穿衣指数
    @Bind(R.id.cloud_tv)
    TextLineItem cloudTv;//风力
    @Bind(R.id.menager_tv)
    TextLineItem menagerTv;//天气提示
    /**
     * Set once in onCreate from the intent extras and only read afterwards; showDetail
     * dereferences it, so the starting intent must carry a "bean" extra of this type.
     */
    private MbtborlogyListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbtborlogy_detail);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so the rows that showDetail fills are already injected;
        // getExtras() must not be null here.
        bean = (MbtborlogyListBean) getIntent().getExtras().get("bean");
        showDetail();
    }

    /**
     * Copies eight fields into eight rows, one to one; each value goes to setContent as it is,
     * with no formatting.
     */
    private void showDetail() {
        cityTv.setContent(bean.getCity());
        areaTv.setContent(bean.getArea());
        dateTv.setContent(bean.getPublished_time());
        mbtborlogyTv.setContent(bean.getWeather());
        temperatureTv.setContent(bean.getTemperature());
        clothesTv.setContent(bean.getDress_index());
        cloudTv.setContent(bean.getWind_strength());
        menagerTv.setContent(bean.getTips());
    }
}
