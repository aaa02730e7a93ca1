/*
 * Tracks whether the app is in the foreground for the permission flow; each resume also schedules
 * a check one second later that may finish a request still pending.
 */
package com.zeus.core.impl.permission;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

class PermissionLifecycleListener extends ActivityLifecycleAdapter {

    @Override
    public void onPause() {
        PermissionManager.resumed = false;
    }

    @Override
    public void onResume() {
        PermissionManager.resumed = true;
        ZeusSDK.getInstance().runOnMainThread(new ResumeCheckRunnable(this), 1000);
    }
}
