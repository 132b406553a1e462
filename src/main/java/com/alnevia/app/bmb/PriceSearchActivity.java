/*
 * Turns a keyword entered on the shared search screen into a "name" extra and opens
 * PriceSearchResultActivity, which filters the price list by it.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

public class PriceSearchActivity extends CommonSearchActivity {

    /**
     * 执行搜索操作
     */
    @Override
    protected void onSearch(String keyword) {
        Bundle params=new Bundle();
        params.putString("name",keyword);
        AppUtils.openActivity(this,PriceSearchResultActivity.class,params);
    }
}
