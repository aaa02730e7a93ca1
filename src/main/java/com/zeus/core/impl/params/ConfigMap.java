package com.zeus.core.impl.params;

import java.util.HashMap;
import java.util.Map;

/**
 * The key-value config as ZeusParams reads it; a null map is empty.
 */
public class ConfigMap {
    private final Map<String, String> map;

    public ConfigMap(Map<String, String> map) {
        this.map = map != null ? map : new HashMap<String, String>();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public String getString(String key) {
        return map.get(key);
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(map.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
