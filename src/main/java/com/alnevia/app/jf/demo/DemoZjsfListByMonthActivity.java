/*
 * Reuses the parent's month list with each row's do_score view hidden. A tap on a row opens
 * BlxwHistoryReportActivityByUser for that row's user, passing the id under the "user_id" extra
 * that activity reads.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.jf.zjsf.ZjsfListByMonthActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;

public class DemoZjsfListByMonthActivity extends ZjsfListByMonthActivity {

	@Override
	protected void convertItem(ViewHolder holder, XxscBean item) {
		super.convertItem(holder, item);
		// Runs after super.convertItem, so this visibility wins.
		holder.setVisible(R.id.do_score, false);
	}
	
	@Override
	protected void onItemClicked(int position,XxscBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
		AppUtils.openActivity(this, BlxwHistoryReportActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
