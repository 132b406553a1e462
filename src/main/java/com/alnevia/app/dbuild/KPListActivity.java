package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * Hosts a FooterNewsFragment for channel "294" inside frag_container_linearyout.
 */
public class KPListActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kp_layout);

        // The fragment is added only on a fresh start. After a recreation the FragmentManager
        // restores the existing one, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            FooterNewsFragment footerNewsFragment = new FooterNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "294");
            footerNewsFragment.setArguments(bundle);
            transaction.add(R.id.frag_container_linearyout, footerNewsFragment);
            transaction.commit();
        }
    }
}
