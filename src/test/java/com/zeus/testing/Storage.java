/*
 * Overrides storage values by replacing the private values map of the ZeusStorageManager singleton
 * with a copy that holds the change; reset() sets that map back to null.
 */
package com.zeus.testing;

import com.zeus.core.impl.storage.ZeusStorageManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Changes a value of the zeus_storage asset for one test; reset() rereads the asset.
 */
public final class Storage {
    @SuppressWarnings("unchecked")
    public static void set(String key, String value) throws Exception {
        ZeusStorageManager storage = ZeusStorageManager.getInstance();
        // The result is ignored; the call is made for its effect, so that the values map is filled
        // before it is copied, since copying a null map would throw.
        storage.containsKey(key);
        // The change goes into a copy that then replaces the field, leaving the map the manager
        // had loaded untouched; later set calls add to the copy.
        Map<String, String> values = new HashMap<>((Map<String, String>) field().get(storage));
        values.put(key, value);
        field().set(storage, values);
    }

    public static void reset() throws Exception {
        field().set(ZeusStorageManager.getInstance(), null);
    }

    private static Field field() throws Exception {
        Field field = ZeusStorageManager.class.getDeclaredField("values");
        field.setAccessible(true);
        return field;
    }
}
