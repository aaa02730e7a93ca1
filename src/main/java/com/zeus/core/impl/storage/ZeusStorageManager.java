package com.zeus.core.impl.storage;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.FileUtils;

import java.util.Collections;
import java.util.Map;

/**
 * The SDK's stored switches and contact values (customer service, QQ group, policy dialog
 * options). They are read once from the zeus_storage asset that ships with the game.
 */
public class ZeusStorageManager {
    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();
    private Map<String, String> values;

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    private synchronized Map<String, String> values() {
        if (values == null) {
            Map<String, String> read = FileUtils.parseAssetsKeyValueConfigFile(ZeusSDK.getInstance().getContext(), "zeus_storage");
            values = read != null ? read : Collections.<String, String>emptyMap();
        }
        return values;
    }

    public boolean containsKey(String key) {
        return values().containsKey(key);
    }

    public String getString(String key) {
        return values().get(key);
    }

    public boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(values().get(key));
    }
}
