/*
 * Reuses the parent's month list. A tap on a row opens Custom2HistoryReportActivityByUser for that
 * row's user, passing the id under "user_id", which is the extra that activity reads in onCreate.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.jf.custom.Custom2ListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.utils.AppUtils;

public class DemoCustom2ListByMonthActivity extends Custom2ListByMonthActivity {
	
	@Override
	protected void onItemClicked(int position,XxscBean item) {
		Bundle bundle = new Bundle();
        bundle.putString("user_id", item.getUserId());
        AppUtils.openActivity(this, Custom2HistoryReportActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so the menu may show but neither this class nor
		// super adds items to it.
		return true;
	}
}
