package com.alnevia.app.jf.shyk;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;

/**
 * A meeting's page (extras title, url) with an edit menu when has_role_edit is true and the
 * meeting type (extra type) has an edit form; the form gets key_record_id.
 */
public class JfWebViewDetailMenuUpdateAcitivity extends JfWebViewShowActivity {
    private String type;
    private String recordId;
    private boolean hasRoleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = AppUtils.getExtra("type", String.class, getIntent());
        recordId = AppUtils.getExtra("key_record_id", String.class, getIntent());
        hasRoleEdit = getIntent().getBooleanExtra("has_role_edit", false);
        super.onCreate(savedInstanceState);
    }

    /** The edit form of the meeting type, or null for a type without one. */
    private Class<?> getEditActivity() {
        if ("1".equals(type)) {
            return ZbdydhEditActivity.class;
        } else if ("2".equals(type)) {
            return ZwhyEditActivity.class;
        } else if ("5".equals(type)) {
            return ZbztdrEditActivity.class;
        } else if ("6".equals(type)) {
            return ZzshhEditActivity.class;
        } else if ("17".equals(type)) {
            return ZtjyxxEditActivity.class;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasRoleEdit && getEditActivity() != null) {
            getMenuInflater().inflate(R.menu.menu_jf_detail_edit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            Bundle bundle = new Bundle();
            bundle.putString("key_record_id", recordId);
            bundle.putString("type", type);
            AppUtils.openActivity(this, getEditActivity(), bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
