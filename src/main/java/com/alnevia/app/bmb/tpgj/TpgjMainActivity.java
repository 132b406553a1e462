/*
 * Shows three sections under a TabLayout and puts the matching fragment into the content container
 * whenever a tab becomes selected. onCreate adds the tabs without selecting any, attaches the
 * listener, then selects the clamped start page. The first fragment is therefore placed by
 * onTabSelected, the same way as on every later tab change.
 */
package com.alnevia.app.bmb.tpgj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 脱贫攻坚专题: 三个栏目(政策法规、乡风文明、治理有效)，每个栏目是一个TabPagerFragment，
 * 栏目里再按频道分页
 */
public class TpgjMainActivity extends BaseActionbarActivity implements TabLayout.OnTabSelectedListener {

    public static final String EXTRA_PAGE = "page";

    private static final int[] SECTION_TITLES = {R.string.label_tpgj_zcfg, R.string.label_tpgj_xfwm,
            R.string.label_tpgj_zlyx};

    private TabLayout sections;

    /**
     * 打开专题，page为栏目序号(0 政策法规, 1 乡风文明, 2 治理有效)
     */
    public static void launch(Context context, int page) {
        Intent intent = new Intent(context, TpgjMainActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpgj_main);
        setTitleText(R.string.bmb_tpgj);
        sections = (TabLayout) findViewById(R.id.tpgj_sections);
        for (int title : SECTION_TITLES) {
            // Passing false keeps tab 0 unselected until the listener exists. With true, a later
            // select() of tab 0 would count as a reselection, and no fragment would be placed.
            sections.addTab(sections.newTab().setText(title), false);
        }
        sections.addOnTabSelectedListener(this);
        // Clamps the extra into 0..2: 5 becomes 2, -1 becomes 0, and a missing extra means 0.
        int page = Math.max(0, Math.min(SECTION_TITLES.length - 1, getIntent().getIntExtra(EXTRA_PAGE, 0)));
        sections.getTabAt(page).select();
    }

    /**
     * Any position other than 1 or 2 falls through to the first section's fragment.
     */
    static Fragment createSection(int position) {
        switch (position) {
            case 1:
                return new XFWMMainFragment();
            case 2:
                return new ZLYXMainFragment();
            default:
                return new ZCFGMainFragment();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Creates a new fragment on every selection and replaces the old one, so a section's state
        // is not kept across tab switches.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tpgj_content, createSection(tab.getPosition()))
                .commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
