/*
 * Reuses the parent's last-score list. A tap on a row opens JnxzHistoryListActivityByUser with the
 * row's user id under "user_id", which that activity sends as its userId filter.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.jnxz.JnxzBean;
import com.alnevia.app.jf.jnxz.JnxzLastScoreActivity;
import com.alnevia.app.utils.AppUtils;

public class DemoJnxzLastScoreActivity extends JnxzLastScoreActivity {
	@Override
	protected void onItemClicked(int position, JnxzBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
		AppUtils.openActivity(this, JnxzHistoryListActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
