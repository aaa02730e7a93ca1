/*
 * Checks ZeusParams against the config shipped in assets, and against a context with empty assets,
 * where it falls back on package defaults. The shipped-config test also reads values through
 * ZeusSDK and ParamsUtils, so those depend on the same init.
 */
package com.zeus.core.impl.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.ParamsUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZeusParamsTest {

    /**
     * The getters keep what they read in static fields, across init; the defaults test leaves
     * them set, so they are cleared before the shipped config is read again.
     */
    @After
    public void reload() throws Exception {
        // Only these six fields are blanked; any other cached field keeps its value across the
        // second init.
        for (String name : new String[]{"appKey", "gameName", "host", "publishChannel", "publishChannelTag", "payPlatform"}) {
            Field field = ZeusParams.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
        // Re-reads the config with the real context so later tests see the shipped values.
        ZeusParams.init(ZeusSDK.getInstance().getContext());
    }

    @Test
    public void readsTheShippedConfig() {
        assertFalse(ZeusParams.isUsePackageDefaults());
        assertEquals("archery_elite_vivo", ZeusSDK.getInstance().getAppKey());
        assertEquals("vivo", ZeusParams.getPayPlatform());
        // Channel and app id come back from the config as ints.
        assertEquals(1, ZeusParams.getChannel());
        assertEquals(1001, ZeusParams.getAppId());
        assertEquals("vivo_cp_id", ParamsUtils.getString("Vivo_CpID"));
        assertFalse(ZeusParams.isAccountLoginEnabled());
        assertFalse(ZeusParams.isTestEnv());
        assertEquals("http://api.sdkvendor.example/yunsdk/paycallback/vivo/1", ZeusSDK.getInstance().getNotifyUrl());
        assertTrue(ZeusSDK.getInstance().getFirstLaunchedTime() > 0);
    }

    @Test
    public void withoutConfigFallsBackOnPackageDefaults() throws Exception {
        // An AssetManager made by reflection and returned from an overriding ContextWrapper leaves
        // the config unreadable, while the rest of the context stays real.
        final AssetManager empty = AssetManager.class.newInstance();
        Context noAssets = new ContextWrapper(ZeusSDK.getInstance().getContext()) {
            @Override
            public AssetManager getAssets() {
                return empty;
            }
        };
        // With no readable config, init turns on usePackageDefaults: the app key takes the
        // package-name form, the channel is 0, test and debug modes are on, and a default privacy
        // URL is used.
        ZeusParams.init(noAssets);
        assertTrue(ZeusParams.isUsePackageDefaults());
        assertEquals("archery.elite.shooting.free.game.android", ZeusParams.getAppKey());
        assertEquals(0, ZeusParams.getChannel());
        assertEquals("base_package", ZeusParams.getPayPlatform());
        assertTrue(ZeusParams.isTestEnv());
        assertTrue(ZeusParams.isDebugMode());
        assertEquals("http://www.sdkvendor.example/service/docs/privacy.html", ZeusParams.getPrivacyPolicyUrl());
    }
}
