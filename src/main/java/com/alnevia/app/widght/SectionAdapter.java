/*
 * Flattens titled sections into one list. A position is walked through the sections in order: each
 * section's header (0 or 1 rows, as ListHeaderView.hasHeader decides) and then its row count are
 * subtracted until the position falls inside one section. The child adapters report changes
 * through one shared observer, which repeats them on this adapter. Child view types are remapped
 * into one number space shared with the header type, so a recycled view only goes to a row of the
 * same kind. Positions past the end give a null item, an ignored view type and a disabled row.
 */
package com.alnevia.app.widght;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list made of titled sections: each section is a header row (built by the ListHeaderView)
 * followed by the rows of its own adapter. getItem returns the title String for a header row and
 * the section adapter's item otherwise; header rows are not clickable.
 * <p>
 * Screens add their sections again on every refresh. A section whose title is already present is
 * replaced, and the first addSection after notifyDataSetChanged starts a new set of sections, so a
 * refresh never shows a section twice.
 */
public class SectionAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int MAX_VIEW_TYPES = 32;

    private final ListHeaderView headerView;
    private final List<Section> sections = new ArrayList<>();
    private final Map<String, Integer> viewTypes = new HashMap<>();
    /** Set once the current sections have been shown; the next addSection starts over. */
    private boolean sectionsShown;

    /**
     * Calls the base notifyDataSetChanged directly, so a change in a child adapter does not mark
     * the sections as shown; the observer is registered once per distinct child adapter.
     */
    private final DataSetObserver sectionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            SectionAdapter.super.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            SectionAdapter.super.notifyDataSetInvalidated();
        }
    };

    public SectionAdapter(Context context, ListHeaderView headerView) {
        this.headerView = headerView;
    }

    public void addSection(String title, BaseAdapter adapter) {
        // After notifyDataSetChanged has been called, the next addSection first drops every
        // section, so a refresh that re-adds its sections starts from an empty list.
        if (sectionsShown) {
            clearSections();
        }
        for (Section section : sections) {
            if (section.title.equals(title)) {
                // The new adapter is registered before it is assigned and the old one is
                // unregistered after the swap, because both calls skip adapters still held by a
                // section. So the new adapter registers only if no section holds it yet, and the
                // old one unregisters only when no section holds it any more.
                if (section.adapter != adapter) {
                    BaseAdapter old = section.adapter;
                    register(adapter);
                    section.adapter = adapter;
                    unregister(old);
                }
                return;
            }
        }
        register(adapter);
        sections.add(new Section(title, adapter));
    }

    public void clearSections() {
        // Adapters are collected without duplicates and unregistered only after sections is
        // cleared, because unregister skips any adapter still found in a section.
        List<BaseAdapter> old = new ArrayList<>();
        for (Section section : sections) {
            if (!old.contains(section.adapter)) {
                old.add(section.adapter);
            }
        }
        sections.clear();
        for (BaseAdapter adapter : old) {
            unregister(adapter);
        }
        sectionsShown = false;
    }

    @Override
    public void notifyDataSetChanged() {
        sectionsShown = true;
        super.notifyDataSetChanged();
    }

    private boolean isUsed(BaseAdapter adapter) {
        for (Section section : sections) {
            if (section.adapter == adapter) {
                return true;
            }
        }
        return false;
    }

    private void register(BaseAdapter adapter) {
        // Registering the same observer twice on a BaseAdapter throws, so an adapter already used
        // by a section is skipped.
        if (!isUsed(adapter)) {
            adapter.registerDataSetObserver(sectionObserver);
        }
    }

    private void unregister(BaseAdapter adapter) {
        // Unregistering an observer that is not registered throws, and an adapter still used by
        // another section must keep reporting changes.
        if (!isUsed(adapter)) {
            adapter.unregisterDataSetObserver(sectionObserver);
        }
    }

    private int headerCount(Section section) {
        return headerView.hasHeader(section.title) ? 1 : 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Section section : sections) {
            // Example: two sections of 3 and 2 rows, both with headers, give 1+3+1+2 = 7.
            count += headerCount(section) + section.adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // In that example, position 4 passes the first section's header and 3 rows, leaving 0, so
        // it lands on the second section's header and returns that section's title.
        for (Section section : sections) {
            int header = headerCount(section);
            if (position < header) {
                return section.title;
            }
            position -= header;
            int size = section.adapter.getCount();
            if (position < size) {
                return section.adapter.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A fixed upper bound is reported because sections and their types can change after the
        // ListView has read the count: 0 is for headers and 1 to 31 for mapped child types.
        return MAX_VIEW_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        for (Section section : sections) {
            int header = headerCount(section);
            if (position < header) {
                return TYPE_HEADER;
            }
            position -= header;
            int size = section.adapter.getCount();
            if (position < size) {
                int type = section.adapter.getItemViewType(position);
                // Negative child types, such as ITEM_VIEW_TYPE_IGNORE, stay ignored and are not
                // remapped.
                if (type < 0) {
                    return AdapterView.ITEM_VIEW_TYPE_IGNORE;
                }
                // Rows of adapters of the same class and type share recycled views.
                String key = section.adapter.getClass().getName() + ":" + type;
                Integer mapped = viewTypes.get(key);
                if (mapped == null) {
                    // Numbers are given out in first-seen order from 1. The 32nd distinct key and
                    // every later one get ITEM_VIEW_TYPE_IGNORE, so their rows are never recycled,
                    // and mapped values stay below MAX_VIEW_TYPES as getViewTypeCount requires.
                    if (viewTypes.size() + 1 >= MAX_VIEW_TYPES) {
                        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
                    }
                    mapped = viewTypes.size() + 1;
                    // clearSections keeps these mappings, so a class and type pair keeps its
                    // number for the life of this adapter.
                    viewTypes.put(key, mapped);
                }
                return mapped;
            }
            position -= size;
        }
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header rows are disabled; this makes ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (Section section : sections) {
            int header = headerCount(section);
            if (position < header) {
                return false;
            }
            position -= header;
            int size = section.adapter.getCount();
            if (position < size) {
                return section.adapter.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Section section : sections) {
            int header = headerCount(section);
            if (position < header) {
                // Header rows receive only TYPE_HEADER convertViews, and ListHeaderView reuses one
                // only when it inflated that view itself.
                return headerView.getView(section.title, convertView, parent);
            }
            position -= header;
            int size = section.adapter.getCount();
            if (position < size) {
                return section.adapter.getView(position, convertView, parent);
            }
            position -= size;
        }
        return null;
    }

    private static class Section {
        final String title;
        BaseAdapter adapter;

        Section(String title, BaseAdapter adapter) {
            this.title = title;
            this.adapter = adapter;
        }
    }
}
