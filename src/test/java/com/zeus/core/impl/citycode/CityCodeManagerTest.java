/*
 * Tests how CityCodeManager checks, reads back and refreshes the city code, which is held in a
 * static field with fallbacks on ZeusCache entries. The @Before method clears the static code and
 * the private cachedLocation field by reflection, so each test starts with nothing in memory.
 */
package com.zeus.core.impl.citycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class CityCodeManagerTest {

    @Before
    public void forget() throws Exception {
        CityCodeManager.cityCode = null;
        Field cached = CityCodeManager.class.getDeclaredField("cachedLocation");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void setAcceptsOnlyNumericCodesOfFourOrMore() {
        // '110' is too short and '12ab' is not numeric, so both are ignored and the code stays
        // null.
        CityCodeManager.setCityCode("110");
        CityCodeManager.setCityCode("12ab");
        assertNull(CityCodeManager.getCityCode());
        CityCodeManager.setCityCode("3301");
        assertEquals("3301", CityCodeManager.getCityCode());
    }

    @Test
    public void getFallsBackOnStoredLocationThenCachedCode() {
        ZeusCache.getInstance().saveString("core_location_city_code", "440300");
        assertEquals("440300", CityCodeManager.getCityCode());
        // Clearing the static field makes get read storage again. Both cache keys now hold a code,
        // and the one inside core_location_info wins, so the stored location is checked before the
        // cached code.
        CityCodeManager.cityCode = null;
        ZeusCache.getInstance().saveString("core_location_info", "{\"cityCode\":\"310000\"}");
        assertEquals("310000", CityCodeManager.getCityCode());
    }

    @Test
    public void refreshTakesTheServersCode() throws Exception {
        VendorServer server = VendorServer.start(0);
        try {
            CityCodeManager.refreshCityCode();
            // The refresh runs in the background, so the test polls the static field. It then
            // expects the server's code both in memory and saved under core_location_city_code.
            Wait.until(() -> CityCodeManager.cityCode != null);
            assertEquals("110100", CityCodeManager.getCityCode());
            assertEquals("110100", ZeusCache.getInstance().getString("core_location_city_code"));
        } finally {
            server.stop();
        }
    }
}
