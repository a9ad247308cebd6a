/* Stand-in for the maker's common module (com.ys.module), written from the app's calls: the open screens. */
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityCollectorUtils {

    private static final Map<Activity, Class<?>> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> cls) {
        activities.put(activity, cls);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getActivity(Class<?> cls) {
        for (Map.Entry<Activity, Class<?>> entry : activities.entrySet()) {
            if (entry.getValue() == cls) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean isActivityExist(Class<?> cls) {
        Activity activity = getActivity(cls);
        return activity != null && !activity.isFinishing();
    }

    /** Finishes every open screen but those of the given class. */
    public static void finishOther(Class<?> cls) {
        List<Activity> list = new ArrayList<>(activities.keySet());
        for (Activity activity : list) {
            if (activities.get(activity) != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
