package com.dalmelia.wsdk.manuscript.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, newest last.
 */
public class AppManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
