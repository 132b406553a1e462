/*
 * Drives the excellent-branch news screen, the history fragment and NewsApi's write calls, then
 * checks both the result codes the callbacks receive and the rows left in server.store(). Each
 * test logs in or out first through the inherited helpers, because the write calls' outcomes
 * depend on the logged-in account. settle() after each request or screen lets the asynchronous
 * reply arrive before anything is asserted.
 */
package com.alnevia.app.ehome;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.html.LanMuWebViewShowActivity;
import com.alnevia.app.my_message.MyHistoryFragment;
import com.alnevia.app.news.NewsBean;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The excellent-branch news, the write calls of NewsApi and the browsing
 * history. The tab that opens the news list is tested in EHomeTabTest.
 */
@RunWith(RobolectricTestRunner.class)
public class EHomeListsAndWritesTest extends EhomeTestSupport {

    /** The reply's result, or -1 when the request failed. */
    private static int call(java.util.function.Consumer<HttpCallback<HttpBaseBean>> request) {
        // -2 means the callback never ran, which keeps it apart from -1 for a failed delivery, so
        // a reply that never arrives fails the assertion with its own value.
        final int[] result = {-2};
        // bean is read only when delivered is true; on a failed delivery the callback records -1
        // without touching bean.
        request.accept((bean, delivered) -> result[0] = delivered ? bean.getResult() : -1);
        // Without settle the callback may not have fired yet, and the method would return -2.
        settle();
        return result[0];
    }

    @Test
    public void theExcellentBranchNewsListsItsNewsAndARowOpensItsPage() {
        ExcellentBranchNews news = open(ExcellentBranchNews.class,
                new Intent().putExtra("title", "优秀支部"));
        // rows() skips the header and footers, so 2 is the number of excellent news items in the
        // store.
        List<Object> rows = rows(news);
        assertEquals(2, rows.size());
        assertEquals("第一党支部：把支部建在网格上", ((NewsBean) rows.get(0)).getTitle());
        // tapRow adds the header count, so 1 is the second news item; the started intent must
        // carry that item's page URL.
        tapRow(news, 1);
        Intent page = next(news);
        assertEquals(LanMuWebViewShowActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example:8080/portal/exc/8102.html", page.getStringExtra("url"));
    }

    @Test
    public void rowsWithOneImageAreListed() {
        // The suffix closes both JSON objects, giving the news record and the history record the
        // same type_id and a one-entry attach_list.
        String image = ",\"type_id\":1,\"attach_list\":[{\"url\":\"http://a.example/1.png\"}]}";
        server.store().insert("news", null, com.alnevia.app.utils.AppUtils.gson.fromJson("{\"content_id\":\"8199\","
                + "\"excellent\":\"1\",\"title\":\"单图\",\"release_date\":\"2020-01-01 09:00:00\"" + image,
                com.google.gson.JsonObject.class));
        server.store().insert("history", null, com.alnevia.app.utils.AppUtils.gson.fromJson("{\"user_id\":\"1002\","
                + "\"content_id\":\"8199\",\"title\":\"单图\",\"create_time\":1711200000000" + image,
                com.google.gson.JsonObject.class));
        login("13800000002");
        ExcellentBranchNews news = open(ExcellentBranchNews.class, new Intent().putExtra("title", "优秀支部"));
        AppCompatActivity history = host(new MyHistoryFragment());
        // getView builds every row of both lists, so the one-image layout is inflated for news and
        // history alike, and an exception while binding fails the test here.
        for (ListView list : new ListView[] {news.mListView.getRefreshableView(),
                ((com.alnevia.common.widget.pulltorefresh.PullToRefreshListView) history.findViewById(R.id.listview)).getRefreshableView()}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                list.getAdapter().getView(i, null, list);
            }
        }
        // The two excellent rows already in the store plus the inserted one give 3.
        assertEquals(3, rows(news).size());
    }

    @Test
    public void aVisitorMessageIsKeptAndOnlyItsAuthorOrTheBranchManagerDeletesIt() {
        login("13800000002");
        // Both calls return 1. The store must then hold 2 trace rows for userId 1002.
        assertEquals(1, call(cb -> NewsApi.addVmes("220101001", "学习了", cb)));
        assertEquals(1, call(cb -> NewsApi.addVtrace("220101001", cb)));
        assertEquals(2, server.store().where("visit_traces", "userId", "1002").size());
        String id = server.store().find("visitor_msgs", "content", "学习了").get("id").getAsString();
        login("13800000004");
        // A different account gets 0 and the message stays; only the next login's delete returns 1
        // and removes the row.
        assertEquals(0, call(cb -> NewsApi.deleteVmes(id, cb)));
        login("13800000001");
        assertEquals(1, call(cb -> NewsApi.deleteVmes(id, cb)));
        assertEquals(null, server.store().find("visitor_msgs", "id", id));
    }

    @Test
    public void anArticleIsDeletedOnlyByItsOwnBranch() {
        login("13800000001");
        // 7002 belongs to org 220101002 and, as the last assertion shows, still exists afterwards,
        // so the refusal depends on the branch and not on a missing row.
        assertEquals(0, call(cb -> NewsApi.deleteArticle("7002", cb)));
        assertEquals(1, call(cb -> NewsApi.deleteArticle("7001", cb)));
        assertEquals(null, server.store().find("org_articles", "content_id", "7001"));
        assertEquals("220101002", server.store().find("org_articles", "content_id", "7002").get("orgid").getAsString());
    }

    @Test
    public void aDecisionNeedsALoginAndAValidStatus() {
        logout();
        // Three refusals follow: no user, a status of "5", and an unknown org. The stored
        // isCompletion of 220101001 stays "2" through all of them.
        assertEquals(0, call(cb -> NewsApi.updateCompletion("220101001", "1", "", cb)));
        login("13800000003");
        assertEquals(0, call(cb -> NewsApi.updateCompletion("220101001", "5", "", cb)));
        assertEquals(0, call(cb -> NewsApi.updateCompletion("999", "0", "", cb)));
        assertEquals("2", server.store().find("org_completions", "orgid", "220101001").get("isCompletion").getAsString());
    }

    @Test
    public void theHistoryTabShowsTheUsersViewsNewestFirst() {
        login("13800000002");
        AppCompatActivity host = host(new MyHistoryFragment());
        ListView list = (ListView) ((com.alnevia.common.widget.pulltorefresh.PullToRefreshListView)
                host.findViewById(R.id.listview)).getRefreshableView();
        // first is the header count, so getView(first) builds the first real row; the row count
        // subtracts both headers and footers.
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("基层党建工作推进会举行", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
        // Only the label prefix is checked, so the test does not depend on how the time is
        // formatted.
        assertTrue(((TextView) row.findViewById(R.id.news_time)).getText().toString().startsWith("最后浏览："));
    }
}
