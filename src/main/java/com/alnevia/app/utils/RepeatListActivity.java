package com.alnevia.app.utils;

import android.os.Bundle;

import com.alnevia.base.BasePageListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list that is browsed one level at a time (a category tree): tapping an item that has
 * children saves the current level (its rows, URL and parent id) in mLevelMaps under key and
 * loads the item's children. Subclasses send {@link #id} with their request and step back by
 * restoring mLevelMaps.get(key) after decrementing key.
 */
public abstract class RepeatListActivity<T> extends BasePageListActivity<T> {
    /** Index of the level shown; 0 is the root. */
    protected int key;
    /** Saved levels, indexed by key. */
    protected Map<Integer, LevelState<T>> mLevelMaps = new HashMap<>();
    /** Rows of a restored level. */
    protected List<T> mData = new ArrayList<>();
    /** Id of the parent item of the level shown. */
    protected String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        key = 0;
        id = getRootId();
        super.onCreate(savedInstanceState);
    }

    /**
     * Drills down into the tapped item: saves the level shown and loads the item's children.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onItemClicked(int position, T item) {
        // The rows shown are read back from the adapter, whichever way the subclass filled it.
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((T) adapter.getItem(i));
        }
        mLevelMaps.put(key, new LevelState<T>(rows, getCurrentUrl(), id));
        key++;
        id = getItemKey(item);
        mData = new ArrayList<>();
        loadData(false, true);
    }

    /**
     * Id of the item, sent as the parent id of the next level.
     */
    protected abstract String getItemKey(T item);

    /**
     * The item's flag telling whether it is on the last level.
     */
    protected abstract String getLastLevelFlag(T item);

    /**
     * Parent id of the root level.
     */
    protected abstract String getRootId();

    /**
     * URL of the level shown, saved with the level.
     */
    protected abstract String getCurrentUrl();

    /**
     * One saved level.
     */
    public static class LevelState<T> {
        private final List<T> data;
        private final String url;
        private final String id;

        public LevelState(List<T> data, String url, String id) {
            this.data = data;
            this.url = url;
            this.id = id;
        }

        public List<T> getData() {
            return data;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }
    }
}
