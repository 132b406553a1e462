/*
 * Reuses the parent's month list but replaces each row's score with a paid or unpaid label. A tap
 * on a row opens DfjnHistoryReportActivityByUser for that row's user.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.dfjn.DfjnListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;

public class DemoDfjnListByMonthActivity extends DfjnListByMonthActivity {

	@Override
	protected void convertItem(ViewHolder holder, XxscBean item) {
		// super runs first, so the text and visibility set below override whatever it chose.
		super.convertItem(holder, item);
		// Only an exact score of 100 gets the first label; any other value, such as 99 or 0, gets
		// the second.
		if(item.getScore() == 100){
			holder.setText(R.id.score, "党费已足额缴纳");
		}else{
			holder.setText(R.id.score, "党费未缴纳");
		}
		// Applied after both branches, so the score view is shown and do_score hidden in every
		// case.
		holder.setVisible(R.id.score, true);
		holder.setVisible(R.id.do_score, false);
	}
	
	@Override
	protected void onItemClicked(int position,XxscBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
		AppUtils.openActivity(this, DfjnHistoryReportActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without calling super, so no menu items are added.
		return true;
	}
}
