package com.alnevia.app.widght;

import android.view.View;

/**
 * Supplies a custom header row for a section title; null means the default header.
 */
public interface HeaderViewProvider {
    View getView(String key);
}
