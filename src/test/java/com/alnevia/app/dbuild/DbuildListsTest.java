/*
 * Robolectric tests cover the party-building news lists: the red film and TV page, film, video and
 * topic lists, the popular-science page, channel pages with banner and grid, the see-more list,
 * and lists opened from a news origin. Helpers from DbuildTestSupport host a fragment or open a
 * channel page, count rows, tap a row and return the intent it started, and load the next page.
 * Several tests first edit the backend store, by adding an image list, removing a release date or
 * inserting a news item. They then force every row to be drawn, and pass as long as building those
 * rows throws nothing.
 */
package com.alnevia.app.dbuild;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevia.app.DBuildApplication;
import com.alnevia.app.html.HsysNewsDetailActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.widget.WeightGridLayout;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Red film & TV, the channel grid list and the channel lists opened by link. */
@RunWith(RobolectricTestRunner.class)
public class DbuildListsTest extends DbuildTestSupport {

    @Test
    public void hsysPageOpensTheTappedFilmNotTheNextOne() {
        HsysFragment page = host(new HsysFragment());
        // the header row with the film/TV links, then the 3 news of channel 1220
        assertEquals(4, rows(page.listView));
        // Checking content id 6033 proves that the tapped film opened and not its neighbour. The
        // row position therefore has to be mapped past the header row exactly once.
        Intent intent = tap(page.listView, 2);
        assertEquals(HsysNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6033", ((NewsBean) intent.getSerializableExtra("bean")).getContent_id());
    }

    @Test
    public void filmListShowsTheSubChannelStripAndTheFilms() {
        // The channel id selects the films of 1221; the name only labels the screen.
        Intent intent = new Intent().putExtra("key_channel_id", "1221").putExtra("key_channel_name", "影片");
        HsysMoviesListActivity films = Robolectric.buildActivity(HsysMoviesListActivity.class, intent).setup().get();
        settle();
        // the channel strip (1224, 1225), then the 1 film of 1221
        assertEquals(2, rows(films.mListView));
    }

    /** Draws every row of the list, as the list does when it shows them. */
    private static void drawRows(PullToRefreshListView view) {
        // Building each row with a null convertView makes the adapter inflate and fill it from
        // scratch, so every field a row reads is touched. There is no assertion: the caller fails
        // only if drawing throws.
        ListView list = view.getRefreshableView();
        // The loop runs over the raw adapter count, so header and footer rows are drawn as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
    }

    private static void oneImage(String contentId) {
        // Adds a single-entry attach_list to the stored news item. The list must then draw that
        // item with exactly one attachment, which the backend serves only if find() returns the
        // live stored object.
        server.store().find("news", "content_id", contentId).add("attach_list",
                AppUtils.gson.fromJson("[{\"url\":\"http://a.example/1.png\"}]", JsonArray.class));
    }

    @Test
    public void filmListDrawsAFilmWithOneImage() {
        oneImage("6035");
        Intent intent = new Intent().putExtra("key_channel_id", "1221").putExtra("key_channel_name", "影片");
        HsysMoviesListActivity films = Robolectric.buildActivity(HsysMoviesListActivity.class, intent).setup().get();
        settle();
        drawRows(films.mListView);
    }

    private static void drawPopularSciencePage() {
        KPListActivity kp = Robolectric.buildActivity(KPListActivity.class).setup().get();
        settle();
        // The page's list belongs to the first fragment the activity adds.
        drawRows(((FooterNewsFragment) kp.getSupportFragmentManager().getFragments().get(0)).listView);
    }

    @Test
    public void popularSciencePageDrawsANewsWithOneImage() {
        oneImage("6041");
        drawPopularSciencePage();
    }

    @Test
    public void popularSciencePageDrawsANewsWithoutDate() {
        // With release_date removed, the row for 6042 must be drawn without a date.
        server.store().find("news", "content_id", "6042").remove("release_date");
        drawPopularSciencePage();
    }

    @Test
    public void popularSciencePageShowsItsChannelsAndNews() {
        KPListActivity kp = Robolectric.buildActivity(KPListActivity.class).setup().get();
        settle();
        FooterNewsFragment page = (FooterNewsFragment) kp.getSupportFragmentManager().getFragments().get(0);
        // the sub-channel row (295, 296), then the 2 news of channel 294
        assertEquals(3, rows(page.listView));
    }

    @Test
    public void popularSciencePageKeepsOneListWhenRecreated() {
        org.robolectric.android.controller.ActivityController<KPListActivity> kp =
                Robolectric.buildActivity(KPListActivity.class).setup();
        settle();
        // recreate() destroys and rebuilds the activity. A restored fragment plus a newly added
        // one would make two, so the count must stay at 1.
        kp.recreate();
        settle();
        assertEquals(1, kp.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aNewsWithOneImageIsListed() {
        // A news item with one attachment is added to channel 176 before either list loads.
        server.store().insert("news", null, AppUtils.gson.fromJson("{\"content_id\":\"6099\",\"channel_id\":\"176\","
                + "\"title\":\"单图\",\"release_date\":\"2020-01-01 09:00:00\",\"attach_list\":[{\"url\":\"http://a.example/1.png\"}]}",
                JsonObject.class));
        NewsListFragment page = channelPage(new NewsListFragment(), "176");
        DsListActivity ds = Robolectric.buildActivity(DsListActivity.class,
                new Intent().putExtra("key_channel_id", "176")).setup().get();
        settle();
        // Both the channel fragment and DsListActivity for 176 draw every row, covering the
        // one-image item in each adapter.
        for (ListView list : new ListView[] {page.listView.getRefreshableView(), ds.mListView.getRefreshableView()}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                list.getAdapter().getView(i, null, list);
            }
        }
        // Seven rows are expected: the 6 rows of this channel page seen in
        // newsTabChannelListHasBannerGridAndSeeMore, plus the inserted item.
        assertEquals(7, rows(page.listView));
    }

    @Test
    public void videoListAppendsTheNextPage() {
        // 31 items fill the first page of 30 and leave exactly one for the next page. The seconds
        // in release_date run from 10 to 40, so each item has a distinct time.
        for (int i = 0; i < 31; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("content_id", "7" + i);
            video.addProperty("channel_id", "1999");
            video.addProperty("title", "视频" + i);
            video.addProperty("release_date", "2024-02-01 09:00:" + (10 + i));
            server.store().insert("news", null, video);
        }
        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class,
                new Intent().putExtra("key_channel_id", "1999").putExtra("key_channel_name", "视频")).setup().get();
        settle();
        assertEquals(30, rows(videos.mListView));
        // Loading the next page must append its single item, taking the count from 30 to 31 rather
        // than replacing the list.
        loadMore(videos.mListView);
        assertEquals(31, rows(videos.mListView));
    }

    @Test
    public void topicCategoriesNestUntilAVideoChannel() {
        ZtCategoryListActivity topics = Robolectric.buildActivity(ZtCategoryListActivity.class,
                new Intent().putExtra("key_channel_id", "1220").putExtra("key_channel_name", "红色影视")).setup().get();
        settle();
        assertEquals(3, rows(topics.mListView));
        // Position 1 is a category that nests into another category list, while position 2 is a
        // video channel and opens the video list.
        topics.mListView.getRefreshableView().performItemClick(null, 1, 0);
        assertEquals(ZtCategoryListActivity.class.getName(),
                shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
        topics.mListView.getRefreshableView().performItemClick(null, 2, 0);
        assertEquals(VideosListActivity.class.getName(),
                shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsTabChannelListHasBannerGridAndSeeMore() {
        NewsListFragment page = channelPage(new NewsListFragment(), "176");
        ListView list = page.listView.getRefreshableView();
        // banner (sub-channel 177), channel grid, then 178 and the 3 news
        assertEquals(6, rows(page.listView));
        // Raw position 2 is the channel grid row. Within it, the third view of the grid's first
        // child is the entry that opens the see-more list for channel 2539.
        WeightGridLayout grid = (WeightGridLayout) list.getAdapter().getView(2, null, list)
                .findViewById(com.alnevia.app.R.id.weightViewLayout);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        Intent more = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(DjMoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2539", more.getStringExtra("key_channel_id"));
    }

    @Test
    public void seeMoreListTogglesTheOldestFirstOrder() {
        DjMoreListActivity more = Robolectric.buildActivity(DjMoreListActivity.class,
                new Intent().putExtra("key_channel_id", "2539").putExtra("title", "查看更多")).setup().get();
        settle();
        ListView list = more.mListView.getRefreshableView();
        // items 2540 and 2541 (sub-channels), then the news newest first; getItem reads items[row]
        assertEquals("6063", ((NewsBean) list.getAdapter().getItem(3)).getContent_id());
        // The sort menu item reloads the news part of the list in the opposite order.
        more.onOptionsItemSelected(new RoboMenuItem(com.alnevia.app.R.id.icon_sort));
        settle();
        // The same position now holds 6061 instead of 6063, because only the news order flipped
        // while the two sub-channel items stay ahead of it.
        assertEquals("6061", ((NewsBean) list.getAdapter().getItem(3)).getContent_id());
    }

    @Test
    public void channelOriginsOpenTheRoutedListsAndSubChannelsKeepTheirId() {
        NewsBean channel = AppUtils.gson.fromJson("{\"title\":\"党章党规\",\"origin\":\"channel_1401\"}", NewsBean.class);
        // openNewsByOrigin reads the "channel_1401" origin and starts the routed list with the
        // number after the prefix as channel_id.
        AppUtils.openNewsByOrigin(DBuildApplication.getContext(), channel);
        Intent intent = nextStarted();
        assertEquals(RouterChannelNewsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1401", intent.getStringExtra("channel_id"));

        RouterChannelNewsListActivity list = Robolectric.buildActivity(RouterChannelNewsListActivity.class, intent)
                .setup().get();
        settle();
        assertEquals(2, rows(list.mListView));
        // A sub-channel tap passes its id and name under channel_id and channel_name, not the
        // key_channel_id keys that other lists use.
        list.mListView.getRefreshableView().performItemClick(null, 1, 0);
        Intent nested = shadowOf(list).getNextStartedActivity();
        assertEquals("1402", nested.getStringExtra("channel_id"));
        assertEquals("党章", nested.getStringExtra("channel_name"));

        NewsBean shce = AppUtils.gson.fromJson("{\"title\":\"社会服务\",\"origin\":\"channel_2519\"}", NewsBean.class);
        // Origin channel_2519 is routed to SHCEChannelNewsListActivity instead, so the screen
        // chosen depends on the channel number and not only on the prefix.
        AppUtils.openNewsByOrigin(DBuildApplication.getContext(), shce);
        Intent shceIntent = nextStarted();
        assertEquals(SHCEChannelNewsListActivity.class.getName(), shceIntent.getComponent().getClassName());
        assertEquals("2519", shceIntent.getStringExtra("channel_id"));
    }
}
