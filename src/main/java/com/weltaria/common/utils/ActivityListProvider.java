/*
 * Keeps an ordered list of live activities, fed by lifecycle callbacks and shared through one
 * lazily made instance; only activities created after registration appear.
 */
package com.weltaria.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities that are alive now. It learns of them as they are created and destroyed,
 * once the app's startup has registered it.
 */
public class ActivityListProvider implements Application.ActivityLifecycleCallbacks {
    private static ActivityListProvider instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityListProvider() {
    }

    /**
     * The context is not used; synchronization keeps two first callers from making two instances.
     */
    public static synchronized ActivityListProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityListProvider();
        }
        return instance;
    }

    public synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can iterate while callbacks keep changing the list.
        return new ArrayList<>(activities);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Holds a strong reference until the matching destroy callback removes it; remove drops
        // the first equal entry only.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
