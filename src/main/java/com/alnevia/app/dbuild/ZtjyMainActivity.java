/*
 * Shows a titled screen that hosts a single ZTJYNewFragment, with the title taken from the intent
 * extra.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

public class ZtjyMainActivity extends BaseActionbarActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_kp_layout);
    setTitleText(AppUtils.getExtra("title", String.class, getIntent()));
    // On recreation the fragment manager restores the earlier fragment, so adding another one
    // would stack a duplicate.
    if (savedInstanceState != null) return;
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.add(R.id.frag_container_linearyout, new ZTJYNewFragment());
    ft.commit();
  }
}
