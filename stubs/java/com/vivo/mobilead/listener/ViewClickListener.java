package com.vivo.mobilead.listener;

import android.view.View;

/**
 * Stand-in for vivo's ad SDK: a click on a view of an ad's dialog (its feedback button).
 */
public interface ViewClickListener {
    void onViewClick(View view);
}
