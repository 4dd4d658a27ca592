/*
 * Stand-in for RxTool's RxActivityTool: remembers the started activities so that all live ones of
 * a class can be finished from elsewhere.
 */
package com.vondear.rxtool;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RxActivityTool {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static void finishActivity(Class<?> cls) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else if (activity.getClass().equals(cls)) {
                activity.finish();
                it.remove();
            }
        }
    }
}
