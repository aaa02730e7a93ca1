package com.bytedance.sdk.component.image;

import android.content.Context;

import java.io.File;

/**
 * Sizes of the memory and file caches and the folder of the file cache.
 */
public class CacheConfig {
    private final int memoryCacheSize;
    private final long fileCacheSize;
    private final File cacheDir;

    public CacheConfig(int memoryCacheSize, long fileCacheSize, File cacheDir) {
        this.memoryCacheSize = memoryCacheSize;
        this.fileCacheSize = fileCacheSize;
        this.cacheDir = cacheDir;
    }

    /**
     * An eighth of the heap for memory, 50 MB of files in the app's cache folder "image".
     */
    public static CacheConfig getDefault(Context context) {
        int memory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        return new CacheConfig(memory, 50L * 1024 * 1024, new File(context.getCacheDir(), "image"));
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public long getFileCacheSize() {
        return fileCacheSize;
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
