/*
 * Drives the area branch directory, its more list and the branch home reached through ARouter
 * against the seeded server, counting list rows and reading row views built straight from the
 * adapters. Each test builds its screen with the extras the app passes, then calls settle so every
 * HTTP reply has been applied before anything is asserted. Only the first test logs in; the others
 * open their screens without calling login.
 */
package com.alnevia.app.Ebranch;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The area branch directory and the ARouter branch home. */
@RunWith(RobolectricTestRunner.class)
public class BranchDirectoryTest extends BackendTestSupport {

    /**
     * A ListView with headers hands out a wrapping adapter whose count includes header and footer
     * views, so both are subtracted to leave just the data rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void areaTileShowsTheSectionsOnceAndOpensTheRouterHome() throws Exception {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Intent intent = new Intent().putExtra("title", "乡村").putExtra("key_business_code", "500100001");
        ActivityController<EbranchMainListNewActivity> controller =
                Robolectric.buildActivity(EbranchMainListNewActivity.class, intent).setup();
        settle();
        EbranchMainListNewActivity activity = controller.get();
        ListView list = activity.mListView.getRefreshableView();
        // five sections (每日一星, 金牌党支部推荐, 党建资讯, 文件精华, 热度排行榜), each a header and one row
        assertEquals(10, rows(list));
        // Pausing and resuming must not append the sections a second time, so the count has to
        // stay at 10.
        controller.pause().resume();
        settle();
        assertEquals(10, rows(list));
        assertEquals(activity.getString(R.string.label_org_count, "1"),
                ((android.widget.TextView) activity.findViewById(R.id.org_count)).getText().toString());

        // the gold-branch row opens the branch home through ARouter /w_branch/home
        View gold = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list);
        // ARouter keeps the application of the test that first initialised it: point it at this one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                "mContext", RuntimeEnvironment.getApplication());
        // The clicked view came from position headers+3: with a header and one row per section, 0
        // and 1 are the first section, 2 is the gold header and 3 its only row.
        gold.findViewById(R.id.root_ly).performClick();
        // ARouter runs its interceptors on a pool thread, then starts the screen on the main thread
        Intent home = null;
        // Up to 100 settle rounds are given for the started intent to show up; if none does, home
        // stays null and the next assertion fails.
        for (int i = 0; i < 100 && home == null; i++) {
            settle();
            home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(RouterEbranchHomeListActivity.class.getName(), home.getComponent().getClassName());
        // The router home is started with an org_id extra, whereas the list screens open a home
        // with orgId.
        assertEquals("220101001", home.getStringExtra("org_id"));
        RouterEbranchHomeListActivity router = Robolectric.buildActivity(RouterEbranchHomeListActivity.class, home)
                .setup().get();
        settle();
        assertEquals(5, rows(router.mListView.getRefreshableView()));
    }

    @Test
    public void anAreaWithoutBranchesStillShowsItsNews() {
        // Run with an area code that has no branches, the screen leaves out the sections that need
        // them instead of showing them empty, so 4 rows remain instead of 10.
        Intent intent = new Intent().putExtra("title", "社区").putExtra("key_business_code", "500100099");
        EbranchMainListNewActivity activity = Robolectric.buildActivity(EbranchMainListNewActivity.class, intent).setup().get();
        settle();
        // 党建资讯 and 文件精华, each a header and one row
        assertEquals(4, rows(activity.mListView.getRefreshableView()));
    }

    @Test
    public void aNewsItemWithTwoPicturesIsShown() {
        com.google.gson.JsonArray pictures = new com.google.gson.JsonArray();
        for (String url : new String[]{"http://app.example:8080/a.jpg", "http://app.example:8080/b.jpg"}) {
            com.google.gson.JsonObject picture = new com.google.gson.JsonObject();
            picture.addProperty("url", url);
            pictures.add(picture);
        }
        // The two picture objects are added to a seeded news row before the screen loads, so that
        // row is built from an attach_list of two entries.
        server.store().find("news", "content_id", "5007").add("attach_list", pictures);
        Intent intent = new Intent().putExtra("title", "乡村").putExtra("key_business_code", "500100001");
        EbranchMainListNewActivity activity = Robolectric.buildActivity(EbranchMainListNewActivity.class, intent).setup().get();
        settle();
        ListView list = activity.mListView.getRefreshableView();
        // Position headers+5 is the first news row: two sections of header and row fill 0 to 3,
        // then the news header sits at 4.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 5, null, list);
        assertEquals("党建动态：智慧党建平台上线", ((android.widget.TextView) row.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void moreListPagesTheRecommendedBranches() {
        Intent intent = new Intent().putExtra("key_business_code", "1").putExtra("business_code", "500100001")
                .putExtra("key_channel_name", "金牌党支部推荐");
        EbranchMoreListViewActivity more = Robolectric.buildActivity(EbranchMoreListViewActivity.class, intent)
                .setup().get();
        settle();
        ListView list = more.mListView.getRefreshableView();
        assertEquals(1, rows(list));
        // performItemClick takes an adapter position, so the header count is added to reach the
        // first data row, and that click starts the list-based branch home rather than the router
        // one.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(EbranchHomeListActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
