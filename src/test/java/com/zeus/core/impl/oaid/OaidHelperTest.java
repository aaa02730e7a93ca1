package com.zeus.core.impl.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @After
    public void clear() {
        System.clearProperty("msa.oaid");
    }

    @Test
    public void validityRule() {
        assertFalse(OaidHelper.isValidOaid(""));
        assertFalse(OaidHelper.isValidOaid("00000000-0000-0000-0000-000000000000"));
        assertFalse(OaidHelper.isValidOaid("aaaa-aaaa"));
        assertFalse(OaidHelper.isValidOaid("a"));
        assertTrue(OaidHelper.isValidOaid("ab"));
    }

    @Test
    public void initRunsOnlyWhenEnabledEnteredAndAgreed() {
        Context context = ZeusSDK.getInstance().getContext();
        System.setProperty("msa.oaid", "1fd3a2c0-77be-4e2f-9a61-0c3b2d9e8f10");
        OaidHelper.init(context);
        OaidHelper.setEnabled(true);
        OaidHelper.init(context);
        OaidHelper.initEntry(context);
        OaidHelper.init(context);
        assertNull(OaidHelper.getOaid());

        ZeusSDK.getInstance().setAgreePrivacyPolicy(true);
        OaidHelper.init(context);
        assertEquals("1fd3a2c0-77be-4e2f-9a61-0c3b2d9e8f10", OaidHelper.getOaid());
    }
}
