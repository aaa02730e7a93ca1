/*
 * Each setter returns an IImageLoader, so calls chain until one of the to() overloads starts the
 * load and returns an IImageHandler for it.
 */
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Describes an image load, then starts it with one of the to() calls.
 */
public interface IImageLoader {
    IImageLoader from(String url);

    IImageLoader key(String key);

    IImageLoader scaleType(ImageView.ScaleType scaleType);

    IImageLoader config(Bitmap.Config config);

    IImageLoader width(int width);

    IImageLoader height(int height);

    IImageLoader type(ResultType type);

    IImageLoader track(IStepTracker tracker);

    IImageLoader headers(boolean headers);

    IImageLoader requestTime(boolean requestTime);

    IImageLoader cache(boolean memory, boolean disk);

    IImageLoader cache(boolean memory);

    /**
     * The thread argument decides, as ImageThread describes, whether the listener hears back on
     * the main thread or on the loader's own.
     */
    IImageHandler to(ILoaderListener listener, ImageThread thread);

    IImageHandler to(ILoaderListener listener);

    IImageHandler to(ImageView imageView);
}
