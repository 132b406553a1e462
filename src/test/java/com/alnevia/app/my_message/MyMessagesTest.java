/*
 * Robolectric tests that open the "my messages" screens against the backend test support and check
 * their tab titles and list row counts. A test either logs a user in first or opens the screen
 * without a login. After each step that reaches the backend, it calls settle() before asserting.
 * Fragments that are not shown by an activity of their own are added to a DsMessageActivity host
 * with commitNow.
 */
package com.alnevia.app.my_message;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.news.BangYangMainFragment;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.base.BaseListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** My favourites and history, the party-history tabs, the early news home. */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest extends BackendTestSupport {

    /**
     * Casts the pager to MyMessageActivity.TabFragmentAdapter and asks it for the fragment at the
     * page. It then counts the rows of the adapter wrapped inside the list's
     * HeaderViewListAdapter, so header and footer views are not counted.
     */
    private static int rows(PagerAdapter pager, int page) {
        BaseListFragment<?> list = (BaseListFragment<?>) ((MyMessageActivity.TabFragmentAdapter) pager).getItem(page);
        return ((HeaderViewListAdapter) list.listView.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void myMessagesListFavouritesAndHistoryOfTheUser() {
        // The login must finish before the screen is built, because the favourite and history
        // pages load per user.
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        settle();
        TabLayout tabs = (TabLayout) messages.findViewById(R.id.tabLayout);
        assertEquals("我的收藏", tabs.getTabAt(0).getText().toString());
        PagerAdapter pager = ((ViewPager) messages.findViewById(R.id.viewPager)).getAdapter();
        // Page 0 (favourites) and page 1 (history) each hold exactly one row for this user.
        assertEquals(1, rows(pager, 0));
        assertEquals(1, rows(pager, 1));
    }

    @Test
    public void partyHistoryAndRoleModelsShowTheirChannelTabs() {
        // No login here; the tab count and labels do not depend on a user.
        Activity ds = Robolectric.buildActivity(DsMessageActivity.class).setup().get();
        settle();
        TabLayout tabs = (TabLayout) ds.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("故事", tabs.getTabAt(2).getText().toString());
        BangYangMainFragment models = new BangYangMainFragment();
        ((FragmentActivity) ds).getSupportFragmentManager().beginTransaction().add(android.R.id.content, models).commitNow();
        // commitNow attaches the fragment at once, so getView() already returns its inflated
        // layout on this line.
        assertEquals(2, ((TabLayout) models.getView().findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void earlyNewsHomeFragmentOpensWithTwoTabs() {
        // DsMessageActivity serves only as a FragmentActivity host for the fragment under test.
        FragmentActivity host = Robolectric.buildActivity(DsMessageActivity.class).setup().get();
        MyMessageHomeFragment home = new MyMessageHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        assertEquals(2, ((TabLayout) home.getView().findViewById(R.id.tabLayout)).getTabCount());
    }
}
