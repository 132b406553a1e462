/*
 * Robolectric tests that drive the app's web-page screens through the same entry points the app
 * uses: AppUtils helpers, ARouter links and static launch methods. Each test starts a screen from
 * a host activity, builds the activity that was started and checks the URL its web view loaded and
 * the headers sent with that load. Some tests also check side effects written to server.store(),
 * such as favourite and share rows. Whenever an action reaches the backend, settle() runs before
 * any assertion reads the result.
 */
package com.alnevia.app.html;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.exam.VoteWebViewShowActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.notice.NoticeTZGGBean;
import com.alnevia.app.notice.NoticeTzggMainActivity;
import com.alnevia.app.utils.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and news detail against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends WebPageTestSupport {

    /**
     * Runs before every test so that every screen sees a logged-in account; the user_id 1001 and
     * org_id 220101001 asserted in URLs and headers below come from this login.
     */
    @Before
    public void logIn() {
        login("13800000001");
    }

    /**
     * Counts matching favourite rows instead of returning a boolean, so a duplicate insert would
     * show up as 2 and fail an assertEquals(1, ...).
     */
    private static int favourites(String userId, String contentId) {
        int n = 0;
        // content_id is read from every favourite row of the user, so each row is expected to
        // carry that field.
        for (JsonObject f : server.store().where("favorites", "user_id", userId)) {
            n += contentId.equals(f.get("content_id").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void newsFromAListOpensTheArticleThatIsFavouritedAndShared() {
        Activity list = host();
        // The news record is read from the store by content_id and mapped onto NewsBean before
        // being handed to the same helper a news list uses.
        AppUtils.openNews(list, record("news", "content_id", "8101", NewsBean.class));
        // started(list) reads the intent that openNews fired from the host, and open builds the
        // detail screen from that intent.
        TbsNewsDetailActivity detail = open(TbsNewsDetailActivity.class, started(list));
        // the red toolbar of the other detail pages under the white icons, and no action bar above it
        assertEquals(detail.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) detail.findViewById(R.id.toolbar).getBackground()).getColor());
        assertNull(detail.getSupportActionBar());
        // Lets the page load finish before its URL is read.
        settle();
        // The article URL is the content page plus content_id and the logged-in user's user_id and
        // org_id as query parameters.
        String url = "http://app.example:8080/portal/exc/8101.html?content_id=8101&user_id=1001&org_id=220101001";
        assertEquals(url, loadedUrl(detail));
        detail.findViewById(R.id.action_favorite).performClick();
        settle();
        // Content 8101 starts with no favourite for user 1001, so the click inserts exactly one
        // row. Content 8102 in the next test goes the other way.
        assertEquals(1, favourites("1001", "8101"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.action_share).performClick();
        // Item 1 of the share dialog is the choice that records is_wx_shared as "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        // get(0) requires that the share wrote at least one record for content 8101.
        JsonObject share = server.store().where("share_records", "content_id", "8101").get(0);
        assertEquals("1001", share.get("user_id").getAsString());
        assertEquals("1", share.get("is_wx_shared").getAsString());
        // retrying after a network error reloads the article with its query and headers
        detail.findViewById(R.id.data_list_refresh_btn).performClick();
        assertEquals(url, loadedUrl(detail));
        // The user id also travels as an extra HTTP header on the reload, not only in the query
        // string.
        assertEquals("1001", shadowOf(webView(detail)).getLastAdditionalHttpHeaders().get("user_id"));
        // a news item without its own link opens its page on the news site
        AppUtils.openNews(list, record("news", "content_id", "9001", NewsBean.class));
        // The fallback page uses a different host and the /news/tt/ path with .jhtml, but it keeps
        // the same three query parameters.
        assertEquals("http://app.dbapp.example:8080/news/tt/9001.jhtml?content_id=9001&user_id=1001&org_id=220101001",
                loadedUrl(open(TbsNewsDetailActivity.class, started(list))));
    }

    @Test
    public void aFavouriteNewsWithoutShareIsRemovedFromTheFavourites() {
        Activity list = host();
        // openNewsNoShare routes to HsysNewsDetailActivity rather than TbsNewsDetailActivity.
        AppUtils.openNewsNoShare(list, record("news", "content_id", "8102", NewsBean.class));
        HsysNewsDetailActivity detail = open(HsysNewsDetailActivity.class, started(list));
        settle();
        detail.findViewById(R.id.action_favorite).performClick();
        settle();
        // Content 8102 already holds a favourite for user 1001, so the same button removes it and
        // the count drops from 1 to 0.
        assertEquals(0, favourites("1001", "8102"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeLinkCarriesTheUserAndSendsEveryLinkToTheBrowser() {
        Activity main = host();
        // openNoticeByKind picks the target screen from the notice record; notice 3001 goes to the
        // page that can hand links to a browser.
        AppUtils.openNoticeByKind(main, record("notices", "notice_id", "3001", NoticeTZGGBean.class));
        Intent intent = started(main);
        assertEquals(CanOpenBrowserWebViewShowActivity.class.getName(), intent.getComponent().getClassName());
        CanOpenBrowserWebViewShowActivity page = open(CanOpenBrowserWebViewShowActivity.class, intent);
        // Notice links carry the org as orgid, while the news URLs above use org_id.
        assertEquals("http://app.example:8080/portal/notice/view.html?user_id=1001&orgid=220101001", loadedUrl(page));
        // Calls the page's WebViewClient as a tapped link would. The page starts an ACTION_VIEW
        // intent with that URL instead of loading it itself.
        client(page).shouldOverrideUrlLoading(webView(page), "http://app.example:8080/portal/notice/more.html");
        Intent browser = started(page);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app.example:8080/portal/notice/more.html", browser.getDataString());
    }

    @Test
    public void anExternalNoticeWithoutALinkOpensTheNoticeList() {
        Activity main = host();
        // deepCopy leaves the stored notice 3003 untouched while its link is removed from the
        // copy.
        JsonObject notice = server.store().find("notices", "notice_id", "3003").deepCopy();
        notice.remove("link");
        AppUtils.openNoticeByKind(main, AppUtils.gson.fromJson(notice, NoticeTZGGBean.class));
        // Without a link, this kind of notice opens the notice list screen.
        assertEquals(NoticeTzggMainActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aCxsDetailShowsAndSharesItsTitle() {
        Activity cases = host();
        // The page URL and its title are passed separately, and the title later reaches both the
        // activity and the share dialog.
        AppUtils.openCxsDetailPage(cases, "http://app.portal.example:8080/portal/cxs/case.do?id=7", "传习所案例");
        CxsDetailWebViewShowActivity page = open(CxsDetailWebViewShowActivity.class, started(cases));
        assertEquals("传习所案例", page.getTitle().toString());
        assertEquals("http://app.portal.example:8080/portal/cxs/case.do?id=7", loadedUrl(page));
        shadowOf(page).clickMenuItem(R.id.share);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog takes its title from the page title, not from the URL.
        assertEquals("传习所案例", shadowOf(share).getTitle().toString());
    }

    @Test
    public void aColumnPageSendsTheAppHeaders() {
        Activity branch = host();
        AppUtils.openLanMuWebPage(branch, "http://app.portal.example:8080/portal/org/user_list.html?orgid=1", "支部成员", false);
        LanMuWebViewShowActivity page = open(LanMuWebViewShowActivity.class, started(branch));
        assertEquals("支部成员", page.getTitle().toString());
        // Both app headers, user_id and native_type, go with the load request rather than in the
        // URL.
        assertEquals("1001", shadowOf(webView(page)).getLastAdditionalHttpHeaders().get("user_id"));
        assertEquals("Android", shadowOf(webView(page)).getLastAdditionalHttpHeaders().get("native_type"));
    }

    @Test
    public void aNetEducationLinkOpensTheCourseWithReloadAsANumber() {
        Activity news = host();
        String course = "http://app.portal.example:8080/portal/edu/main.html";
        // Uri.encode keeps the course URL's colon and slashes inside one query value. reload=1
        // arrives in the link as text.
        ARouter.getInstance().build(Uri.parse("daren://app.portal.example/netedu/main?url="
                + Uri.encode(course) + "&title=" + Uri.encode("网络学院") + "&reload=1")).navigation(news);
        Intent intent = started(news);
        // getIntExtra with default 0 passes only if the route stored reload as an int; a String
        // extra under that key would yield 0.
        assertEquals(1, intent.getIntExtra("reload", 0));
        NetEduMainWebViewShowActivity page = open(NetEduMainWebViewShowActivity.class, intent);
        assertEquals("网络学院", page.getTitle().toString());
        // A random value follows the user id and changes on every load, so only the prefix is
        // compared.
        assertTrue(loadedUrl(page).startsWith(course + "?user_id=1001&random="));
    }

    @Test
    public void aNetEducationDetailLinkCarriesItsPageInBase64() {
        String page = "http://app.portal.example:8080/portal/edu/course.html?id=3&part=2";
        // NO_WRAP keeps the encoded text on one line. Encoding the page URL keeps its own ? and &
        // from being read as parameters of the route link.
        String encoded = Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Activity news = host();
        ARouter.getInstance().build(Uri.parse("daren://app.portal.example/netedu/detail?url="
                + Uri.encode(encoded) + "&title=" + Uri.encode("课程"))).navigation(news);
        // The detail screen decodes the Base64 value back to the exact page URL, including its id
        // and part parameters.
        assertEquals(page, loadedUrl(open(NetEduDetailWebViewShowActivity.class, started(news))));
    }

    @Test
    public void theDysjDetailAndTheVotePreviewOpenByRoute() {
        // launch takes no Context, so the started intent is read with startedByApp() instead of
        // from a host.
        DysjDetailActivity.launch("5", "代言人", "http://app.portal.example:8080/portal/dysj/5.html");
        Intent dysj = startedByApp();
        // The id travels as a String extra named dysj_id alongside the URL.
        assertEquals("5", dysj.getStringExtra("dysj_id"));
        assertEquals("http://app.portal.example:8080/portal/dysj/5.html", loadedUrl(open(DysjDetailActivity.class, dysj)));
        VoteWebViewShowActivity.launch("投票", "http://app.example:8080/portal/vote/preview.html?id=2");
        VoteWebViewShowActivity vote = open(VoteWebViewShowActivity.class, startedByApp());
        assertEquals("投票", vote.getTitle().toString());
        assertEquals("http://app.example:8080/portal/vote/preview.html?id=2", loadedUrl(vote));
    }

    @Test
    public void aDysjLinkOpenedBeforeOpensAgain() {
        DysjDetailActivity.launch("5", "代言人", "http://app.portal.example:8080/portal/dysj/5.html");
        DysjDetailActivity page = open(DysjDetailActivity.class, startedByApp());
        String link = "http://app.portal.example:8080/portal/dysj/6.html";
        // First tap on a link the page has not loaded yet.
        client(page).shouldOverrideUrlLoading(webView(page), link);
        // Marks the same link as loaded, so the next tap hits a link opened before.
        client(page).onPageFinished(webView(page), link);
        client(page).shouldOverrideUrlLoading(webView(page), link);
        // Tapping an already-loaded link again leaves the screen open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void theGenericPageOpensAppPagesButNoHostOffTheWhiteList() {
        Activity home = host();
        AppUtils.openWebPage(home, "党史", "file:///android_asset/ykt/ykt_dt.html");
        assertEquals("file:///android_asset/ykt/ykt_dt.html", loadedUrl(open(WebViewShowActivity.class, started(home))));
        AppUtils.openWebPage(home, "外站", "http://elsewhere.test/page.html");
        // A host off the white list is never loaded, so no URL is recorded and loadedUrl returns
        // null.
        assertNull(loadedUrl(open(WebViewShowActivity.class, started(home))));
    }

    @Test
    public void liveChannelAndRoutedPagesLoadTheirLinks() {
        Activity home = host();
        // The live page loads its link as given, with no user or org parameters appended.
        AppUtils.openZbtWebPage(home, "直播间", "http://live.example/room/1");
        ZbtWebViewActivity live = open(ZbtWebViewActivity.class, started(home));
        assertEquals("直播间", live.getTitle().toString());
        assertEquals("http://live.example/room/1", loadedUrl(live));
        // a net_ channel loads its link even off the white list, as LanMuWebViewShowActivity does
        NewsBean channel = AppUtils.gson.fromJson("{\"origin\":\"net_1_55\",\"title\":\"网上党校\","
                + "\"link\":\"http://elsewhere.test/channel/55.html\"}", NewsBean.class);
        AppUtils.openNewsByOrigin(home, channel);
        assertEquals("http://elsewhere.test/channel/55.html",
                loadedUrl(open(TBSChannelWebViewShowActivity.class, started(home))));
        RouterTBSWebViewShowActivity.launch("信息发布", "http://app.portal.example/fbt/notice/9.html");
        Intent routed = startedByApp();
        // The route resolves to the same activity class whose launch method was called.
        assertEquals(RouterTBSWebViewShowActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("http://app.portal.example/fbt/notice/9.html", loadedUrl(open(RouterTBSWebViewShowActivity.class, routed)));
    }
}
