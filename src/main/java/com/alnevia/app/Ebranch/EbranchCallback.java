/*
 * Declares one no-argument action hook for callers to implement.
 */
package com.alnevia.app.Ebranch;

public interface EbranchCallback {
    void onAction();
}
