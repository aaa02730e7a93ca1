package com.vivo.ad.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for vivo's ad SDK: an ad's action button.
 */
public class ButtonView extends TextView {
    public ButtonView(Context context) {
        super(context);
    }
}
