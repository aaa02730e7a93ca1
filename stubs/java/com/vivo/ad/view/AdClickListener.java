package com.vivo.ad.view;

import android.view.View;

/**
 * Stand-in for vivo's ad SDK: a click on an ad's view, with where it was and whether the view is
 * clickable.
 */
public interface AdClickListener {
    void onClick(View view, int x, int y, int rawX, int rawY, boolean clickable);
}
