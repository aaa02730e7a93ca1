/*
 * Obtains the OAID device identifier through the MdidSdkHelper SDK, gated by flags that must be
 * set in order: setEnabled(true), then initEntry, then init after privacy consent. init starts the
 * SDK at most once, and the identifier arrives asynchronously through OaidListener, which stores
 * it in the shared oaid field once isValidOaid accepts it. getOaid returns null until that
 * callback has delivered a valid value.
 */
package com.zeus.core.impl.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * 获取OAID唯一设备标识符
 */
public class OaidHelper {

    static final String TAG = OaidHelper.class.getName();

    /**
     * enabled gates both entry points, initialized is set by initEntry and required by init, and
     * initStarted blocks repeated InitSdk calls.
     */
    private static boolean enabled;
    private static boolean initStarted;
    private static boolean initialized;
    static String oaid;

    public static void initEntry(Context context) {
        if (!enabled) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry failed] isOpen=false");
            return;
        }
        try {
            initialized = true;
            LogUtils.i(TAG, "[MAS SDK JLibrary.InitEntry finish] ");
        } catch (Exception e) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(TAG, "[MAS SDK JLibrary.InitEntry error] " + e.getMessage());
        }
    }

    public static void setEnabled(boolean isOpen) {
        enabled = isOpen;
    }

    public static void init(Context context) {
        if (!enabled) {
            LogUtils.w(TAG, "[MdidSdk init failed] isOpen=false");
            return;
        }
        if (!initialized) {
            LogUtils.w(TAG, "[MdidSdk init failed] JLibrary init failed.");
            return;
        }
        if (!ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            LogUtils.w(TAG, "[MdidSdk init failed] PrivacyPolicy is false");
            return;
        }
        // This check comes after the privacy check, so calls made before consent do not use up the
        // single start attempt.
        if (initStarted) {
            return;
        }
        try {
            // The flag is set before InitSdk runs, so a failing or throwing start is not retried.
            initStarted = true;
            int result = MdidSdkHelper.InitSdk(context, true, new OaidListener());
            LogUtils.d(TAG, "[MdidSdk init result] " + result);
            // Each branch only logs; the oaid field is written solely by the listener.
            if (result == 1008614) {
                LogUtils.w(TAG, "[MdidSdk init] result delay.");
            } else if (result == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT) {
                LogUtils.w(TAG, "[MdidSdk init failed] device don't support.");
            } else if (result == 1008611) {
                LogUtils.w(TAG, "[MdidSdk init failed] manufacturer don't support.");
            } else if (result == 1008613) {
                LogUtils.w(TAG, "[MdidSdk init failed] load supplierconfig.json file error.");
            } else if (result == 1008615) {
                LogUtils.w(TAG, "[MdidSdk init failed] call error.");
            }
        } catch (NoClassDefFoundError e) {
            LogUtils.w(TAG, "[MdidSdk init failed] Couldn't find msa sdk:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.w(TAG, "[MdidSdk init exception] " + e.getMessage());
        } catch (Throwable e) {
            LogUtils.w(TAG, "[MdidSdk init error] " + e.getMessage());
        }
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Rejects empty values, the two all-zero forms, and any value whose characters are all
     * identical after stripping dashes, underscores and spaces. For example, "AAAA-AAAA" becomes
     * "AAAAAAAA" and is rejected, while "AB" passes.
     */
    static boolean isValidOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            if (oaid.equalsIgnoreCase("00000000000000000000000000000000")
                    || oaid.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                return false;
            }
            oaid = oaid.replace("-", "");
            oaid = oaid.replace("_", "");
            oaid = oaid.replace(" ", "");
            oaid = oaid.trim();
            char last = oaid.charAt(0);
            for (int i = 1; i < oaid.length(); i++) {
                if (last != oaid.charAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }
}
