package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for vivo's ad SDK: a clickable area laid over an ad.
 */
public class ClickAreaView extends View {
    public ClickAreaView(Context context) {
        super(context);
    }
}
