/*
 * Robolectric tests cover the party-building tab and its pages. They exercise the home pager's
 * tabs and shortcut buttons, channel fragments, and a quiz page loaded from the app's assets.
 * Other tests cover a live image and a link that read URLs from the dynamic_url_list preference,
 * and a web page that filters requests by the white_list preference. Preferences are written
 * through PreferenceStore before the page is hosted, so the page sees them when it loads.
 */
package com.alnevia.app.dbuild;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.app.video.BLBLOnlineVideoPlayActivity;
import com.alnevia.app.ykt.HhxxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party-building tab: pager, shortcuts and its channel pages. */
@RunWith(RobolectricTestRunner.class)
public class DbuildTabTest extends DbuildTestSupport {

    @Test
    public void tabShowsTheRecommendedChannelAndTheHsysTabOpensItsScreen() {
        DbuildHomeFragment home = host(new DbuildHomeFragment());
        // The child fragments are scanned for the one whose arguments carry channel 214. If none
        // matches, first stays null and the row count below throws.
        ChannelNewsFragment first = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof ChannelNewsFragment && "214".equals(page.getArguments().getString("key_channel_id"))) {
                first = (ChannelNewsFragment) page;
            }
        }
        assertEquals(3, rows(first.listView));

        // selectTab takes a value that is not the pager index: 20 must show pager item 10.
        home.selectTab(20);
        assertEquals(10, home.mViewPager.getCurrentItem());

        TabLayout.Tab hsys = home.mTabLayout.getTabAt(9);
        ((View) hsys.getCustomView().getParent()).performClick();
        assertEquals(HsysActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    @Test
    public void shortcutOpensANestedChannelListThatOpensItsSubChannels() {
        DbuildHomeFragment home = host(new DbuildHomeFragment());
        home.getView().findViewById(R.id.dyzs_dg).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("1401", intent.getStringExtra("key_channel_id"));

        ChannelNewsListActivity list = Robolectric.buildActivity(ChannelNewsListActivity.class, intent).setup().get();
        settle();
        assertEquals(2, rows(list.mListView));
        // Position 1 is sub-channel 1402, which opens another ChannelNewsListActivity for that
        // channel.
        list.mListView.getRefreshableView().performItemClick(null, 1, 0);
        Intent nested = shadowOf(list).getNextStartedActivity();
        assertEquals(ChannelNewsListActivity.class.getName(), nested.getComponent().getClassName());
        assertEquals("1402", nested.getStringExtra("key_channel_id"));
    }

    @Test
    public void quizShortcutLoadsThePageShippedWithTheApp() throws Exception {
        DbuildHomeFragment home = host(new DbuildHomeFragment());
        home.getView().findViewById(R.id.dyzs_dt).performClick();
        WebViewShowActivity page = Robolectric.buildActivity(WebViewShowActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/ykt/ykt_dt.html", url);
        // Strips ASSET_PREFIX and opens the rest from the assets, which throws if the file is not
        // shipped. The stream is closed at once, since only its presence is checked.
        page.getAssets().open(url.substring(WebViewShowActivity.ASSET_PREFIX.length())).close();
    }

    @Test
    public void partyHistoryAllTabListsSubChannelsAndTheirNews() {
        DSMainFragment ds = host(new DSMainFragment());
        // The first child fragment is the "all" tab of channel 226.
        ChannelNewsFragment all = (ChannelNewsFragment) ds.getChildFragmentManager().getFragments().get(0);
        // 4 sub-channels of 226, then the news of 226 and of its sub-channels (param_type 200)
        assertEquals(9, rows(all.listView));
    }

    @Test
    public void topicPageOpensTheStudyScreenForChannel1679() {
        ChannelNewsFragment2 topics = channelPage(new ChannelNewsFragment2(), "3080");
        assertEquals(3, rows(topics.listView));
        Intent intent = tap(topics.listView, 1);
        assertEquals(HhxxMainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void liveImageOpensThePlayerWithTheDynamicUrl() {
        // Maps channel 10001 to a stream URL; the image row must look up that channel to find its
        // player URL.
        PreferenceStore.openBusinessPrefs(RuntimeEnvironment.getApplication()).putString("dynamic_url_list",
                "[{\"channel_id\":\"10001\",\"url\":\"http://live.example:8080/live/index.m3u8\"}]");
        DynamicNewsFragment page = host(new DynamicNewsFragment());
        // the image section (title + image) and the news of channel 220 (title + 1)
        assertEquals(4, rows(page.listView));
        // Position 2 is the image in the image section, and the player receives the URL from the
        // preference unchanged.
        Intent intent = tap(page.listView, 2);
        assertEquals(BLBLOnlineVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://live.example:8080/live/index.m3u8", intent.getStringExtra("url"));
    }

    @Test
    public void roleModelsShowTheProvinceAndCountrySectionsWithTheirCounts() {
        ProvinceNewsFragment page = channelPage(new ProvinceNewsFragment(), "217");
        android.widget.ListAdapter sections = page.listView.getRefreshableView().getAdapter();
        // Section headers are adapter items whose counts match the rows between them. Two items
        // follow the header at position 1, the next header sits at position 4, and three items
        // follow it.
        assertEquals("本省(2)", sections.getItem(1));
        assertEquals("全国(3)", sections.getItem(4));
        assertEquals(7, rows(page.listView));
    }

    @Test
    public void linkRowOpensItsDynamicUrlInTheBrowser() {
        PreferenceStore.openBusinessPrefs(RuntimeEnvironment.getApplication()).putString("dynamic_url_list",
                "[{\"channel_id\":\"10002\",\"url\":\"http://app.example:8080/portal/mobile/lm/gcdyw.html\"}]");
        LMFragment page = host(new LMFragment());
        page.getView().findViewById(R.id.gcdyw_lm).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        // The link leaves the app: an ACTION_VIEW intent carries the URL read from the preference.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app.example:8080/portal/mobile/lm/gcdyw.html", intent.getDataString());
    }

    @Test
    public void webPageBlocksHostsOutsideTheWhiteList() {
        PreferenceStore.openBusinessPrefs(RuntimeEnvironment.getApplication()).putString("white_list",
                "[{\"url\":\"newsportal.example\"}]");
        LXYZNewFragment page = host(new LXYZNewFragment());
        android.webkit.WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
        // A host outside the white list gets a response whose data is null, so nothing is loaded
        // for it. A subdomain of a listed host, even with a port, gets no response object, so the
        // WebView loads it normally.
        assertTrue(client.shouldInterceptRequest(page.mWebView, "http://tracker.example/x.js").getData() == null);
        assertEquals(null, client.shouldInterceptRequest(page.mWebView, "http://app.newsportal.example:8080/a.js"));
    }
}
