package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for vivo's ad SDK: the view that holds a native ad, as layouts inflate it.
 */
public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context) {
        super(context);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
