package com.alnevia.app.dbuild;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Hosts the tab pages and lists of the party-building and publish-hall tabs for the tests. */
public abstract class DbuildTestSupport extends BackendTestSupport {

    /** Adds the fragment to an activity, as the tab pager does, and waits for its first page. */
    public static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    public static <F extends Fragment> F channelPage(F fragment, String channelId) {
        Bundle args = new Bundle();
        args.putString("key_channel_id", channelId);
        fragment.setArguments(args);
        return host(fragment);
    }

    /** Rows of the list without the pull-to-refresh header and footers. */
    public static int rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The next activity started from anywhere, waiting for it: ARouter runs its interceptors on a
     * thread of its own before it starts the activity on the main thread.
     */
    public static Intent nextStarted() {
        long deadline = System.currentTimeMillis() + 10000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < deadline) {
            settle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps the load-more footer, as scrolling to the end does, and waits for the next page. */
    public static void loadMore(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        android.widget.ListAdapter all = list.getAdapter();
        ((android.view.ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0).performClick();
        settle();
    }

    /** Taps list position `position` (0 is the pull-to-refresh header) and returns what it started. */
    public static Intent tap(PullToRefreshListView view, int position) {
        ListView list = view.getRefreshableView();
        list.performItemClick(null, position, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
