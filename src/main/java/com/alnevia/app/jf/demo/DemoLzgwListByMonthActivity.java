/*
 * Reuses the parent's month list. Each row's score view shows either the number or a fixed
 * not-yet-rated label, and the do_score view is hidden. A tap on a row opens
 * LzbgHistoryReportActivityByUser for that user.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;
import android.view.Menu;

import com.alnevia.app.R;
import com.alnevia.app.jf.lzgw.LzgwListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;

public class DemoLzgwListByMonthActivity extends LzgwListByMonthActivity {
	
	@Override
	protected void convertItem(ViewHolder holder, XxscBean item) {
		super.convertItem(holder, item);
		// -1 means the item has not been scored yet
		if( item.getScore()!= -1){
			// Any value other than -1 is shown as its number, so 85 becomes "85" and 0 becomes
			// "0".
			holder.setText(R.id.score, item.getScore()+"");
		}else{
			holder.setText(R.id.score, "未评定");
		}
			// Set after the if/else, so the visibility is the same for scored and unscored rows.
			holder.setVisible(R.id.score, true);
			holder.setVisible(R.id.do_score, false);
	}
	
	@Override
	protected void onItemClicked(int position,XxscBean item) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", item.getUserId());
		// The target reads the id from this "user_id" extra.
		AppUtils.openActivity(this, LzbgHistoryReportActivityByUser.class, bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
