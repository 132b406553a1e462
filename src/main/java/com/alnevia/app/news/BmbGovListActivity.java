/*
 * Overrides the list item click to open the item's link with an ACTION_VIEW intent.
 */
package com.alnevia.app.news;

import android.content.Intent;
import android.net.Uri;

public class BmbGovListActivity extends NewsListActivity {

    @Override
    protected void onItemClicked(int position, NewsBean item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(item.getLink()));
        startActivity(intent);
    }

}
