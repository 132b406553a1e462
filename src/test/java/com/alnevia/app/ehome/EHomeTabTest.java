/*
 * Hosts EHomeMainWeightGridFragment in a plain activity under different logins and checks which
 * grid tiles are live and what each tile or banner starts. cells() counts only children that have
 * a click listener, and tapCell finds a cell from the first row's column count. Started intents
 * are taken from the host with next(); where the flow goes on, open() or follow() starts the
 * target screen with that same intent.
 */
package com.alnevia.app.ehome;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alnevia.app.Ebranch.EbranchHomeActivity;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.Ebranch.EbranchListBean;
import com.alnevia.app.Ebranch.EbranchMainListNewActivity;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.ehome.new_csx.NewCsxMainListNewActivity;
import com.alnevia.app.html.TBSMapWebViewShowActivity;
import com.alnevia.common.widget.WeightGridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The e-home tab, the excellent-branch news and the approval queue. */
@RunWith(RobolectricTestRunner.class)
public class EHomeTabTest extends EhomeTestSupport {

    private static AppCompatActivity openTab() {
        // A fresh host is created on each call; EhomeTestSupport destroys it after the test.
        return host(new EHomeMainWeightGridFragment());
    }

    @Test
    public void aManagerSeesEveryRoleTileAndAnAreaTileOpensItsList() {
        login("13800000001");
        AppCompatActivity tab = openTab();
        // This account gets 7 live branch tiles, against 4 for the member account in the next
        // test.
        assertEquals(7, cells((WeightGridLayout) tab.findViewById(R.id.wg_branch)));
        WeightGridLayout area = (WeightGridLayout) tab.findViewById(R.id.wg_area);
        assertEquals(13, cells(area));
        // tapCell picks row position / columns and column position % columns; with 4 columns,
        // position 2 is row 0, column 2.
        tapCell(area, 2);
        Intent intent = next(tab);
        assertEquals(EbranchMainListNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("500100004", intent.getStringExtra("key_business_code"));
        assertEquals("非公有制企业", intent.getStringExtra("title"));
        // Opening the started intent shows that this business code yields one org in the count
        // label.
        EbranchMainListNewActivity list = open(EbranchMainListNewActivity.class, intent);
        assertEquals(list.getString(R.string.label_org_count, "1"),
                ((TextView) list.findViewById(R.id.org_count)).getText().toString());
    }

    @Test
    public void aMemberSeesFourTilesAndMyBranchOpensItsHome() {
        login("13800000002");
        AppCompatActivity tab = openTab();
        WeightGridLayout branch = (WeightGridLayout) tab.findViewById(R.id.wg_branch);
        assertEquals(4, cells(branch));
        tapCell(branch, 0);
        Intent intent = next(tab);
        assertEquals(EbranchHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("220101001", intent.getStringExtra("orgId"));
    }

    @Test
    public void withoutAUserTheBranchGridAndTheHallBannerAreHidden() {
        // logout saves a null user, so the fragment is built with nobody logged in; the area grid
        // still has 13 live cells.
        logout();
        AppCompatActivity tab = openTab();
        assertEquals(View.GONE, tab.findViewById(R.id.wg_branch).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.new_cxs).getVisibility());
        assertEquals(13, cells((WeightGridLayout) tab.findViewById(R.id.wg_area)));
    }

    @Test
    public void theBannersOpenTheirScreens() {
        AppCompatActivity tab = openTab();
        tab.findViewById(R.id.organizational_life).performClick();
        // next() takes started intents off the queue one at a time, so each assertion sees the
        // intent of the click just made.
        Intent channel = next(tab);
        assertEquals(ChannelNewsListActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("3519", channel.getStringExtra("key_channel_id"));
        settle();
        tab.findViewById(R.id.branch_news).performClick();
        assertEquals(ExcellentBranchNews.class.getName(), nextName(tab));
        settle();
        tab.findViewById(R.id.going_jilin).performClick();
        assertEquals(TBSMapWebViewShowActivity.class.getName(), nextName(tab));
        settle();
        tab.findViewById(R.id.new_cxs).performClick();
        assertEquals(NewCsxMainListNewActivity.class.getName(), nextName(tab));
    }

    @Test
    public void theApprovalTileListsPendingBranchesAndAnApprovedOneLeaves() {
        login("13800000003");
        AppCompatActivity tab = openTab();
        // Cell 5 of the branch grid is the approval tile for this account; follow fails the test
        // if any other screen starts.
        tapCell((WeightGridLayout) tab.findViewById(R.id.wg_branch), 5);
        BranchApplyListActivity queue = follow(tab, BranchApplyListActivity.class);
        assertEquals(2, rows(queue).size());
        tapRow(queue, 0);
        Intent home = next(queue);
        assertEquals(EbranchHomeListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("220101001", home.getStringExtra("orgId"));
        // The status passed on is 2, the same value as the stored isCompletion "2" that the
        // decision test leaves unchanged.
        assertEquals(2, home.getIntExtra("key_branch_status", 0));

        final boolean[] ok = new boolean[1];
        // The approval is made through the API rather than the screen; ok is set only for a
        // delivered result of 1.
        NewsApi.updateCompletion("220101001", "1", "材料齐全", (bean, delivered) -> ok[0] = delivered && bean.getResult() == 1);
        settle();
        assertEquals(true, ok[0]);
        // onResume is called by hand to make the queue reload; the approved branch leaves, and the
        // other branch moves to row 0.
        queue.onResume();
        settle();
        assertEquals("220101002", ((EbranchListBean) rows(queue).get(0)).getOrgid());
        assertEquals(1, rows(queue).size());
    }

    @Test
    public void aBranchOutsideTheManagersOrgIsNotListed() {
        login("13800000001");
        // Opened with no intent, this account sees 1 pending branch out of the 2 that the
        // approving account sees.
        BranchApplyListActivity queue = open(BranchApplyListActivity.class, null);
        assertEquals(1, rows(queue).size());
    }
}
