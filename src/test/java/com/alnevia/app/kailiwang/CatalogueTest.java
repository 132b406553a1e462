/*
 * Walks the shop catalogue screens from a category tile down to a product's web page, and also
 * checks the two older list screens. Each step builds the next activity from the intent the
 * previous one started, using the inherited host, started and open helpers. settle() is called
 * before rows are read. Row clicks are sent straight to onItemClicked with the adapter's item, so
 * no view click is needed.
 */
package com.alnevia.app.kailiwang;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.e_business.EBusinessAdapter;
import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.app.html.WebPageTestSupport;
import com.alnevia.base.BasePageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The e-shop catalogue against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends WebPageTestSupport {

    /**
     * Runs before each test, so every screen is opened with this user logged in.
     */
    @Before
    public void logIn() {
        login("13800000001");
    }

    private static ListAdapter rows(BasePageListActivity<?> list) {
        // Unwraps the header wrapper so counts and positions cover only data rows; the cast needs
        // the list to have headers or footers.
        return ((HeaderViewListAdapter) list.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aCategoryTileLeadsThroughTheCatalogueToTheShopPage() {
        Activity shop = host();
        // Tile 1 opens the category list, whose title and single row come from the data the server
        // returns.
        new EBusinessAdapter(shop).openProductCategory(1);
        KlCategoryListActivity categories = open(KlCategoryListActivity.class, started(shop));
        settle();
        assertEquals("粮油产品", categories.getTitle().toString());
        assertEquals(1, rows(categories).getCount());
        TextView subtitle = (TextView) rows(categories).getView(0, null, null).findViewById(R.id.subtitle);
        assertEquals("大米/杂粮", subtitle.getText().toString());
        categories.onItemClicked(0, (KLWListBean) rows(categories).getItem(0));
        KlSubCategoryListActivity kinds = open(KlSubCategoryListActivity.class, started(categories));
        settle();
        assertEquals(2, rows(kinds).getCount());
        kinds.onItemClicked(0, (KLWListBean) rows(kinds).getItem(0));
        KlProductListActivity products = open(KlProductListActivity.class, started(kinds));
        settle();
        assertEquals(2, rows(products).getCount());
        // The second product is the one whose name becomes the web page title and whose detail URL
        // the web view loads.
        KLWProductBean rice = (KLWProductBean) rows(products).getItem(1);
        assertEquals("五常大米5kg", rice.getName());
        products.onItemClicked(1, rice);
        settle();
        Intent page = started(products);
        assertEquals("五常大米5kg", page.getStringExtra("title"));
        assertEquals("http://wuchang.mall.shop.example/ProductDetail/p-rice-5kg.html",
                loadedUrl(open(TBSWebViewShowActivity.class, page)));
    }

    @Test
    public void theOlderProductListShowsAllProductsOfTheCategory() {
        // A category record is read from the store as a bean and handed over as the "bean" extra,
        // the way the older list expects its input.
        KLWListBean rice = record("kl_categories", "ID", "111", KLWListBean.class);
        Intent intent = new Intent(host(), KLWprojectListActivity.class).putExtra("bean", rice);
        KLWprojectListActivity list = open(KLWprojectListActivity.class, intent);
        settle();
        // This older screen uses a plain ListView, so the adapter count is taken directly with no
        // header offset.
        assertEquals(2, list.mListview.getAdapter().getCount());
        // Clicking the root view of row 0 starts a page whose "url" extra is that product's detail
        // address.
        list.mListview.getAdapter().getView(0, null, list.mListview).findViewById(R.id.root_view).performClick();
        assertEquals("http://shop.catalog.example/ProductDetail/p-rice-10kg.html", started(list).getStringExtra("url"));
    }

    @Test
    public void theOlderCategoryTreeListsTheChildrenOfItsUrl() {
        Intent intent = new Intent(host(), KLWMainListActivity.class)
                .putExtra("url", "http://app.catalog.example//api/productcatagory/1");
        KLWMainListActivity tree = open(KLWMainListActivity.class, intent);
        settle();
        // The tree screen is driven only by its "url" extra and lists that node's two children.
        assertEquals(2, rows(tree).getCount());
    }
}
