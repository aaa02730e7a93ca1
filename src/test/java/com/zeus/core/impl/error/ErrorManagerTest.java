/*
 * Follows a crash from the uncaught-exception handler into ErrorInfoStore. scheduleReport then
 * sends it to the VendorServer as a zeus_error event of type crash, and the test checks that the
 * stored record is deleted afterwards. The store is opened before the handler runs, and @After
 * closes it and stops the server.
 */
package com.zeus.core.impl.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.error.storage.ErrorInfoStore;
import com.zeus.testing.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {
    private VendorServer server;

    @After
    public void stop() {
        ErrorManager.closeErrorStore();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void crashIsStoredThenReportedAndDeleted() throws Exception {
        server = VendorServer.start(0);
        ErrorInfoStore.getInstance().open(ZeusSDK.getInstance().getContext());
        new ErrorManager.UncaughtHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("arrow lost"));
        assertEquals(1, ErrorInfoStore.getInstance().queryAll().size());

        ErrorManager.scheduleReport();
        Wait.until(() -> server.events().size() == 1);
        JSONObject params = server.events().get(0).getJSONObject("params");
        assertEquals("zeus_error", server.events().get(0).getString("event"));
        assertEquals("crash", params.getString("type"));
        assertTrue(params.getString("info").contains("arrow lost"));
        // Deletion comes after sending, so this polls until queryAll returns null, which is how
        // the store reports that it holds no rows.
        Wait.until(() -> ErrorInfoStore.getInstance().queryAll() == null);
    }
}
