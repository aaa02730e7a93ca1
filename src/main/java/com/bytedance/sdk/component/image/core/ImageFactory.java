/*
 * Keeps one process-wide factory, set by init from a LoadConfig, that hands image requests their
 * shared services: memory cache, raw cache, disk cache, HTTP client, key generator and executor.
 * Each getter builds its object on the first call and returns that same object afterwards. It
 * prefers the object supplied in LoadConfig and falls back to a default when that is null. init
 * must run before get. The default disk cache is built with getThreadPool(), so asking for the
 * disk cache can also create the pool. The factory also exposes a concurrent map of requests
 * grouped by key, and turns a request's size fields into DecodeOptions.
 */
package com.bytedance.sdk.component.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.IDiskCache;
import com.bytedance.sdk.component.image.IHttpClient;
import com.bytedance.sdk.component.image.IKeyGenerator;
import com.bytedance.sdk.component.image.IMemoryCache;
import com.bytedance.sdk.component.image.IRawCache;
import com.bytedance.sdk.component.image.LoadConfig;
import com.bytedance.sdk.component.image.core.cache.disk.DefaultDiskCache;
import com.bytedance.sdk.component.image.core.cache.memory.MemoryCacheFactory;
import com.bytedance.sdk.component.image.core.cache.memory.RawCacheFactory;
import com.bytedance.sdk.component.image.core.decode.DecodeOptions;
import com.bytedance.sdk.component.image.http.HttpClientProvider;
import com.bytedance.sdk.component.image.impl.KeyGeneratorProvider;
import com.bytedance.sdk.component.image.impl.ThreadPoolProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageFactory {

    /**
     * volatile, so an instance that init sets on one thread is seen by get on other threads.
     */
    private static volatile ImageFactory instance;

    /**
     * Returns the factory from the latest init. Before any init, the null instance goes to
     * CheckUtils.checkNotNull along with the not-initialized message.
     */
    public static ImageFactory get(){
        return CheckUtils.checkNotNull(instance, "ImageFactory was not initialized!");
    }

    /**
     * Each call builds a new factory and replaces the old one, so caches and clients made by an
     * earlier factory can no longer be reached through get. synchronized keeps concurrent init
     * calls from interleaving.
     */
    public static synchronized void init(Context context, LoadConfig loadConfig){
        instance = new ImageFactory(context, loadConfig);
        Logger.setLog(loadConfig.getLog());
    }

    /**
     * Handed out as is by getRequests; the factory itself never reads or writes it.
     * ConcurrentHashMap rejects null keys and null values.
     */
    private Map<String, List<ImageRequest>> requestsByKey = new ConcurrentHashMap<>();

    private final LoadConfig loadConfig;
    /**
     * Comes from loadConfig, or from CacheConfig.getDefault(context) when loadConfig has none; its
     * sizes and directory feed the default caches.
     */
    private CacheConfig cacheConfig;

    private IMemoryCache memoryCache;
    private IDiskCache diskCache;
    private IRawCache rawCache;
    private IKeyGenerator keyGenerator;
    private IHttpClient httpClient;
    private ExecutorService threadPool;

    /**
     * The context is used only to build the default cache config and is not stored.
     */
    public ImageFactory(Context context, LoadConfig loadConfig){
        this.loadConfig = CheckUtils.checkNotNull(loadConfig);
        cacheConfig = loadConfig.getCacheConfig();
        if(cacheConfig == null){
            cacheConfig = CacheConfig.getDefault(context);
        }
    }

    public IMemoryCache getMemoryCache() {
        if(memoryCache == null){
            memoryCache = createMemoryCache();
        }
        return memoryCache;
    }

    /**
     * A memory cache supplied by the caller is passed through MemoryCacheFactory.wrap instead of
     * being used directly; otherwise a new one is created and sized by the configured memory cache
     * size.
     */
    private IMemoryCache createMemoryCache(){
        IMemoryCache memoryCache = loadConfig.getMemoryCache();
        if(memoryCache != null){
            memoryCache = MemoryCacheFactory.wrap(memoryCache);
        }else{
            memoryCache = MemoryCacheFactory.create(cacheConfig.getMemoryCacheSize());
        }
        return memoryCache;
    }

    public IRawCache getRawCache(){
        if(rawCache == null){
            rawCache = createRawCache();
        }
        return rawCache;
    }

    /**
     * Unlike the memory cache, a supplied raw cache is used unwrapped; the default one is sized
     * with the same memory cache size value.
     */
    private IRawCache createRawCache(){
        IRawCache rawCache = loadConfig.getRawCache();
        if(rawCache == null){
            rawCache = RawCacheFactory.create(cacheConfig.getMemoryCacheSize());
        }
        return rawCache;
    }

    public IDiskCache getDiskCache() {
        if(diskCache == null){
            diskCache = createDiskCache();
        }
        return diskCache;
    }

    /**
     * The default needs the cache directory, the file cache size and the executor, so this may
     * trigger createThreadPool through getThreadPool.
     */
    private IDiskCache createDiskCache(){
        IDiskCache diskCache = loadConfig.getDiskCache();
        if(diskCache == null){
            diskCache = new DefaultDiskCache(cacheConfig.getCacheDir(), cacheConfig.getFileCacheSize(), getThreadPool());
        }
        return diskCache;
    }

    public IHttpClient getHttpClient() {
        if(httpClient == null){
            httpClient = createHttpClient();
        }
        return httpClient;
    }

    private IHttpClient createHttpClient(){
        IHttpClient httpClient = loadConfig.getHttpClient();
        if(httpClient == null){
            httpClient = HttpClientProvider.get();
        }
        return httpClient;
    }

    public IKeyGenerator getKeyGenerator() {
        if(keyGenerator == null){
            keyGenerator = createKeyGenerator();
        }
        return keyGenerator;
    }

    private IKeyGenerator createKeyGenerator(){
        IKeyGenerator keyGenerator = loadConfig.getKeyGenerator();
        if(keyGenerator == null){
            keyGenerator = KeyGeneratorProvider.get();
        }
        return keyGenerator;
    }

    public ExecutorService getThreadPool(){
        if(threadPool == null){
            threadPool = createThreadPool();
        }
        return threadPool;
    }

    private ExecutorService createThreadPool(){
        ExecutorService threadPool = loadConfig.getThreadPool();
        if(threadPool == null){
            threadPool = ThreadPoolProvider.get();
        }
        return threadPool;
    }

    public Map<String, List<ImageRequest>> getRequests(){
        return requestsByKey;
    }

    /**
     * Null scale type and null config are replaced by the DecodeOptions defaults, while width and
     * height pass through unchanged, including 0 when the builder never set them. Example: width
     * 200, height 0, null config gives DecodeOptions(200, 0, scaleType, DEFAULT_CONFIG).
     */
    public DecodeOptions createSize(ImageRequest request){
        ImageView.ScaleType scaleType = request.getScaleType();
        if(scaleType == null){
            scaleType = DecodeOptions.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config config = request.getConfig();
        if(config == null){
            config = DecodeOptions.DEFAULT_CONFIG;
        }
        return new DecodeOptions(request.getWidth(), request.getHeight(), scaleType, config);
    }
}
