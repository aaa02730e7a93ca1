package com.bytedance.sdk.component.image.core.cache;

/**
 * Whether a load may use the memory caches and the disk cache.
 */
public class CacheOptions {
    private final boolean memory;
    private final boolean disk;

    public CacheOptions(boolean memory, boolean disk) {
        this.memory = memory;
        this.disk = disk;
    }

    public static CacheOptions getDefault() {
        return new CacheOptions(true, true);
    }

    public boolean isMemory() {
        return memory;
    }

    public boolean isDisk() {
        return disk;
    }
}
