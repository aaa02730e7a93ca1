package com.bytedance.sdk.component.image;

/**
 * The thread a listener is told on: the main thread, or the loader's own.
 */
public enum ImageThread {
    MAIN, CURRENT
}
