/*
 * Shows the parent's last-exam results but hides each row's do_score view. It also returns true
 * from onCreateOptionsMenu without adding any items.
 */
package com.alnevia.app.jf.demo;

import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.lxyz.JfLastExamResultListActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.common.adapter.ViewHolder;

public class DemoJfLastExamResultListActivity extends JfLastExamResultListActivity {
	
	@Override
	protected void convertItem(ViewHolder holder, XxscBean item) {
		super.convertItem(holder, item);
		// Runs after super.convertItem, so it overrides any visibility the parent set for this
		// view.
		holder.setVisible(R.id.do_score, false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
