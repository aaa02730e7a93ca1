/*
 * Fans the game activity's lifecycle out to every registered ActivityLifecycleAdapter in
 * registration order, and keeps two pieces of state others read: the current game activity and
 * whether it is resumed. ZeusPlatform.init supplies onCreate and ZeusPlatform.Lifecycle the rest,
 * so listeners hear only what the game forwards.
 */
package com.zeus.core.impl;

import android.app.Activity;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the game activity's lifecycle on to the registered listeners, and keeps the game activity
 * and whether it is in front.
 */
public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    /**
     * Copy-on-write, so a listener may add or remove listeners during a callback without breaking
     * the loop in progress.
     */
    private final List<ActivityLifecycleAdapter> listeners = new CopyOnWriteArrayList<>();
    /**
     * Replaced by each onCreate, so it holds the latest game activity; null before the first one
     * and after onDestroy.
     */
    private Activity gameActivity;
    private boolean gameResumed;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        // Null listeners are skipped, so the loops never meet one; a listener added twice is
        // called twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        listeners.remove(listener);
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public boolean isGameResumed() {
        return gameResumed;
    }

    public void onCreate(Activity activity) {
        gameActivity = activity;
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void onStart() {
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onStart();
        }
    }

    public void onResume() {
        gameResumed = true;
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onResume();
        }
    }

    public void onPause() {
        gameResumed = false;
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onPause();
        }
    }

    public void onStop() {
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onDestroy();
        }
        // Cleared only after the listeners ran, so they can still read the activity in their own
        // onDestroy.
        gameActivity = null;
    }
}
