/*
 * Base fragment for tabbed pages: each subclass supplies its ViewPager, and setCurrentPage clamps
 * a requested index into the adapter's page range before switching to it.
 */
package com.alnevia.app.bmb.tpgj;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public abstract class TabPagerFragment extends Fragment {

    public void setCurrentPage(int page) {
        if (page < 0) {
            page = 0;
        }

        if (page >= getViewPager().getAdapter().getCount()) {
            page = getViewPager().getAdapter().getCount() - 1;
        }

        getViewPager().setCurrentItem(page);
    }

    public abstract ViewPager getViewPager();

}
