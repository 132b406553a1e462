/*
 * Reuses PriceListActivity as it is and narrows each page request with the keyword from the "name"
 * extra, set by PriceSearchActivity.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class PriceSearchResultActivity extends PriceListActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate, so the keyword is already set if the base class builds its
        // first request while it is being created; if the extra is missing, addParams gets null.
        searchName=AppUtils.getExtra("name",String.class,getIntent());
        super.onCreate(bundle);
    }

    private  String searchName;

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        super.addParams(builder);
        builder.addQueryParameter("name",searchName);
    }
}
