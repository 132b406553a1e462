/*
 * Reuses the parent's last-score list. A tap on a row opens ZyfwHistoryListActivityByUser with the
 * row's user id under "user_id".
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.zyfw.ZyfwLastScoreBean;
import com.alnevia.app.jf.zyfw.ZyfwLastScoreListActivity;
import com.alnevia.app.utils.AppUtils;

public class DemoZyfwLastScoreListActivity extends ZyfwLastScoreListActivity {
	@Override
	protected void onItemClicked(int position, ZyfwLastScoreBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
		AppUtils.openActivity(this, ZyfwHistoryListActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
