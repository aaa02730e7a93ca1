package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Stand-in for vivo's ad SDK: hands a dialog's dismissal on to a listener held weakly, so the
 * dialog does not keep the ad alive.
 */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> delegate;

    public DismissListenerWrapper(T delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = delegate.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
