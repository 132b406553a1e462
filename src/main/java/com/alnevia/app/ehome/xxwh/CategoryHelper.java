/*
 * Keeps one shared static list of weak references to activities so that they can be finished
 * together or one at a time. addActivity skips an activity that is already held (compared by
 * identity). finishAll finishes every activity still alive and empties the list. removeActivity
 * drops the matching entries and then finishes the given activity.
 */
package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps weak references to open activities so they can be finished together.
 */
public class CategoryHelper {
    public static List<WeakReference<Activity>> activities = new LinkedList<>();

    public static void addActivity(Activity activity) {
        for (WeakReference<Activity> reference : activities) {
            if (reference.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public static void finishAll() {
        for (WeakReference<Activity> tempActivity : activities) {
            try {
                // A reference whose activity has been collected returns null, so finish() throws
                // NullPointerException, which is logged instead of stopping the loop.
                tempActivity.get().finish();
            } catch (NullPointerException e) {
                Log.e("Activity destroyed.", e.toString());
            }
        }
        activities.clear();
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> act = iterator.next();
                try {
                    // Matching uses equals here, unlike the identity check in addActivity.
                    if (act.get().equals(activity))
                        iterator.remove();
                } catch (NullPointerException e) {
                    Log.e("Activity destroyed.", e.toString());
                }
            }
            activity.finish();
        }
    }
}
