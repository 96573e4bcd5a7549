/*
 * Keeps a static list of activities that callers add and remove themselves, so that one activity
 * class, or all tracked activities, can be finished at once.
 */
package com.drarifen.customlibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishActivity(Class<?> cls) {
        // Looping over a copy keeps removeActivity calls made during the loop from changing the
        // list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so subclasses of cls are not finished.
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied right away, so later removeActivity calls from the finishing
        // activities find nothing to remove.
        activities.clear();
    }
}
