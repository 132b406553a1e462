/*
 * Channel list screen that adds one menu action: opening DjdqjCreateActivity with the same "type"
 * extra this screen was started with.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

public class DjdqjBranchNewsListActivity extends WBranchNewsListActivity {

    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Read before super.onCreate, so the field is already set while the base class runs its
        // setup.
        type = AppUtils.getExtra("type", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.djdqj_menu_news_create, menu);
        // Returns true without calling super, so only this menu is inflated here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.create_base_info:
                Bundle b = new Bundle();
                b.putString("type", type);
                AppUtils.openActivity(this, DjdqjCreateActivity.class, b);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
