/*
 * Reads the app's label and version from the package manager, and checks or ends the game activity
 * through ActivityLifecycleManager.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.log.api.LogUtils;

public class AppUtils {
    private static final String TAG = AppUtils.class.getName();

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * Looks up this app's own package; if it is not found the error is logged and null returned,
     * which the callers turn into version code 0 and an empty version name.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "NameNotFoundException:", e);
            return null;
        }
    }

    /**
     * True while the game activity is the one in front.
     */
    public static boolean isGameActivity() {
        // Both must hold: a game activity is held and isGameResumed reports true.
        return ActivityLifecycleManager.getInstance().getGameActivity() != null
                && ActivityLifecycleManager.getInstance().isGameResumed();
    }

    /**
     * Finishes the game activity and ends the process.
     */
    public static void exitApp() {
        if (ActivityLifecycleManager.getInstance().getGameActivity() != null) {
            ActivityLifecycleManager.getInstance().getGameActivity().finish();
        }
        // Runs whether or not a game activity was held, so the process ends in both cases.
        System.exit(0);
    }
}
