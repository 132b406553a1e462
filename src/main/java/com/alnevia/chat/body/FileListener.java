package com.alnevia.chat.body;

/**
 * Progress of a file body's download.
 */
public interface FileListener {
    void onProgress(int percent);
}
