/*
 * Reuses the parent's current-score list. A tap on a row opens
 * Custom1ReportHistoryListActivityByUser with the inherited mTitle and mType values and the row's
 * user id under "user_id".
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.custom.CustomCurrentScoreActivity;
import com.alnevia.app.jf.shyk.ShykScoreBean;
import com.alnevia.app.utils.AppUtils;

public class DemoCustomCurrentScoreActivity extends CustomCurrentScoreActivity {

    @Override
    protected void onItemClicked(int position, ShykScoreBean item) {
        Bundle bundle = new Bundle();
        // Of these three extras, the target's own onCreate reads only "user_id".
        bundle.putString("title", mTitle);
        bundle.putString("type", mType);
        bundle.putString("user_id", item.getUserid());
        AppUtils.openActivity(this, Custom1ReportHistoryListActivityByUser.class, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without calling super, so no menu items are added.
        return true;
    }
}
