/*
 * Shows a tabbed pager whose only page is a JfCategoryFragment filtered by the logged-in user's
 * business type code. onCreate inflates the layout, binds the views through ButterKnife and then
 * builds the pager, and onDestroy unbinds them. Once the tabs exist, reflection on TabLayout's
 * private tab strip resets each tab's padding, width and side margins.
 */
package com.alnevia.app.ehome.xxwh;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfCategoryFragment;
import com.alnevia.app.news.NewsPagerAdapter;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.ui.BaseActionbarActivity;

import java.lang.reflect.Field;

public class XxwhMainActivity extends BaseActionbarActivity {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxwh_home);
        // Binding has to follow setContentView so the views exist, and come before setUpViewPager,
        // which reads both bound fields.
        ButterKnife.bind(this);

        setUpViewPager(mViewPager, mTabLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private Fragment createResourceFragment() {
        UserVo user = UserVo.getLoginUserInfo(this);
        Bundle args = new Bundle();
        // The user's business type code reaches the fragment as its "resource_type" argument.
        args.putString("resource_type",user.getBusinesstypecode());
        JfCategoryFragment resourceListFrag = new JfCategoryFragment();
        resourceListFrag.setArguments(args);
        return resourceListFrag;
    }

    public void setUpViewPager(ViewPager vp, final TabLayout tabLayout) {
        final NewsPagerAdapter newsAdapter = new NewsPagerAdapter(getSupportFragmentManager());

        newsAdapter.addPage(createResourceFragment(), getString(R.string.label_jf_news_maintain));

        vp.setAdapter(newsAdapter);
        // Up to two pages on each side stay alive; with the single page added above, there is
        // nothing extra to keep.
        vp.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(vp);
        // Posting defers the change until the tab views created by setupWithViewPager are in
        // place. Any exception from the reflection is swallowed, leaving the default tab layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // 反射修改Tab宽度
                    setIndicator(tabLayout, 40, 40);
                } catch (Exception e) {
                }
            }
        });

    }
    /**
     * 反射修改Indicator的左右边距
     * @param tabLayout
     * @param leftDip   左边距的DIP值
     * @param rightDip  右边距的DIP值
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // If the field is absent, the trace is printed and tabStrip stays null, so
            // setAccessible throws, and the caller's catch absorbs that exception.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics; for example, 40 dip at density
        // 2.0 gives 80 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes every tab take an equal share of the strip, and the
            // margins are then subtracted from each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
