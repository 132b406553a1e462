/*
 * Shows the parent's month list with each row's do_score view hidden. Taps on rows do nothing, and
 * no menu items are added.
 */
package com.alnevia.app.jf.demo;

import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.XxscListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscExtendBean;
import com.alnevia.common.adapter.ViewHolder;

public class DemoXxscListByMonthActivity extends XxscListByMonthActivity {
	
	@Override
	protected void convertItem(ViewHolder holder, XxscExtendBean item) {
		super.convertItem(holder, item);
		// Runs after super.convertItem, so it wins over the parent's visibility for this view.
		holder.setVisible(R.id.do_score, false);
	}
	
	/**
	 * The empty body replaces the parent's tap handling, so tapping a row has no effect.
	 */
	@Override
	protected void onItemClicked(int position,XxscExtendBean item) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
