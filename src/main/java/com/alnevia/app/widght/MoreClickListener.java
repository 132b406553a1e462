package com.alnevia.app.widght;

/**
 * Section header callbacks of a SectionAdapter, keyed by the section title.
 */
public interface MoreClickListener {
    /**
     * Whether the section shows a header row at all.
     */
    boolean hasMoreView(String title);

    /**
     * Whether the header row shows the "more" link.
     */
    boolean hasMoreFlag(String title);

    void onMoreClick(String title);
}
