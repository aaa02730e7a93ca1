/*
 * Shows short or long toasts by posting them to the main thread through ZeusSDK; a null context
 * drops the toast without error.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.widget.Toast;

import com.zeus.core.impl.ZeusSDK;

/**
 * Shows toasts on the main thread.
 */
public class ToastUtils {
    public static void showToast(String text) {
        // Uses the SDK's own context, so nothing shows while ZeusSDK's context is null.
        show(ZeusSDK.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        // The context, text and duration are final so the posted Runnable can capture them, which
        // lets callers on any thread use this.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
