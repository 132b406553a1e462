/*
 * Reuses the technical article list as it is and narrows each request with the keyword from the
 * "name" extra, set by TechArticSearchActivity.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class TechArticResultActivity extends TechnicAlarticlesListMainActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Read before super.onCreate so the keyword is available if the base class builds its
        // first request while it is being created; if the extra is missing, null is sent.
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
