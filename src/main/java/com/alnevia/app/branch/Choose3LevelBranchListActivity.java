/*
 * Turns the branch list into a picker of up to three levels. Every instance registers with
 * CategoryHelper, and each row gets a next-level button that opens a deeper picker for that
 * organisation. Tapping a row whose isleaf value is "1" closes all registered pickers and posts
 * the chosen bean on the event bus.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.alnevia.app.R;
import com.alnevia.app.ehome.xxwh.CategoryHelper;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;

public class Choose3LevelBranchListActivity extends BranchListActivity {

    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super so that finishAll can close this instance along with the others.
        CategoryHelper.addActivity(this);
        super.onCreate(savedInstanceState);
        // The extra is unboxed into an int, so every caller must pass current_level.
        level = AppUtils.getExtra("current_level", Integer.class, getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything hides the parent's search and record menu.
        return true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.choose_branch_level_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, final BranchListBean bean) {
        super.convertItem(holder, bean);
        // Levels 0 and 1 show the button and level 2 hides it. Starting from 0, that allows at
        // most three levels (0, 1 and 2).
        if (level >= 2) {
            holder.setVisible(R.id.next_level, false);
        } else {
            holder.setVisible(R.id.next_level, true);
        }
        holder.setOnClickListener(R.id.next_level, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", bean.getOrgid());
                bundle.putString("orgname", bean.getOrgname());
                // The deeper picker gets this row as its parent and a level one higher than this
                // one.
                bundle.putInt("current_level", level + 1);
                AppUtils.openActivity(Choose3LevelBranchListActivity.this, Choose3LevelBranchListActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onItemClicked(int position, BranchListBean bean) {
        // Only isleaf "1" picks a row. Any other value leaves the picker open, and deeper levels
        // are reached only through the next-level button.
        if ("1".equals(bean.getIsleaf())) {
            CategoryHelper.finishAll();
            EventBus.getInstance().post(bean);
            finish();
        }
    }
}
