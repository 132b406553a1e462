/*
 * Opens the convenience-service activities one at a time against the backend and checks their
 * lists, searches, posts and the intents their rows start. open builds and sets up an activity,
 * then settles. rows unwraps the data adapter from the header wrapper of the pull-to-refresh list.
 * next reads the activity's own next started intent, so a test chains screens by opening the
 * intent the previous screen started. Tests read the server's store to check what was posted, or
 * change it to shape what is listed. Tests that set a location fix rely on the After method to
 * clear it.
 */
package com.alnevia.app.bmb;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterBean;
import com.alnevia.base.BaseListActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The services of the tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BmbServicesTest extends BackendTestSupport {

    /**
     * setup() takes the activity through create, start and resume. settle() follows so that work
     * started in those callbacks can complete before the caller checks rows.
     */
    static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, so counts and positions read through the
     * wrapped adapter cover data rows only, without the header.
     */
    static ListAdapter rows(BaseListActivity<?> list) {
        return ((HeaderViewListAdapter) list.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /**
     * Each call consumes one intent from the activity's queue, so asking twice for a single start
     * returns null the second time.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void noFix() {
        LocationClient.setLastKnownLocation(null);
    }

    @Test
    public void priceSearchListsTheMatchingQuotes() {
        PriceSearchActivity search = open(PriceSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.search)).setText("大豆");
        search.findViewById(R.id.btn_search).performClick();
        PriceSearchResultActivity result = open(PriceSearchResultActivity.class, next(search));
        assertEquals(1, rows(result).getCount());
        // onItemClick gets list positions, where the header holds 0, so 1 is the first data row.
        // That row's id ends up as the search_key of the opened page's URL.
        result.onItemClick(null, null, 1, 0);
        assertEquals("http://app.example:8080/service/provincialNews/newsInfo.do?search_key=702",
                next(result).getStringExtra("url"));
    }

    @Test
    public void aQuestionToTheExpertsIsPosted() {
        ExpertOnlineMainListActivity list = open(ExpertOnlineMainListActivity.class, new Intent());
        // Two questions exist before the post, so the posted one is looked up under id 3.
        assertEquals(2, rows(list).getCount());
        shadowOf(list).clickMenuItem(R.id.create_note);
        ExpertOnlineAddActivity add = open(ExpertOnlineAddActivity.class, next(list));
        ((EditText) add.findViewById(R.id.tv_feedback)).setText("大豆什么时候播种？");
        add.findViewById(R.id.report).performClick();
        settle();
        // The screen finishes only after a successful post, and the stored question text must
        // equal what was typed.
        assertTrue(add.isFinishing());
        assertEquals("大豆什么时候播种？", server.store().find("expert_questions", "id", "3").get("question").getAsString());
    }

    @Test
    public void aRecycledRowShowsTheAnswerTime() {
        ExpertOnlineMainListActivity list = open(ExpertOnlineMainListActivity.class, new Intent());
        // row 0 is the unanswered question, row 1 the answered one
        View row = rows(list).getView(0, null, list.mListView.getRefreshableView());
        row = rows(list).getView(1, row, list.mListView.getRefreshableView());
        assertEquals(View.VISIBLE, row.findViewById(R.id.anser_time).getVisibility());
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        ExpertOnlineAddActivity add = open(ExpertOnlineAddActivity.class, new Intent());
        // Pressing report with the field empty keeps the screen open and leaves the store at its
        // two questions.
        add.findViewById(R.id.report).performClick();
        settle();
        assertFalse(add.isFinishing());
        assertEquals(2, server.store().all("expert_questions").size());
    }

    @Test
    public void weatherFarmingAndArticleRowsOpenTheirPages() {
        MbtborlogyListMainActivity weather = open(MbtborlogyListMainActivity.class, new Intent());
        // Position 1 is the first weather row after the header; its id 801 appears in the page
        // URL.
        weather.onItemClick(null, null, 1, 0);
        assertEquals("http://app.example:8080/service/weatherManager/info.do?id=801", next(weather).getStringExtra("url"));
        assertEquals(2, rows(open(FarmingfarmingMainActivity.class, new Intent())).getCount());
        TechArticResultActivity articles = open(TechArticResultActivity.class, new Intent().putExtra("name", "水稻"));
        assertEquals(1, rows(articles).getCount());
    }

    @Test
    public void aNumberCategoryListsItsNumbersAndATapDials() throws Exception {
        OneOneFourListActivity types = open(OneOneFourListActivity.class, new Intent());
        assertEquals(3, rows(types).getCount());
        // Position 2 is the second category after the header. That category lists two numbers, and
        // position 1 dials the first of them.
        types.onItemClick(null, null, 2, 0);
        OneOneFourTelActivity numbers = open(OneOneFourTelActivity.class, next(types));
        assertEquals(2, rows(numbers).getCount());
        numbers.onItemClick(null, null, 1, 0);
        Intent call = next(numbers);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number arrives as a tel: URI on an ACTION_CALL intent.
        assertEquals("tel:95598", call.getDataString());
        // the app asks for the permission that ACTION_CALL needs on a device
        assertTrue(Arrays.asList(numbers.getPackageManager().getPackageInfo(numbers.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    /** The 114 lookup asks the stand-in (its fixed IP follows the backend setting) with the located city's code. */
    @Test
    public void theLookupUsesTheLocatedCityThroughTheBackendSetting() {
        // A GPS fix carrying a city name and city code; the lookup sends the code, and the After
        // method clears the fix again.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setCity("延边朝鲜族自治州");
        fix.setCityCode("92");
        LocationClient.setLastKnownLocation(fix);
        OneOneFourListActivity types = open(OneOneFourListActivity.class, new Intent());
        shadowOf(types).clickMenuItem(R.id.action_search);
        Query114ListActivity lookup = open(Query114ListActivity.class, next(types));
        ((EditText) lookup.findViewById(R.id.search_content)).setText("医院");
        lookup.findViewById(R.id.do_search).performClick();
        settle();
        // The first keyword matches one unit with its phone number. The second keyword matches
        // nothing, so the empty-data layout becomes visible.
        assertEquals(1, rows(lookup).getCount());
        assertEquals("0433-22222001", ((CallCenterBean) rows(lookup).getItem(0)).getNumber());

        ((EditText) lookup.findViewById(R.id.search_content)).setText("无此单位");
        lookup.findViewById(R.id.do_search).performClick();
        settle();
        assertEquals(View.VISIBLE, lookup.findViewById(R.id.no_data_ly).getVisibility());
    }

    @Test
    public void theNumberSearchFindsByName() {
        OneOneFourSearchListActivity search = open(OneOneFourSearchListActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.search_content)).setText("热线");
        search.findViewById(R.id.do_search).performClick();
        settle();
        // Two numbers contain the keyword in their names.
        assertEquals(2, rows(search).getCount());
    }

    @Test
    public void aOneStopServiceItemListsItsDepartmentsAndGuides() {
        AnetListActivity items = open(AnetListActivity.class, new Intent());
        assertEquals(2, rows(items).getCount());
        // getView is called directly, so a button inside the first row can be pressed without
        // laying out the list.
        View row = rows(items).getView(0, null, items.mListView.getRefreshableView());
        row.findViewById(R.id.tv_one).performClick();
        ClearAnetListActivity depts = open(ClearAnetListActivity.class, next(items));
        ExpandableListView groups = (ExpandableListView) depts.findViewById(R.id.expandable_listview);
        // The first item has two department groups, and group 0 has two child rows.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        // Group 1's guide button opens a web page with that department's id in the URL. Its app
        // button starts a view intent with a download page as its data URI.
        View group = groups.getExpandableListAdapter().getGroupView(1, false, null, groups);
        group.findViewById(R.id.guide_btn_common).performClick();
        assertEquals("http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?deptid=D02",
                next(depts).getStringExtra("url"));
        group.findViewById(R.id.anet_apk).performClick();
        assertEquals("http://appdownload.jl.gov.cn:8800/app/webdown/index.html", next(depts).getDataString());
    }

    @Test
    public void theAppButtonStartsTheInstalledGovernmentApp() {
        // Registering a MAIN/LAUNCHER activity for that package makes the package manager report
        // the app as installed, so the app button's intent resolves to this component.
        ComponentName launcher = new ComponentName("com.highcom.omsg.chat.mobile_govClound_jl", "gov.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        AneListBean item = new Gson().fromJson("{\"item_id\":\"501\",\"item_name\":\"户籍办理\"}", AneListBean.class);
        AnetNextDetailListActivity depts = open(AnetNextDetailListActivity.class, new Intent().putExtra("bean", item));
        // Position 1 of the wrapped adapter is the second department row, the one whose app button
        // is pressed.
        View row = rows(depts).getView(1, null, depts.mListView.getRefreshableView());
        row.findViewById(R.id.anet_apk).performClick();
        assertEquals(launcher, next(depts).getComponent());
    }

    @Test
    public void theExpertDirectoryAndVideoFeedsPageTheStaticFiles() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "专家名录");
        // This screen reads its title from a nested Bundle under the key bundle, while the video
        // screen below takes it as a direct extra.
        ExpertsListActivity experts = open(ExpertsListActivity.class, new Intent().putExtra("bundle", bundle));
        assertEquals(2, rows(experts).getCount());
        assertEquals("王建国", ((HttpExpertBean) rows(experts).getItem(0)).getXM());
        VideoMainActivity videos = open(VideoMainActivity.class, new Intent().putExtra("title", "视频培训"));
        assertEquals(2, rows(videos).getCount());
    }

    @Test
    public void anEmptyExpertDirectoryLoadsAgainOnRefresh() {
        // The first expert row is kept before both rows are removed, so it can be put back after
        // the empty load.
        JsonObject expert = server.store().find("feed_zjlb", "ID", "Z1");
        server.store().remove("feed_zjlb", "ID", "Z1");
        server.store().remove("feed_zjlb", "ID", "Z2");
        Bundle bundle = new Bundle();
        bundle.putString("title", "专家名录");
        ExpertsListActivity experts = open(ExpertsListActivity.class, new Intent().putExtra("bundle", bundle));
        assertEquals(0, rows(experts).getCount());
        server.store().insert("feed_zjlb", "ID", expert);
        // After settle() the refresh must show the restored row, which proves an empty first load
        // does not stop later loads.
        experts.onRefresh(true);
        settle();
        assertEquals(1, rows(experts).getCount());
    }

    /** Tab cell "技术文章" lists the articles; a row opens the article, the search menu filters by name. */
    @Test
    public void theArticleListOpensArticlesAndItsSearchFiltersThem() {
        android.support.v7.app.AppCompatActivity tab = BmbTabTest.openTab();
        // Position 4 in a four-column grid is row 1, column 0 of the service grid.
        BmbTabTest.tapCell((com.alnevia.common.widget.WeightGridLayout) tab.findViewById(R.id.wgl_scfw), 4, 4);
        TechnicAlarticlesListMainActivity list = open(TechnicAlarticlesListMainActivity.class, next(tab));
        assertEquals(3, rows(list).getCount());
        list.onItemClick(null, null, 1, 0);
        assertEquals("http://app.portal.example:8080/portal/techInfoFreemarker/techInfo.do?search_key=603",
                next(list).getStringExtra("url"));
        shadowOf(list).clickMenuItem(R.id.action_search);
        TechArticSearchActivity search = open(TechArticSearchActivity.class, next(list));
        search.findViewById(R.id.btn_search).performClick();
        // An empty search only shows a toast and starts no screen.
        assertEquals("请输入搜索内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(search));
        settle(); // ButterKnife re-enables clicks on the next main-looper turn
        ((EditText) search.findViewById(R.id.search)).setText("水稻");
        search.findViewById(R.id.btn_search).performClick();
        TechArticResultActivity result = open(TechArticResultActivity.class, next(search));
        assertEquals(1, rows(result).getCount());
        // The single result for the keyword is checked by its article name.
        assertEquals("水稻病虫害防治要点", ((TechnicAlarticlesListBean) rows(result).getItem(0)).getName());
    }

    /** The experts' search menu lists only the questions containing the keyword. */
    @Test
    public void theQuestionSearchListsTheMatchingQuestions() {
        ExpertOnlineMainListActivity list = open(ExpertOnlineMainListActivity.class, new Intent());
        shadowOf(list).clickMenuItem(R.id.action_search);
        ExpertOnlineSearchActivity search = open(ExpertOnlineSearchActivity.class, next(list));
        ((EditText) search.findViewById(R.id.search)).setText("玉米");
        search.findViewById(R.id.btn_search).performClick();
        ExpertOnlineResultActivity result = open(ExpertOnlineResultActivity.class, next(search));
        assertEquals(1, rows(result).getCount());
        // The one matching question is identified by its stored answer text.
        assertEquals("多为缺氮，可追施尿素。", ((ExpertOnlineBean) rows(result).getItem(0)).getAnswer());
    }
}
