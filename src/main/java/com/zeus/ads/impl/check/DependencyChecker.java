/*
 * Checks at run time whether the support-library classes the SDK needs can be loaded by name. If
 * something is missing, it shows a long toast and logs an error that lists the artifacts to add.
 */
package com.zeus.ads.impl.check;

import android.content.Context;

import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class DependencyChecker {

    private static final String TAG = DependencyChecker.class.getName();

    /**
     * 检查必要的依赖库是否已经集成，这里主要检查support v4，v7库
     * @param context Context
     */
    public static void checkDependencies(Context context) {
        String appName = ZeusSDK.getInstance().getGameName();
        // Games named soloknight or pool3 skip the whole check, so nothing is ever shown for them.
        if ("soloknight".equals(appName) || "pool3".equals(appName)) {
            return;
        }
        StringBuilder warnLog = new StringBuilder();
        warnLog.append("以下必要依赖库未集成，请检查：");
        boolean toast = false;

        boolean isMiss = false;
        try {
            // If the v4 class is missing, the v7 lookup is never reached. Either miss adds the
            // same single appcompat line.
            Class.forName("android.support.v4.app.ActivityCompat");
            Class.forName("android.support.v7.app.AppCompatActivity");
        } catch (ClassNotFoundException e) {
            isMiss = true;
            warnLog.append("\ncom.android.support:appcompat-v7:27.1.1");
        } catch (Exception e) {

        }

        // A missing appcompat always leads to the toast. isMiss is cleared here so that it tracks
        // only the RecyclerView check below.
        if (isMiss) {
            toast = true;
            isMiss = false;
        }

        try {
            Class.forName("android.support.v7.widget.RecyclerView");
        } catch (ClassNotFoundException e) {
            isMiss = true;
            warnLog.append("\ncom.android.support:recyclerview-v7:27.1.1");
        } catch (Exception e) {

        }

        // the androidx RecyclerView can stand in for the support one
        boolean hasAndroidX = false;
        try {
            Class<?> clazz = Class.forName("androidx.recyclerview.widget.RecyclerView");
            if (clazz != null) {
                hasAndroidX = true;
            }
        } catch (ClassNotFoundException e) {
        } catch (Exception e) {
        }

        // A missing support RecyclerView triggers the toast only when androidx is also absent, but
        // its line stays in warnLog. For example, with appcompat missing and androidx present, the
        // toast still lists both artifacts.
        if (isMiss && !hasAndroidX) {
            toast = true;
        }

        if (toast) {
            ToastUtils.showLong(context, warnLog.toString());
            LogUtils.e(TAG, warnLog.toString());
        }
    }

}
