/*
 * Checks that a PhoneInfoReader built over a ServiceHolder for the Robolectric application returns
 * empty strings, not null, for both the device id and the ICC serial number.
 */
package com.velbeno.kuaishou.addfp.android.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoReaderTest {

    @Test
    public void androidTenAndLaterAnswerEmpty() {
        PhoneInfoReader reader = new PhoneInfoReader(new ServiceHolder(RuntimeEnvironment.getApplication()));
        assertEquals("", reader.getDeviceId());
        assertEquals("", reader.getIccSerialNumber());
    }
}
