/*
 * Tests OaidHelper's rule for a valid id and the conditions for init. The OAID stays null through
 * init calls made before the privacy policy is agreed, and it is read once the helper is enabled,
 * initEntry has run and the policy is agreed. clear runs both before and after each test; it
 * removes the msa.oaid property and sets four static fields back by reflection, booleans to false
 * and the others to null.
 */
package com.zeus.core.impl.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Before
    @After
    public void clear() throws Exception {
        System.clearProperty("msa.oaid");
        // The program's start (in other tests) leaves the helper set up; each test starts fresh.
        for (String name : new String[]{"enabled", "initStarted", "initialized", "oaid"}) {
            java.lang.reflect.Field field = OaidHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    @Test
    public void validityRule() {
        // Empty, all-zero and one-character ids are rejected, and so is 'aaaa-aaaa'; a
        // two-character id is accepted.
        assertFalse(OaidHelper.isValidOaid(""));
        assertFalse(OaidHelper.isValidOaid("00000000-0000-0000-0000-000000000000"));
        assertFalse(OaidHelper.isValidOaid("aaaa-aaaa"));
        assertFalse(OaidHelper.isValidOaid("a"));
        assertTrue(OaidHelper.isValidOaid("ab"));
    }

    @Test
    public void initRunsOnlyWhenEnabledEnteredAndAgreed() {
        Context context = ZeusSDK.getInstance().getContext();
        // The test supplies the id through the msa.oaid system property.
        System.setProperty("msa.oaid", "1fd3a2c0-77be-4e2f-9a61-0c3b2d9e8f10");
        OaidHelper.init(context);
        OaidHelper.setEnabled(true);
        OaidHelper.init(context);
        OaidHelper.initEntry(context);
        // All three of these init calls come before the policy is agreed, so none of them reads
        // the id.
        OaidHelper.init(context);
        assertNull(OaidHelper.getOaid());

        ZeusSDK.getInstance().setAgreePrivacyPolicy(true);
        OaidHelper.init(context);
        assertEquals("1fd3a2c0-77be-4e2f-9a61-0c3b2d9e8f10", OaidHelper.getOaid());
    }
}
