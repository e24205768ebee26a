// Stand-in for the maker's in-house library (not served): only the members this app calls.
package com.galvatra.bxlib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities, oldest first. Activities add themselves when created and leave through
 * {@link #finishActivity(Activity)} when destroyed. Thread-safe: background timers query it.
 */
public final class ActivityStack {
    private static final List<Activity> sActivities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void addActivity(Activity activity) {
        // drops entries whose activity was destroyed without leaving the stack
        Iterator<Activity> it = sActivities.iterator();
        while (it.hasNext()) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * The most recently added activity that is still alive, or null.
     */
    public static synchronized Activity currentActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Whether an alive activity of exactly this class is in the stack.
     */
    public static synchronized boolean containsActivity(Class<? extends Activity> cls) {
        for (Activity activity : sActivities) {
            if (activity.getClass() == cls && !activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing or destroyed
     * (called from onDestroy as well).
     */
    public static synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        sActivities.remove(activity);
        finish(activity);
    }

    /**
     * Finishes and removes every activity of exactly this class.
     */
    public static synchronized void finishActivity(Class<? extends Activity> cls) {
        Iterator<Activity> it = sActivities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                it.remove();
                finish(activity);
            }
        }
    }

    /**
     * Finishes every activity in the stack and empties it.
     */
    public static synchronized void finishAllActivity() {
        List<Activity> all = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : all) {
            finish(activity);
        }
    }

    private static void finish(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
