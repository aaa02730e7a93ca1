/*
 * Tests PermissionManager's request flow. A request goes out with code 120001, and the callback
 * runs once when a result with that code arrives. A resume completes a request that is still
 * pending. For one pay platform, a cached timestamp limits requests to one every 48 hours. setUp
 * builds an activity, initialises the manager, registers the activity and writes the pay platform
 * into ZeusParams by reflection.
 */
package com.zeus.core.impl.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.params.ZeusParams;
import com.zeus.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    private Activity activity;
    /**
     * Counts callback runs, so tests can check that it fires exactly once.
     */
    private int completed;
    private final PermissionManager.PermissionCallback callback = () -> completed++;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.init();
        ActivityLifecycleManager.getInstance().onCreate(activity);
        setPayPlatform("vivo");
    }

    private static void setPayPlatform(String platform) throws Exception {
        Field field = ZeusParams.class.getDeclaredField("payPlatform");
        field.setAccessible(true);
        field.set(null, platform);
    }

    @Test
    public void requestWaitsForResult120001() {
        PermissionManager.requestPermissions(activity, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(120001, request.requestCode);
        // requesting stays true and the callback waits until a result arrives.
        assertTrue(PermissionManager.requesting);
        assertEquals(0, completed);

        // A result with another code, 120002, is ignored; only 120001 completes the request.
        PermissionManager.handlePermissionResult(120002, request.requestedPermissions, new int[0]);
        assertEquals(0, completed);
        PermissionManager.handlePermissionResult(120001, request.requestedPermissions, new int[0]);
        assertEquals(1, completed);
    }

    @Test
    public void resumeCheckCompletesAStalledRequest() {
        PermissionManager.requestPermissions(activity, callback);
        // onResume with a request still pending completes it asynchronously and clears requesting;
        // the test polls for the callback.
        ActivityLifecycleManager.getInstance().onResume();
        Wait.until(() -> completed == 1);
        assertFalse(PermissionManager.requesting);
    }

    @Test
    public void xiaomiAsksAtMostOnceIn48Hours() throws Exception {
        setPayPlatform("xiaomi");
        // 47 hours ago is inside the window, so the callback runs at once and no permissions are
        // requested.
        ZeusCache.getInstance().saveLong("permission_request_timestamp", System.currentTimeMillis() - 47 * 3600 * 1000L);
        PermissionManager.requestPermissions(activity, callback);
        assertEquals(1, completed);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // 49 hours ago is outside the window, so a real request with code 120001 goes out.
        ZeusCache.getInstance().saveLong("permission_request_timestamp", System.currentTimeMillis() - 49 * 3600 * 1000L);
        PermissionManager.requestPermissions(activity, callback);
        assertEquals(120001, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
