/*
 * Robolectric tests for the news tab, hosted in a DsMessageActivity. They cover its fixed and
 * subscribed channel tabs, the headline and channel pages inside its pager, the channel chooser
 * and the news search. openNewsTab stores the host in main. drawRows and the checks on started
 * intents read main, so each test must open the tab first. Backend records are changed through
 * server.store() before the tab opens, so the first fetch already sees them.
 */
package com.alnevia.app.news;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.my_message.DsMessageActivity;
import com.alnevia.app.R;
import com.alnevia.app.news.city_channel.ChooseNewsChannelActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.BaseListActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: tabs, headlines, channel lists, choosing channels, search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends BackendTestSupport {

    /**
     * Host activity of the current test. It is null until openNewsTab runs.
     */
    private FragmentActivity main;

    /** The news tab as MainActivity shows it (tab 0), hosted in an app screen. */
    private NewsHomeFragment openNewsTab() {
        main = Robolectric.buildActivity(DsMessageActivity.class).setup().get();
        NewsHomeFragment tab = new NewsHomeFragment();
        // commitNow attaches the fragment at once, so its view and pager exist before settle()
        // lets the loads finish.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        return tab;
    }

    private static TabLayout tabs(NewsHomeFragment tab) {
        return (TabLayout) tab.getView().findViewById(R.id.tabLayout);
    }

    private static Object page(NewsHomeFragment tab, int index) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        // Returns the fragment that the pager adapter holds at the index. Callers cast it to the
        // page type they expect.
        return ((NewsPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Draws every row of the adapter, as the list does when it shows them. */
    private void drawRows(android.widget.BaseAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes each row inflate its own layout. The FrameLayout
            // gives the row a parent to build its layout params from.
            adapter.getView(i, null, new android.widget.FrameLayout(main));
        }
    }

    private static void oneImage(String contentId) {
        // Gives the stored news one attachment, so it is drawn with the one-image row layout.
        server.store().find("news", "content_id", contentId).add("attach_list",
                AppUtils.gson.fromJson("[{\"url\":\"http://a.example/1.png\"}]", JsonArray.class));
    }

    @Test
    public void newsTabShowsTheFixedTabsAndTheSubscribedChannels() {
        // One subscribed channel is stored before the tab opens. It adds a ninth tab after the
        // fixed tabs, at index 3.
        PreferenceStore.openBusinessPrefs(RuntimeEnvironment.getApplication())
                .putString("my_channel", "[{\"content_id\":\"2840\",\"title\":\"长春\"}]");
        NewsHomeFragment tab = openNewsTab();
        assertEquals(9, tabs(tab).getTabCount());
        assertEquals("头条", tabs(tab).getTabAt(0).getText().toString());
        assertEquals("长春", tabs(tab).getTabAt(3).getText().toString());
        // ViewPager clamps an index past the end to its last page: with 9 pages, 20 becomes 8.
        tab.setCurrentPage(20);
        assertEquals(8, ((ViewPager) tab.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void headlinesShowBannerFlashLineAndNews() {
        // adapter20 of the first page holds the headline rows, so order and count can be checked
        // without scrolling.
        NewsHomeAdapter home = ((NewsHomeFragment2) page(openNewsTab(), 0)).adapter20;
        assertEquals(4, home.getCount());
        assertEquals("9001", ((NewsBean) home.getItem(0)).getContent_id());
        assertEquals("9003", ((NewsBean) home.getItem(1)).getContent_id());
        assertEquals("9002", ((NewsBean) home.getItem(3)).getContent_id());
    }

    @Test
    public void headlinesDrawANewsWithOneImageAndAPictureNewsWithoutDate() {
        oneImage("9002");
        // Turns 9001 into a picture news that has no release date. Drawing it must not fail.
        server.store().find("news", "content_id", "9001").addProperty("type_id", 2);
        server.store().find("news", "content_id", "9001").remove("release_date");
        NewsHomeAdapter home = ((NewsHomeFragment2) page(openNewsTab(), 0)).adapter20;
        assertEquals(4, home.getCount());
        drawRows(home);
    }

    @Test
    public void channelListDrawsANewsWithOneImage() {
        oneImage("9010");
        ChannelNewsFragment hot = (ChannelNewsFragment) page(openNewsTab(), 1);
        assertEquals(2, hot.adapter9.getCount());
        drawRows(hot.adapter9);
    }

    @Test
    public void channelListShowsTheChannelAndOpensANews() {
        ChannelNewsFragment hot = (ChannelNewsFragment) page(openNewsTab(), 1);
        assertEquals(2, hot.adapter9.getCount());
        // Parent and view are null; position 1 has to open the news with content id 9010.
        hot.onItemClick(null, null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.toUri(0).contains("9010"));
    }

    @Test
    public void chosenChannelsAreSavedAndRebuildTheNewsTab() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        NewsHomeFragment tab = openNewsTab();
        // Logged in and with no stored channels, only the 8 fixed tabs show.
        assertEquals(8, tabs(tab).getTabCount());
        tab.getView().findViewById(R.id.expansion).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseNewsChannelActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseNewsChannelActivity.class, next).setup().get();
        settle();
        RecyclerView bottom = (RecyclerView) choose.findViewById(R.id.recyle_bottom);
        assertEquals(4, bottom.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        bottom.measure(0, 0);
        bottom.layout(0, 0, 400, 400);
        // Tapping the second channel in the bottom list moves it into the top list.
        bottom.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ((RecyclerView) choose.findViewById(R.id.recyle_top)).getAdapter().getItemCount());
        shadowOf(choose).clickMenuItem(R.id.save);
        settle();
        // The saved ids belong to user 1001, the user logged in above.
        assertEquals("2841", Store.str(server.store().find("my_channels", "user_id", "1001"), "channel_ids"));
        assertTrue(choose.isFinishing());
        // The tab that is already open is rebuilt without being reopened, and the chosen channel
        // now shows at index 3.
        assertEquals(9, tabs(tab).getTabCount());
        assertEquals("吉林", tabs(tab).getTabAt(3).getText().toString());
    }

    @Test
    public void savingChannelsNeedsALogin() {
        Activity choose = Robolectric.buildActivity(ChooseNewsChannelActivity.class).setup().get();
        settle();
        shadowOf(choose).clickMenuItem(R.id.save);
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        // Without a login, the save shows a toast, the screen stays open and nothing is written to
        // the store.
        assertNull(server.store().find("my_channels", "user_id", "1001"));
    }

    @Test
    public void searchFromTheMenuListsMatchingNews() {
        Activity ds = Robolectric.buildActivity(DsMessageActivity.class).setup().get();
        shadowOf(ds).clickMenuItem(R.id.action_search);
        Intent next = shadowOf(ds).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
        BaseListActivity<?> search = Robolectric.buildActivity(NewsSearchActivity.class, next).setup().get();
        EditText word = (EditText) search.findViewById(R.id.search_word);
        // An empty word only shows the toast; the search with a word follows.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        word.setText("快讯");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(2, rows(search.mListView.getRefreshableView()));
    }
}
