package com.bytedance.sdk.component.image.core.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * How bytes are decoded: the target size (0 for the image's own), scale type and bitmap config.
 */
public class DecodeOptions {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;

    public DecodeOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
    }

    /**
     * The key part that tells decodes of one image apart.
     */
    public String describe() {
        return width + "x" + height + "-" + scaleType + "-" + config;
    }

    /**
     * Decodes with the largest power-of-two subsampling that keeps the image at least the target
     * size; null for bytes that are no image.
     */
    public Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
