package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for vivo's ad SDK: a native ad's video view; start plays it through at once.
 */
public class NativeVideoView extends FrameLayout {

    private MediaListener mediaListener;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        final MediaListener listener = mediaListener;
        if (listener == null) {
            return;
        }
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoStart();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoCompletion();
            }
        });
    }
}
