/*
 * Runs fragment tabs inside a TabHost by showing and hiding one fragment per tab in the container
 * instead of detaching it, so a tab's views and state survive switching. setup must be called
 * before addTab, because it starts the TabHost and supplies the FragmentManager and container that
 * addTab and switchTo use. TabHost reports tab changes to onTabChanged, which switches fragments
 * and then forwards the change to the caller's listener. lastTab records which tab's fragment is
 * visible.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments, like the support FragmentTabHost, except that switching tabs
 * hides the previous fragment instead of detaching it, so each tab keeps its views and state.
 * Each tab's fragment is added under the tab's tag.
 */
public class NoDetachedTabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabHost.OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;

    public NoDetachedTabFragmentHost(Context context) {
        super(context, null);
    }

    public NoDetachedTabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // The host registers itself with TabHost; the overriding setOnTabChangedListener only
        // stores the caller's listener, so a caller cannot replace this one.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // TabHost needs content for each tab, so a zero-size placeholder is given; the
                // real page is the fragment in containerId.
                View view = new View(context);
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // A fragment restored by the FragmentManager is reused; it stays hidden until selected.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        // Hiding a restored fragment now keeps several restored fragments from showing on top of
        // each other; switchTo later shows the selected one.
        if (info.fragment != null && !info.fragment.isHidden()) {
            fragmentManager.beginTransaction().hide(info.fragment).commitAllowingStateLoss();
        }
        tabs.add(info);
        // The TabHost's own addTab may select this first tab and fire onTabChanged, which needs
        // this TabInfo to be in tabs already.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows the current tab's fragment once the host is in a window. commitAllowingStateLoss
        // does not throw if the state has already been saved.
        FragmentTransaction ft = switchTo(getCurrentTabTag());
        if (ft != null) {
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = switchTo(tabId);
        if (ft != null) {
            // A plain commit, unlike in onAttachedToWindow, so this throws if the host's state has
            // already been saved.
            ft.commit();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Hides the current tab's fragment and shows (creating it the first time) the one for tag.
     * Returns null when nothing changes.
     */
    private FragmentTransaction switchTo(String tag) {
        if (fragmentManager == null || tag == null) {
            return null;
        }
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                newTab = info;
                break;
            }
        }
        if (newTab == null) {
            return null;
        }
        // Reselecting the visible tab does nothing; a hidden current fragment, such as a restored
        // one that addTab hid, is shown again.
        if (lastTab == newTab && newTab.fragment != null && !newTab.fragment.isHidden()) {
            return null;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab != newTab && lastTab.fragment != null) {
            ft.hide(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            // On the first visit, the fragment is built from the class name and args and added
            // under the tab's tag, which is how addTab finds it again after a restore.
            newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        lastTab = newTab;
        return ft;
    }

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
