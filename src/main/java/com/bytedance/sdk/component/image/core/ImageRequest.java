/*
 * Represents a single image load that a Builder creates and starts at once. Its queue of Step
 * objects runs one step at a time on the factory's thread pool, starting with InitialStep, and a
 * running step can queue more steps through addStep. Results go through ListenerWrapper. For
 * BITMAP results it puts the bitmap into the target ImageView, but only if the view's key tag
 * still matches. It then calls the caller's listener on the main thread or on the worker thread,
 * as ImageThread selects. Cancelling sets a flag and cancels the future. The loop then stops and
 * reports failure 1003, and any Throwable from a step is reported as failure 2000, both through
 * FailureStep.
 */
package com.bytedance.sdk.component.image.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.IImageHandler;
import com.bytedance.sdk.component.image.IImageLoader;
import com.bytedance.sdk.component.image.ILoaderListener;
import com.bytedance.sdk.component.image.IStepTracker;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.ImageThread;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.core.cache.CacheOptions;
import com.bytedance.sdk.component.image.http.Transformer;
import com.bytedance.sdk.component.image.step.FailureStep;
import com.bytedance.sdk.component.image.step.InitialStep;
import com.bytedance.sdk.component.image.step.Step;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements IImageHandler {
    //请求的地址
    private String url;
    //结果类型
    private ResultType resultType;
    //加载监听
    private ILoaderListener listener;
    //ImageView
    private WeakReference<ImageView> imageViewRef;
    //使用key为tag保证ImageView不复用
    private String key;
    //次要的key
    private String secondaryKey;
    //线程
    private ImageThread thread;
    //主线程handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    //裁剪ScaleType
    private ImageView.ScaleType scaleType;
    //裁剪的目标高宽
    private int width, height;
    //Bitmap的Config
    private Bitmap.Config config;
    //处理步骤
    private Queue<Step> steps = new LinkedBlockingQueue<>();
    /**
     * Result of submitting the step loop. It stays null if start never submitted, for example when
     * the pool was null or submission threw.
     */
    Future<?> requestFuture;
    //流程跟踪
    private IStepTracker tracker;
    /**
     * volatile, so a cancelRequest on another thread stops the loop before its next poll and makes
     * addStep refuse new steps.
     */
    private volatile boolean cancelled;

    /**
     * Starts true and only changes through setCacheable.
     */
    private boolean cacheable = true;

    //请求头
    private boolean needHeaders;
    //请求耗时
    private boolean logRequestTime;

    /**
     * Never null once constructed: CacheOptions.getDefault() is used when the builder set no cache
     * options.
     */
    private CacheOptions cacheOptions;

    /**
     * The Builder never sets this, so it stays null until setTransformer is called.
     */
    private Transformer transformer;

    private ImageRequest(Builder builder){
        url = builder.url;
        // The listener is always wrapped, even when the builder's listener is null. The wrapper
        // checks its delegate for null, so a request that targets only an ImageView still
        // completes.
        listener = new ListenerWrapper(builder.listener);
        // The weak reference keeps the request from holding the view alive. With to(listener) the
        // view is null and get() returns null.
        imageViewRef = new WeakReference<>(builder.imageView);
        cacheOptions = builder.cacheOptions == null ? CacheOptions.getDefault():builder.cacheOptions;
        scaleType = builder.scaleType;
        config = builder.config;
        width = builder.width;
        height = builder.height;
        // Defaults to BITMAP results and to delivery on the main thread.
        resultType = builder.resultType == null ? ResultType.BITMAP:builder.resultType;
        thread = builder.thread == null ? ImageThread.MAIN : builder.thread;
        tracker = builder.tracker;

        // Without a key of its own the request is keyed by its URL, so the view is still tagged
        // and onSuccess sets the bitmap into it. imageViewRef is assigned above so that setKey can
        // tag the view here.
        String key = TextUtils.isEmpty(builder.key) ? url : builder.key;
        // When both the key and the URL are empty, the key stays null. The view is then not
        // tagged, and isTagMatching is always false, so no bitmap is set into it.
        if(!TextUtils.isEmpty(key)) {
            setKey(key);
            setSecondaryKey(key);
        }

        needHeaders = builder.headers;
        logRequestTime = builder.requestTime;

        // InitialStep is the only step queued at construction; every later step arrives through
        // addStep while the loop runs.
        steps.add(new InitialStep());
    }

    public String getUrl() {
        return url;
    }

    public CacheOptions getCacheOptions(){
        return cacheOptions;
    }

    public ILoaderListener getListener() {
        return listener;
    }

    public String getSecondaryKey(){
        return secondaryKey;
    }

    public void setSecondaryKey(String secondaryKey){
        this.secondaryKey = secondaryKey;
    }

    public String getKey(){
        return key;
    }

    public ImageView.ScaleType getScaleType(){
        return scaleType;
    }

    public Bitmap.Config getConfig(){
        return config;
    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public ResultType getResultType(){
        return resultType;
    }

    public boolean isNeedHeaders(){
        return needHeaders;
    }

    public boolean isLogRequestTime(){
        return logRequestTime;
    }

    public void setCacheable(boolean cacheable){
        this.cacheable = cacheable;
    }

    public boolean isCacheable(){
        return cacheable;
    }

    public Transformer getTransformer() {
        return transformer;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    /**
     * After cancellation it returns false and queues nothing; otherwise it returns the add result
     * of the unbounded queue.
     */
    public boolean addStep(Step step){
        if(cancelled){
            return false;
        }
        return steps.add(step);
    }

    /**
     * Any Exception thrown while fetching the pool or submitting, such as when the factory was
     * never initialized, is logged and swallowed. The caller still gets this handler, with
     * requestFuture left null and no step run.
     */
    private IImageHandler start(){
        try {
            ExecutorService service = ImageFactory.get().getThreadPool();
            if(service != null){
                requestFuture = service.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Steps are polled one at a time, so steps a running step adds are
                            // handled afterwards in FIFO order. The loop ends when the queue is
                            // empty or the cancel flag is set.
                            while (!cancelled) {
                                Step step = steps.poll();
                                if (step == null) {
                                    break;
                                }
                                if(tracker != null){
                                    tracker.onStepStart(step.getName(), ImageRequest.this);
                                }
                                step.process(ImageRequest.this);
                                if(tracker != null){
                                    tracker.onStepEnd(step.getName(), ImageRequest.this);
                                }
                            }
                            // Cancellation noticed after the loop is reported as failure 1003 on
                            // this worker thread.
                            if (cancelled) {
                                notifyFailure(1003, "canceled", null);
                            }
                        } catch (Throwable e) {
                            // A Throwable from a step or from the tracker becomes failure 2000
                            // with the exception's message. The tracker then gets onStepEnd under
                            // the name "exception" rather than the failing step's name.
                            notifyFailure(2000, e.getMessage(), e);
                            if (tracker != null) {
                                tracker.onStepEnd("exception", ImageRequest.this);
                            }
                        }
                    }
                });
            }
        }catch (Exception e){
            Log.e("ImageRequest", e.getMessage());
            Logger.logError(e.getMessage());
        }
        return this;
    }

    /**
     * FailureStep runs directly on the current thread instead of being queued; clearing afterwards
     * drops any steps still pending.
     */
    private void notifyFailure(int code, String msg, Throwable e){
        new FailureStep(code, msg, e).process(this);
        steps.clear();
    }

    @Override
    public boolean cancelRequest(){
        cancelled = true;
        if(requestFuture != null){
            return requestFuture.cancel(true);
        }
        return true;
    }

    /**
     * Tagging the view before storing the key lets a newer request on the same view retag it. The
     * older request's onSuccess then sees a mismatch and leaves the view alone.
     */
    public void setKey(String key){
        if(imageViewRef != null && imageViewRef.get() != null){
            //存放key的tag id
            imageViewRef.get().setTag(1094453505, key);
        }
        this.key = key;
    }

    private class ListenerWrapper implements ILoaderListener{
        private ILoaderListener delegate;

        public ListenerWrapper(ILoaderListener listener){
            delegate = listener;
        }

        @Override
        public void onSuccess(final ImageResponse response) {
            // Example: a view loads A and then B. B's setKey retags the view with B's key, so when
            // A finishes later its tag check fails and only A's listener is notified.
            final ImageView imageView = imageViewRef.get();
            if (imageView != null && resultType == ResultType.BITMAP && isTagMatching(imageView)) {
                final Bitmap bitmap = (Bitmap) response.getResult();
                // The bitmap is posted to the main looper, as Android views must be changed on the
                // UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
            // Both posts go to the same main-thread handler in order, so the bitmap is set before
            // a MAIN listener's onSuccess runs. In other modes the delegate is called on whatever
            // thread calls onSuccess.
            if (thread == ImageThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(response);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(response);
                }
            }
        }

        private boolean isTagMatching(ImageView imageView){
            boolean result = false;
            if(imageView != null){
                Object tag = imageView.getTag(1094453505);
                // Always false when key is null.
                result = tag != null && tag.equals(key);
            }
            return result;
        }

        @Override
        public void onFailed(final int code, final String msg, final Throwable throwable) {
            // Failures follow the same thread rule as successes but never touch the view.
            if (thread == ImageThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailed(code, msg, throwable);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailed(code, msg, throwable);
                }
            }
        }
    }

    /**
     * Collects options through chained setters that return this. Fields never set stay null, 0 or
     * false, and the ImageRequest constructor applies its defaults to them. Each to method builds
     * the request and starts it right away.
     */
    public static class Builder implements IImageLoader {
        private String url;
        private ILoaderListener listener;
        private ImageView imageView;
        private String key;

        private ImageView.ScaleType scaleType;
        private Bitmap.Config config;
        private int width;
        private int height;
        private ResultType resultType;
        private ImageThread thread;
        private IStepTracker tracker;

        private boolean headers, requestTime;

        private CacheOptions cacheOptions;

        public Builder(){}

        @Override
        public IImageLoader from(String url) {
            this.url = url;
            return this;
        }

        @Override
        public IImageLoader key(String key) {
            this.key = key;
            return this;
        }

        @Override
        public IImageLoader scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        public IImageLoader config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        public IImageLoader width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IImageLoader height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IImageLoader type(ResultType type) {
            this.resultType = type;
            return this;
        }

        @Override
        public IImageLoader track(IStepTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        @Override
        public IImageLoader headers(boolean headers) {
            this.headers = headers;
            return this;
        }

        @Override
        public IImageLoader requestTime(boolean requestTime) {
            this.requestTime = requestTime;
            return this;
        }

        @Override
        public IImageLoader cache(boolean memory, boolean disk) {
            cacheOptions = new CacheOptions(memory, disk);
            return this;
        }

        @Override
        public IImageLoader cache(boolean memory) {
            // Only the memory flag is chosen here; disk caching stays on.
            cacheOptions = new CacheOptions(memory, true);
            return this;
        }

        @Override
        public IImageHandler to(ILoaderListener listener, ImageThread thread) {
            this.thread = thread;
            return to(listener);
        }

        @Override
        public IImageHandler to(ILoaderListener listener) {
            this.listener = listener;
            return new ImageRequest(this).start();
        }

        @Override
        public IImageHandler to(ImageView imageView) {
            this.imageView = imageView;
            return new ImageRequest(this).start();
        }
    }

}
