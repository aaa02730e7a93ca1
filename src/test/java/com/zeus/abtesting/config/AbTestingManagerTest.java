/*
 * Runs AbTestingManager.loadConfig against a local VendorServer and checks what it leaves in
 * ZeusCache. A successful load saves the server's config and keeps the group already cached, while
 * a failed load clears both cached keys. The load is asynchronous, so each test waits on a cache
 * key before asserting.
 */
package com.zeus.abtesting.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class AbTestingManagerTest {
    private VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadSavesConfigAndGroupAndSendsTheGroupBack() {
        ZeusCache cache = ZeusCache.getInstance();
        // A group cached before the load is kept as it is after the load.
        cache.saveString("cache_ab_testing_group", "B");
        AbTestingManager.getInstance().loadConfig();
        Wait.until(() -> cache.getString("cache_ab_testing_data") != null);
        assertEquals("B", cache.getString("cache_ab_testing_group"));
        // The saved data holds the server's config object, where "wind" is "on", together with the
        // newUser flag.
        assertEquals("on", JSON.parseObject(cache.getString("cache_ab_testing_data")).getJSONObject("config").getString("wind"));
        assertTrue(JSON.parseObject(cache.getString("cache_ab_testing_data")).getBooleanValue("newUser"));
    }

    @Test
    public void failureClearsConfigAndGroup() {
        ZeusCache cache = ZeusCache.getInstance();
        cache.saveString("cache_ab_testing_data", "{}");
        cache.saveString("cache_ab_testing_group", "A");
        // Stopping the server before the load makes the request fail.
        server.stop();
        AbTestingManager.getInstance().loadConfig();
        // A failed load removes both the cached group and the cached data.
        Wait.until(() -> cache.getString("cache_ab_testing_group") == null);
        assertNull(cache.getString("cache_ab_testing_data"));
    }
}
