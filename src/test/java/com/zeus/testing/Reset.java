/*
 * Resets static SDK state through reflection, reading and writing private fields of singletons by
 * name; renaming one of those fields makes all() throw NoSuchFieldException. all() puts back the
 * previous crash handler when the process had been initialized, clears flags, listener lists and
 * ads, drops the VivoSDK singleton, and sets VivoUnionSDK back to unpaid with no held orders.
 */
package com.zeus.testing;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.error.ErrorManager;
import com.zeus.core.impl.permission.PermissionManager;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.vivo.VivoSDK;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Puts the process-wide SDK state back to a fresh start between tests that start the program,
 * since Robolectric keeps static state across them; paid() sets vivo's billing stand-in to answer
 * paid.
 */
public final class Reset {
    /**
     * Order matters here: processInitialized is read before the line after the check sets it to
     * false.
     */
    public static void all() throws Exception {
        // ErrorManager's defaultHandler is a static field, so it is read with a null target.
        if ((boolean) get(ZeusPlatform.getInstance(), "processInitialized")) {
            // the next start installs ErrorManager's crash handler again
            Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) get(null, ErrorManager.class, "defaultHandler"));
        }
        set(ZeusPlatform.getInstance(), "processInitialized", false);
        ((List<?>) get(null, PermissionManager.class, "requiredPermissions")).clear();
        ((List<?>) get(ActivityLifecycleManager.getInstance(), "listeners")).clear();
        set(ZeusPlatform.getInstance(), "servicesStarted", false);
        set(ZeusPlatform.getInstance(), "payListener", null);
        set(ZeusRewardVideoAd.getInstance(), "ad", null);
        // The full-screen ad is cleared through its own destroy() instead of a field write.
        ZeusFullScreenVideoAd.getInstance().destroy();
        ((List<?>) get(ZeusPrivacyPolicy.getInstance(), "callbacks")).clear();
        // sInstance is static, so both the target and the new value passed to set are null.
        Field vivo = VivoSDK.class.getDeclaredField("sInstance");
        vivo.setAccessible(true);
        vivo.set(null, null);
        // Each test starts with VivoUnionSDK answering unpaid and holding no orders.
        paid(false);
        held().clear();
    }

    public static void paid(boolean paid) throws Exception {
        Field field = VivoUnionSDK.class.getDeclaredField("paid");
        field.setAccessible(true);
        // The field is static, hence the null target; the boolean is boxed here and unboxed by
        // Field.set.
        field.set(null, paid);
    }

    /**
     * The paid orders that vivo's billing stand-in holds, not yet reported complete.
     */
    public static List<?> held() throws Exception {
        return (List<?>) get(null, VivoUnionSDK.class, "HELD_ORDERS");
    }

    private static Object get(Object target, String name) throws Exception {
        // Looks up the field on the runtime class of target, so target must not be null and a
        // field declared only in a superclass is not found.
        return get(target, target.getClass(), name);
    }

    /**
     * getDeclaredField finds fields declared on type itself, private ones included, but not
     * inherited ones; target is null for static fields.
     */
    private static Object get(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // Same lookup as get: the runtime class of target, with no inherited fields.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
