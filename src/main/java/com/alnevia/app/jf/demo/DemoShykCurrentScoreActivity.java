/*
 * Reuses the parent's current-score list. A tap on a row opens ShykReportHistoryListActivityByUser
 * with the inherited mTitle and mType values and the row's user id.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;
import com.alnevia.app.jf.shyk.ShykScoreBean;
import com.alnevia.app.utils.AppUtils;

public class DemoShykCurrentScoreActivity extends ShykCurrentScoreActivity {
	@Override
	protected void onItemClicked(int position, ShykScoreBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        // The target forwards this type value again when a row there is tapped.
        bundle.putString("type", mType);
        bundle.putString("user_id", item.getUserid());
        AppUtils.openActivity(this, ShykReportHistoryListActivityByUser.class, bundle);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
