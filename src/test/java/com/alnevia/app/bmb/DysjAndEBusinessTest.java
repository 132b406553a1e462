/*
 * Robolectric tests drive the endorsed-products list, its search and the e-business home against
 * the test backend from BackendTestSupport. Each test builds an activity, sometimes from the
 * intent that a route or another screen started. It calls settle() after each step that loads
 * data, then counts list rows with rows().
 */
package com.alnevia.app.bmb;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.bmb.dysj.DysjListActivity;
import com.alnevia.app.bmb.dysj.DysjSearchActivity;
import com.alnevia.app.kailiwang.KLWListBean;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Endorsed products and e-business. */
@RunWith(RobolectricTestRunner.class)
public class DysjAndEBusinessTest extends BackendTestSupport {

    /**
     * Counts data rows only. When a ListView has header or footer views it wraps the adapter in a
     * HeaderViewListAdapter, whose count includes them, so the wrapped adapter is asked instead.
     * For example, with one header and 6 items the wrapper reports 7 and this returns 6.
     */
    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter).getCount();
    }

    @Test
    public void theEndorsedProductsLinkShowsBothSectionsOnceAfterARefresh() {
        // ARouter resolves the route and starts the activity from the application, so the started
        // intent is read from the shadow application rather than from an activity.
        ARouter.getInstance().build(Uri.parse("daren://app.platform.example/dysj/list")).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DysjListActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its first load is issued
        // before settle().
        DysjListActivity list = Robolectric.buildActivity(DysjListActivity.class, intent).setup().get();
        settle();
        assertEquals("代言产品:3个", ((TextView) list.findViewById(R.id.product_count)).getText().toString());
        // The count is kept from before the refresh, so a refresh that appended rows instead of
        // replacing them would show up as a larger count afterwards.
        int shown = rows(list.mListView.getRefreshableView());
        list.mListView.setRefreshing(true);
        settle();
        assertEquals(shown, rows(list.mListView.getRefreshableView()));
        // After the refresh comparison, the absolute number is checked too: 6 rows covering both
        // sections.
        assertEquals(6, shown);
    }

    @Test
    public void theProductSearchFindsAnEndorsersProducts() {
        DysjSearchActivity search = Robolectric.buildActivity(DysjSearchActivity.class).setup().get();
        EditText word = (EditText) search.findViewById(R.id.search_word);
        word.setText("刘洋");
        // Fires the search as the keyboard's search key would, so the field's editor-action
        // listener must handle IME_ACTION_SEARCH.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(2, rows(((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView()));
    }

    @Test
    public void eBusinessOpensFromTheTabWithItsRowsAndCategories() {
        AppCompatActivity tab = BmbTabTest.openTab();
        tab.findViewById(R.id.going_jilin_e_business).performClick();
        // The click starts the e-business screen, and the intent it started is captured from the
        // tab activity's shadow.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        EBusinessMainActivity home = Robolectric.buildActivity(EBusinessMainActivity.class, intent).setup().get();
        settle();
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview)).getRefreshableView();
        // banner, channel shortcuts, categories and the three news two to a row
        assertEquals(5, rows(list));
        // Draws the row at raw adapter position 3, which holds the tv_ntcp category button, and
        // clicks it. The position is in the raw adapter, so any header view counts toward it.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_ntcp).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        // The chosen category reaches the next screen as a Serializable KLWListBean under the
        // "bean" extra.
        assertEquals("粮油产品", ((KLWListBean) category.getSerializableExtra("bean")).getName());
    }
}
