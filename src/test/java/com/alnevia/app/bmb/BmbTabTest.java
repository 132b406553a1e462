/*
 * Hosts the convenience-services fragment in a bare AppCompatActivity and checks its grids,
 * counter and the screens its cells open. openTab adds the fragment with a channel argument and
 * commits it synchronously. cells counts clickable cells across the grid's rows, and tapCell turns
 * a flat position into a row and a column. The store starts with two click rows, and taps only add
 * to it when a user is logged in first. Other test classes reuse openTab and tapCell.
 */
package com.alnevia.app.bmb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.bmb.tpgj.TpgjMainActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.common.widget.WeightGridLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The convenience-services tab and the screens its banners open. */
@RunWith(RobolectricTestRunner.class)
public class BmbTabTest extends BackendTestSupport {

    /** The tab as MainActivity adds it: the fragment with key_channel_id 155. */
    static AppCompatActivity openTab() {
        // A plain AppCompatActivity is enough as host, because the fragment goes straight into
        // android.R.id.content.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BmbMainWeightGridViewFragment fragment = new BmbMainWeightGridViewFragment();
        Bundle args = new Bundle();
        args.putString("key_channel_id", "155");
        fragment.setArguments(args);
        // commitNow attaches the fragment and builds its views before returning, so settle() then
        // runs the loads the fragment started, and callers can find the grids.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    /**
     * Only children with click listeners are counted, so a child without one is skipped even
     * though it takes a slot in a row. The grid's children must be ViewGroup rows, or the cast
     * fails.
     */
    static int cells(WeightGridLayout grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                count += row.getChildAt(j).hasOnClickListeners() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * The row is position / columns and the column is position % columns. For example, position 4
     * with 4 columns taps row 1, column 0.
     */
    static void tapCell(WeightGridLayout grid, int position, int columns) {
        ((ViewGroup) grid.getChildAt(position / columns)).getChildAt(position % columns).performClick();
    }

    @Test
    public void tabShowsTheLocalAndServerGridsAndTheCounters() {
        AppCompatActivity host = openTab();
        // The service grid shows 7 cells and the life grid 4, and the counter text shows a total
        // of 2.
        assertEquals(7, cells((WeightGridLayout) host.findViewById(R.id.wgl_scfw)));
        assertEquals(4, cells((WeightGridLayout) host.findViewById(R.id.wgl_shfw)));
        assertEquals("累计浏览量:2", ((TextView) host.findViewById(R.id.click_count)).getText().toString());
    }

    @Test
    public void theServiceGridKeepsItsCellsWhenTheTabComesBack() {
        AppCompatActivity host = openTab();
        android.support.v4.app.Fragment tab = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and reattaching rebuilds the fragment's view. The service grid must come back
        // with the same 7 cells.
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        assertEquals(7, cells((WeightGridLayout) host.findViewById(R.id.wgl_scfw)));
    }

    @Test
    public void aTapOpensTheServiceAndIsCountedForALoggedInUser() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        AppCompatActivity host = openTab();
        tapCell((WeightGridLayout) host.findViewById(R.id.wgl_scfw), 0, 4);
        settle();
        assertEquals(PriceListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The store holds two click rows before the tap, so the first recorded tap is at index 2.
        // The second tap brings the total to 4.
        assertEquals("价格行情", server.store().all("bmb_clicks").get(2).get("item_name").getAsString());

        tapCell((WeightGridLayout) host.findViewById(R.id.wgl_shfw), 1, 4);
        settle();
        assertEquals(OneOneFourListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, server.store().all("bmb_clicks").size());
    }

    @Test
    public void aTapWithoutLoginRecordsNothing() {
        AppCompatActivity host = openTab();
        tapCell((WeightGridLayout) host.findViewById(R.id.wgl_scfw), 4, 4);
        settle();
        // Without a login the tap adds no click row, so the store keeps its two rows.
        assertEquals(2, server.store().all("bmb_clicks").size());
    }

    @Test
    public void theDiscountLinkCarriesTheUserId() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        AppCompatActivity host = openTab();
        tapCell((WeightGridLayout) host.findViewById(R.id.wgl_shfw), 2, 4);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The logged-in user's id, 1002, is appended to the link as its id query parameter.
        assertEquals("http://discount.example:8080/unicom/index.jsp?id=1002", intent.getDataString());
    }

    @Test
    public void specialTopicOpensOnItsFirstSection() {
        AppCompatActivity host = openTab();
        host.findViewById(R.id.icon_tpgj).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TpgjMainActivity.class.getName(), intent.getComponent().getClassName());
        // The topic activity is built from the started intent itself, so it receives whatever
        // extras the tab put in.
        TpgjMainActivity topic = Robolectric.buildActivity(TpgjMainActivity.class, intent).setup().get();
        settle();
        View pager = topic.findViewById(R.id.viewPager);
        // The topic pager must hold two sections once loading has settled.
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
    }
}
