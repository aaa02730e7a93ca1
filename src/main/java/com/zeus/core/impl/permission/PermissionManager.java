/*
 * Keeps a static list of runtime permissions and, on request, asks the system for those that are
 * not yet granted and that the app's manifest declares. init seeds two permissions and registers
 * the lifecycle listener. requestPermissions stores the callback and, when it makes a request,
 * sets requesting and calls Activity.requestPermissions with code 120001. The callback is then
 * completed by handlePermissionResult, or by the delayed resume check if the request is still
 * pending. When there is nothing to ask for, requestPermissions completes the callback itself. All
 * state is static and shared with the listener and runnable in this package.
 */
package com.zeus.core.impl.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.params.ZeusParams;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

    private static final String TAG = PermissionManager.class.getName();

    private static ArrayList<String> requiredPermissions = new ArrayList<>();
    private static ArrayList<String> excludedPermissions = new ArrayList<>();

    /**
     * Set only by a requestPermissions call that gets past the xiaomi time check;
     * handlePermissionResult and ResumeCheckRunnable read it.
     */
    static PermissionCallback callback;
    /**
     * True from the system request until its result arrives or the resume check completes the
     * callback, so only one of those two paths finishes it.
     */
    static boolean requesting;
    /**
     * Written only by PermissionLifecycleListener and read by the delayed resume check.
     */
    static boolean resumed;

    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * Any result clears the pending flag, but only code 120001 completes the callback; grant
     * results are not inspected, so denial completes it just like approval.
     */
    public static void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        requesting = false;
        if (requestCode == 120001) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback cb) {
        String platform = ZeusParams.getPayPlatform();
        // On xiaomi, skip the request if one was made within the last 48 hours
        if (!TextUtils.isEmpty(platform) && platform.equals("xiaomi")) {
            // Written when a request is actually made; a value of zero or below skips the time
            // window entirely.
            long timestamp = ZeusCache.getInstance().getLong("permission_request_timestamp");
            if (timestamp > 0) {
                // 48 hours is 172,800,000 ms; for example, a request made 47 hours ago skips this
                // one and completes cb at once.
                long timeInterval = 48 * 60 * 60 * 1000L;
                if (System.currentTimeMillis() - timestamp <= timeInterval) {
                    if (cb != null) {
                        cb.onComplete();
                    }
                    // The stored callback is left unchanged on this early return.
                    return;
                }
            }
        }
        callback = cb;
        // Exclusions remove entries from requiredPermissions itself, so they stay removed for
        // later calls unless added again.
        if (excludedPermissions.size() > 0) {
            for (String permission : excludedPermissions) {
                requiredPermissions.remove(permission);
            }
        }
        LogUtils.d(TAG, "[requestPermission] " + requiredPermissions);
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            if (activity != null) {
                if (requiredPermissions != null && requiredPermissions.size() > 0) {
                    ArrayList<String> requestPermissions = new ArrayList<>();
                    List<String> permissions = null;
                    try {
                        // Permissions declared in the manifest; if the lookup throws, this list
                        // stays null and every permission not yet granted is only logged.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                        String[] tempPermissions = packageInfo.requestedPermissions;
                        if (tempPermissions != null && tempPermissions.length > 0) {
                            permissions = Arrays.asList(tempPermissions);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    for (String permission : requiredPermissions) {
                        // Below API 23 nothing is added, so the method falls through and completes
                        // the callback directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                if (permissions == null || !permissions.contains(permission)) {
                                    LogUtils.w(TAG, "[AndroidManifest.xml is not contains the permission] " + permission);
                                } else {
                                    requestPermissions.add(permission);
                                }
                            } else {
                                LogUtils.w(TAG, "[has the permission] " + permission);
                            }
                        }
                    }
                    if (requestPermissions.size() > 0) {
                        String[] requestPermissionsArray = new String[requestPermissions.size()];
                        requestPermissionsArray = requestPermissions.toArray(requestPermissionsArray);
                        LogUtils.d(TAG, "[request permission list] " + requestPermissions);
                        // The timestamp is saved on every platform, although only the xiaomi
                        // branch reads it.
                        ZeusCache.getInstance().saveLong("permission_request_timestamp", System.currentTimeMillis());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requesting = true;
                            activity.requestPermissions(requestPermissionsArray, 120001);
                            // Returns without completing; completion comes from the result handler
                            // or the resume check.
                            return;
                        }
                    }
                }
            }
        }
        // Reached when the context, the activity or the list is missing, when nothing needs
        // asking, or below API 23.
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 添加需要的权限
     */
    public static void addRequiredPermission(String permission) {
        // Null or empty names are ignored and duplicates are skipped, so the first insertion order
        // is kept.
        if (!TextUtils.isEmpty(permission)) {
            if (!requiredPermissions.contains(permission)) {
                requiredPermissions.add(permission);
            }
        }
    }

    /**
     * 添加需要排除申请的权限
     */
    public static void addExcludedPermission(String permission) {
        // Takes effect at the next requestPermissions call, which strips these names from the
        // required list.
        if (!TextUtils.isEmpty(permission)) {
            if (!excludedPermissions.contains(permission)) {
                excludedPermissions.add(permission);
            }
        }
    }

    /**
     * 初始化
     */
    public static void init() {
        requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        requiredPermissions.add("android.permission.READ_PHONE_STATE");
        // Without this listener, resumed is never updated and no resume check is ever scheduled.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new PermissionLifecycleListener());
    }
}
