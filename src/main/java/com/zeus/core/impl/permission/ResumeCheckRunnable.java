/*
 * Runs one second after a resume. If a permission request is still pending, the game activity is
 * current and the app is still resumed, it clears the pending flag and completes the stored
 * callback.
 */
package com.zeus.core.impl.permission;

import com.zeus.core.impl.utils.AppUtils;

class ResumeCheckRunnable implements Runnable {

    final PermissionLifecycleListener lifecycleListener;

    ResumeCheckRunnable(PermissionLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    @Override
    public void run() {
        if (PermissionManager.requesting) {
            if (AppUtils.isGameActivity()) {
                if (PermissionManager.resumed) {
                    PermissionManager.requesting = false;
                    if (PermissionManager.callback != null) {
                        PermissionManager.callback.onComplete();
                    }
                }
            }
        }
    }
}
