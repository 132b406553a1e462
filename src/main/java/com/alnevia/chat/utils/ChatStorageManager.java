/*
 * Hands out the chat's picture, voice and video folders, creating each on request, through one
 * lazily built shared instance.
 */
package com.alnevia.chat.utils;

import com.alnevia.base.StoragePaths;

import java.io.File;

/**
 * Folders for the files of the chat (pictures, voice, video) under the app's storage folder.
 */
public class ChatStorageManager {

    private static ChatStorageManager instance;

    private ChatStorageManager() {
    }

    public static synchronized ChatStorageManager getInstance() {
        if (instance == null) {
            instance = new ChatStorageManager();
        }
        return instance;
    }

    public File getImageDir() {
        return getDir("image");
    }

    public File getAudioDir() {
        return getDir("voice");
    }

    public File getVideoDir() {
        return getDir("video");
    }

    private File getDir(String name) {
        // The base string is prepended as is, so a base of "/data/x/" yields
        // "/data/x/.dbapp/chat/voice".
        File dir = new File(StoragePaths.getBaseDir() + ".dbapp" + File.separator + "chat" + File.separator + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
