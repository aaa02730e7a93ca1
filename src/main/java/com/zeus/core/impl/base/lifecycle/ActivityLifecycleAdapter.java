package com.zeus.core.impl.base.lifecycle;

import android.app.Activity;

/**
 * A listener of the game activity's lifecycle, as ActivityLifecycleManager hands it on; each call
 * does nothing unless overridden.
 */
public class ActivityLifecycleAdapter {
    public void onCreate(Activity activity) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
