/*
 * Reuses the parent's last-score list. A tap on a row opens SbzqkHistoryListActivityByUser with
 * the row's user id under "user_id", the extra that activity stores and sends as userId.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.sbzqk.SbzqkLastBean;
import com.alnevia.app.jf.sbzqk.SbzqkLastScoreActivity;
import com.alnevia.app.utils.AppUtils;

public class DemoSbzqkLastScoreActivity extends SbzqkLastScoreActivity {
	@Override
	protected void onItemClicked(int position, SbzqkLastBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
	 AppUtils.openActivity(this, SbzqkHistoryListActivityByUser.class,bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
