/*
 * Reuses the parent's month list with each row's do_score view hidden. A tap on a row opens
 * ZhnlHistoryReportActivityByUser with the row's user id under "user_id", which that activity
 * sends as its userId filter.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.zhnl.XznlBean;
import com.alnevia.app.jf.zhnl.ZhnlListByMonthActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;

public class DemoZhnlListByMonthActivity extends ZhnlListByMonthActivity {
	@Override
	protected void onItemClicked(int position,XznlBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
        AppUtils.openActivity(this, ZhnlHistoryReportActivityByUser.class, bundle);
	}

	@Override
	protected void convertItem(ViewHolder holder, XznlBean item) {
		super.convertItem(holder, item);
		// Runs after super.convertItem, so it overrides the parent's visibility for do_score.
		holder.setVisible(R.id.do_score, false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
