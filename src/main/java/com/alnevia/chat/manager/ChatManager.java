/*
 * A single instance for the whole process: getInstance creates it on the first call under the
 * class lock, and the private constructor blocks any other. It keeps the open activities and
 * returns the stored UserProvider, which maps a username to an EaseUser and stays null until it is
 * assigned.
 */
package com.alnevia.chat.manager;

import android.app.Activity;
import android.content.Context;

import com.alnevia.chat.domain.EaseUser;
import com.alnevia.chat.text.MessageStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天管理
 */
public class ChatManager {
    private static final String TAG = "a";
    private static ChatManager instance;
    protected Context context = null;
    private boolean initialized = false;
    protected MessageStrings messageStrings = null;
    protected UserProvider userProvider;

    private List<Activity> activities = new ArrayList<>();

    private ChatManager() {
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            // Inserted at index 0 so the most recently added activity comes first; the contains
            // check keeps an activity that is added again at its old place.
            activities.add(0, activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }


    public synchronized static ChatManager getInstance() {
        if (instance == null)
            instance = new ChatManager();
        return instance;
    }


    public interface UserProvider {
        /**
         * get user by username
         */
        EaseUser getUser(String username);
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }
}
