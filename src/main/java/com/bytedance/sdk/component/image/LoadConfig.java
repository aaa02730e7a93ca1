/*
 * Carries the loader's settings as plain fields read through getters: a logging switch, cache
 * sizes and folder, the bitmap, raw and disk caches, the HTTP client, the key generator and the
 * worker pool.
 */
package com.bytedance.sdk.component.image;

import java.util.concurrent.ExecutorService;

/**
 * The loader's components; each left unset is built by default in ImageFactory.
 */
public class LoadConfig {
    /**
     * False unless set, so logging stays off by default.
     */
    private boolean log;
    private CacheConfig cacheConfig;
    private IMemoryCache memoryCache;
    private IRawCache rawCache;
    private IDiskCache diskCache;
    /**
     * Raw type; NetworkStep reads the response body as byte[].
     */
    private IHttpClient httpClient;
    private IKeyGenerator keyGenerator;
    private ExecutorService threadPool;

    public boolean getLog() {
        return log;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public IMemoryCache getMemoryCache() {
        return memoryCache;
    }

    public IRawCache getRawCache() {
        return rawCache;
    }

    public IDiskCache getDiskCache() {
        return diskCache;
    }

    public IHttpClient getHttpClient() {
        return httpClient;
    }

    public IKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
