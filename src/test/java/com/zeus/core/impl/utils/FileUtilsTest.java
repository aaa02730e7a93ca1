/*
 * Reads assets through FileUtils: a key-value file parsed into a map, a plain-text file read as
 * one string, and a missing key-value asset that gives null.
 */
package com.zeus.core.impl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zeus.core.impl.ZeusSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void assetsReadAsKeyValuesOrPlainTextAndAMissingOneIsNull() {
        Map<String, String> map = FileUtils.parseAssetsKeyValueConfigFile(ZeusSDK.getInstance().getContext(), "zeus_base_default_params");
        assertEquals("Archery Elite", map.get("ZEUS_GAME_NAME"));
        // A missing asset gives null, not an empty map or an exception.
        assertNull(FileUtils.parseAssetsKeyValueConfigFile(ZeusSDK.getInstance().getContext(), "no_such_asset"));
        // parseAssetsFile returns the file's text as a whole, here the channel tag.
        assertEquals("vivo", FileUtils.parseAssetsFile(ZeusSDK.getInstance().getContext(), "zeus_channel_tag"));
    }
}
