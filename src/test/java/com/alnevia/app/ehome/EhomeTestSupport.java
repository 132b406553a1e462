package com.alnevia.app.ehome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.BaseListActivity;
import com.alnevia.common.widget.WeightGridLayout;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the e-home tests: log in, open screens, read lists and grids. */
public abstract class EhomeTestSupport extends BackendTestSupport {

    /** Screens opened by a test; destroyed after it, so none stays registered on the event bus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Starts a screen with the intent and lets it load. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    protected static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    protected static void logout() {
        UserVo.saveLoginUserInfo(RuntimeEnvironment.getApplication(), null);
    }

    /** The fragment in an activity, as MainActivity's tab host adds it. */
    protected static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    /** Starts the activity that the caller started, with the caller's intent, and lets it load. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity caller, Class<T> expected) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but got " + intent);
        }
        return open(expected, intent);
    }

    protected static Intent next(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    protected static String nextName(Activity caller) {
        Intent intent = next(caller);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The rows of a list screen (without the pull-to-refresh header). */
    protected static List<Object> rows(BaseListActivity<?> activity) {
        ListView list = activity.mListView.getRefreshableView();
        List<Object> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** Taps row i of a list screen. */
    protected static void tapRow(BaseListActivity<?> activity, int i) {
        ListView list = activity.mListView.getRefreshableView();
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static int cells(WeightGridLayout grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                count += row.getChildAt(j).hasOnClickListeners() ? 1 : 0;
            }
        }
        return count;
    }

    protected static void tapCell(WeightGridLayout grid, int position) {
        ViewGroup row = (ViewGroup) grid.getChildAt(0);
        int columns = row.getChildCount();
        ((ViewGroup) grid.getChildAt(position / columns)).getChildAt(position % columns).performClick();
    }
}
