package com.alnevia.app.fbt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.DevActivity;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.DbuildTestSupport;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.html.ZbtWebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The publish-hall tab: live banner, notice lists, sections and the live list. */
@RunWith(RobolectricTestRunner.class)
public class FbtTabTest extends DbuildTestSupport {

    /**
     * Sets the notice type argument before hosting, because the page reads its type when it loads.
     */
    private static <F extends android.support.v4.app.Fragment> F noticePage(F page, String type) {
        Bundle args = new Bundle();
        args.putString("key_notice_type", type);
        page.setArguments(args);
        return host(page);
    }

    @Test
    public void liveBannerOpensTheMeetingGoingOnNow() {
        FbtHomeFragment home = host(new FbtHomeFragment());
        // The banner opens the live meeting that the server reports as going on now.
        home.mZbtVideoPlay.performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ZbtWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://live.example:8080/zbt/9101.html", intent.getStringExtra("url"));
        // selectPage(9) must move the pager to index 3.
        home.selectPage(9);
        assertEquals(3, home.mViewPager.getCurrentItem());
    }

    @Test
    public void withoutALiveMeetingTheBannerOpensTheNotAvailablePage() {
        // With the "livings" collection emptied, the server reports no live meeting.
        server.store().all("livings").clear();
        FbtHomeFragment home = host(new FbtHomeFragment());
        home.mZbtVideoPlay.performClick();
        assertEquals(DevActivity.UnauthorizedActivity.class.getName(),
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importantNoticesAppendTheNextPage() {
        // Adds 31 notices of type 101 with distinct start times, at seconds 10 to 40, so there is
        // more than one page.
        for (int i = 0; i < 31; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("type", "101");
            notice.addProperty("title", "信息" + i);
            notice.addProperty("start_time", "2024-01-01 09:00:" + (10 + i));
            server.store().insert("fbt_notices", "notice_id", notice);
        }
        NoticeListFragment page = noticePage(new NoticeListFragment(), "101");
        // The first page holds 30 rows.
        assertEquals(30, rows(page.listView));
        loadMore(page.listView);
        // Loading more appends the rest, bringing the list to 33 rows.
        assertEquals(33, rows(page.listView));
    }

    @Test
    public void cadreNoticeOpensItsPageAndShowsItsOriginInARecycledRow() {
        JsonObject bare = new JsonObject();
        bare.addProperty("type", "102");
        bare.addProperty("title", "无来源的通知");
        bare.addProperty("start_time", "2024-03-25 10:00:00");
        // A type 102 notice is added with no origin field.
        server.store().insert("fbt_notices", "notice_id", bare);
        NoticeCategoryFragment page = noticePage(new NoticeCategoryFragment(), "102");
        assertEquals(3, rows(page.listView));
        ListView list = page.listView.getRefreshableView();
        // Row 1's view is created fresh, then passed as the convertView for row 2. The origin must
        // be shown again, not left in row 1's state.
        View recycled = list.getAdapter().getView(1, null, list);
        TextView origin = list.getAdapter().getView(2, recycled, list).findViewById(R.id.news_origin);
        assertEquals(View.VISIBLE, origin.getVisibility());
        assertEquals("省委组织部", origin.getText().toString());
        list.performItemClick(null, 2, 0);
        Intent intent = nextStarted();
        // Row 2's notice opens its page by id 8003.
        assertEquals("http://app.example:8080/portal/notice/fbt.html?id=8003", intent.getStringExtra("url"));
    }

    @Test
    public void investigationMoreOpensTheFullListOfItsType() {
        ScdcListFragment page = host(new ScdcListFragment());
        ListView list = page.listView.getRefreshableView();
        // "审查调查" with 2 notices, "党纪政务处分" with 1
        assertEquals(5, rows(page.listView));
        // The "more" button in the section header at position 1 opens the full list for type 104.
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_header_more).performClick();
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("104", intent.getStringExtra("fbt_type"));

        NoticeListActivity all = Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
        settle();
        // The full list shows only that type's 2 notices.
        assertEquals(2, rows(all.mListView));
    }

    @Test
    public void theNoticeListWithoutATypeShowsEveryNotice() {
        NoticeListActivity all = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        settle();
        // With no type extra, every notice in the store is listed.
        assertEquals(server.store().all("fbt_notices").size(), rows(all.mListView));
    }

    @Test
    public void smallFishLiveOpensOnlyWhileItRuns() {
        FbtSmallFishListActivity lives = Robolectric.buildActivity(FbtSmallFishListActivity.class).setup().get();
        settle();
        ListView list = lives.mListView.getRefreshableView();
        // Row 1 has not started, row 3 has ended and row 2 is running. Only the running one opens
        // its page.
        list.performItemClick(null, 1, 0);
        assertEquals(lives.getString(R.string.toast_online_not_start), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 0);
        assertEquals(lives.getString(R.string.toast_online_has_end), ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(lives).getNextStartedActivity();
        assertEquals(WebViewShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://live.example:8080/fish/9002.html", intent.getStringExtra("url"));
    }
}
