/*
 * Covers org search and the area picker of CountrySelectActivity. The picker takes areas both from
 * AreaListActivity and from AreaBean events posted on the shared EventBus, so a test can post
 * beans to stand for picks without opening each list. In these posts the level runs from 1 for a
 * city to 4 for a village, and a city with zg 1 hides the county row. A level-4 area makes the
 * picker start the village's branch list at once.
 */
package com.alnevia.app.ehome.country;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.branch.ShowBranchListActivity;
import com.alnevia.app.ehome.EhomeTestSupport;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.common.util.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Org search and the area drill-down with the village strip. */
@RunWith(RobolectricTestRunner.class)
public class CountryTest extends EhomeTestSupport {

    /**
     * Builds an event payload with only the fields the picker reads.
     */
    private static AreaBean area(String code, String name, int level, int zg) {
        AreaBean bean = new AreaBean();
        bean.setCode(code);
        bean.setName(name);
        bean.setLevel(level);
        bean.setZg(zg);
        return bean;
    }

    @Test
    public void theSearchIconOfTheBranchTabOpensOrgSearchWhichOpensTheBranchList() {
        MainActivity main = open(MainActivity.class,
                new Intent().putExtra("index", MainActivity.KEY_TAB_W_BRANCH));
        main.findViewById(R.id.icon_search).performClick();
        OrgSearchActivity search = follow(main, OrgSearchActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.level_ly).getVisibility());
        // The click below uses the literal id, so this first checks that the literal still equals
        // R.id.search_btn.
        assertEquals(2131296621, R.id.search_btn);
        ((EditText) search.findViewById(R.id.search)).setText("第一");
        search.findViewById(2131296621).performClick();
        Intent list = next(search);
        assertEquals(ShowBranchListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("第一", list.getStringExtra("orgname"));
        // A name search sends an empty pid together with orgname.
        assertEquals("", list.getStringExtra("pid"));
    }

    @Test
    public void anEmptySearchOnlyAsksForAName() {
        OrgSearchActivity search = open(OrgSearchActivity.class, null);
        search.findViewById(R.id.search_btn).performClick();
        // With an empty field nothing starts; a toast asks for the name.
        assertNull(next(search));
        assertEquals("请输入组织名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityPickedFromTheListFillsItsRowAndAVillageOpensItsBranches() {
        CountrySelectActivity select = open(CountrySelectActivity.class, null);
        select.findViewById(R.id.sz).performClick();
        AreaListActivity cities = follow(select, AreaListActivity.class);
        assertEquals(2, rows(cities).size());
        tapRow(cities, 0);
        // Picking a row finishes the list, and the picker's city row then shows the picked name.
        assertTrue(cities.isFinishing());
        assertEquals("中心市", ((TitleArrowLineItem) select.findViewById(R.id.sz)).getDetailContent());

        select.findViewById(R.id.qx).performClick();
        AreaListActivity counties = follow(select, AreaListActivity.class);
        assertEquals("南关区", ((AreaBean) rows(counties).get(0)).getName());
        // The town and the village are posted rather than picked; the level-4 post is what starts
        // the branch list with the village's code.
        EventBus.getInstance().post(area("220102001", "幸福街道", 3, 0));
        EventBus.getInstance().post(area("220102001001", "幸福村", 4, 0));
        Intent branches = next(select);
        assertEquals(EbranchHomeListActivity.class.getName(), branches.getComponent().getClassName());
        assertEquals("220102001001", branches.getStringExtra("orgId"));
    }

    @Test
    public void anotherProvinceClearsTheTownAndACityWithoutCountiesListsItsTowns() {
        CountrySelectActivity select = open(CountrySelectActivity.class, null);
        EventBus.getInstance().post(area("220100", "中心市", 1, 0));
        EventBus.getInstance().post(area("220102", "南关区", 2, 0));
        EventBus.getInstance().post(area("220102001", "幸福街道", 3, 0));
        // A second city with zg 1 resets the lower rows: the town row starts nothing and the
        // county row is hidden.
        EventBus.getInstance().post(area("220800", "北山市", 1, 1));
        select.findViewById(R.id.xc).performClick();
        assertNull(next(select));
        assertEquals(View.GONE, select.findViewById(R.id.qx).getVisibility());
        settle();
        select.findViewById(R.id.jdxc).performClick();
        AreaListActivity towns = follow(select, AreaListActivity.class);
        // The town list now belongs to the newly chosen city.
        assertEquals("北山镇", ((AreaBean) rows(towns).get(0)).getName());
    }

    @Test
    public void theVillageStripOpensItsChannelNews() {
        AppCompatActivity context = open(AppCompatActivity.class, null);
        // The strip is built as a plain view on a host activity, so its cwgk item starts
        // NewsListActivity from that host.
        new MlxcDetailCategoryView(context).findViewById(R.id.cwgk).performClick();
        NewsListActivity news = follow(context, NewsListActivity.class);
        assertEquals("幸福村三月村务公开", ((NewsBean) rows(news).get(0)).getTitle());
    }
}
