/*
 * Checks that a level-finish call reaches the VendorServer as one level_finish event, with the
 * level under params and the configured appKey.
 */
package com.zeus.analytics.api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zeus.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class ZeusAnalyticsTest {

    @Test
    public void levelEventReachesTheServer() throws Exception {
        VendorServer server = VendorServer.start(0);
        try {
            ZeusAnalytics.getInstance().onLevelFinish("12");
            // Sending is asynchronous, so the test polls until exactly one event has arrived;
            // finally stops the server even if an assertion fails.
            Wait.until(() -> server.events().size() == 1);
            JSONObject event = server.events().get(0);
            assertEquals("level_finish", event.getString("event"));
            assertEquals("12", event.getJSONObject("params").getString("level"));
            assertEquals("archery_elite_vivo", event.getString("appKey"));
        } finally {
            server.stop();
        }
    }
}
