/*
 * Keeps a static handle to the Application once its onCreate runs. It also registers itself for
 * activity lifecycle callbacks and records whether each newly created activity came with saved
 * state.
 */
package com.weltaria.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The running app. It remembers whether the last activity created was recreated by the system
 * from saved state rather than started fresh.
 */
public class UserApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate has run, so curApp and everything built on it must not be used earlier.
     */
    private static UserApp sApp;
    private boolean restored = false;

    public static UserApp curApp() {
        return sApp;
    }

    public boolean isRestored() {
        return restored;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Overwritten on every creation, so it speaks only for the latest activity; a recreated
        // activity gets a non-null bundle.
        restored = savedInstanceState != null;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
