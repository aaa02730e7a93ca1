package com.zeus.core.impl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void keyValueAssetKeepsTextAfterTheFirstEqualsSign() {
        Map<String, String> map = FileUtils.parseAssetsKeyValueConfigFile(ZeusSDK.getInstance().getContext(), "zeus_base_default_params");
        assertEquals("Archery Elite", map.get("ZEUS_GAME_NAME"));
        assertNull(FileUtils.parseAssetsKeyValueConfigFile(ZeusSDK.getInstance().getContext(), "no_such_asset"));
        assertEquals("vivo", FileUtils.parseAssetsFile(ZeusSDK.getInstance().getContext(), "zeus_channel_tag"));
    }

    @Test
    public void storageReadsTheShippedSwitches() {
        assertTrue(ZeusStorageManager.getInstance().getBoolean("kefu"));
        assertFalse(ZeusStorageManager.getInstance().getBoolean("adguide"));
        assertFalse(ZeusStorageManager.getInstance().containsKey("missing"));
    }
}
