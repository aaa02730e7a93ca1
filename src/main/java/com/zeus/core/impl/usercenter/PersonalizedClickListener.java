/*
 * Flips the cached "close_personalized" flag on each click, for example stored true becomes false,
 * then has the dialog redraw its switch and pass the new state to PersonalizedManager.
 */
package com.zeus.core.impl.usercenter;

import android.view.View;

import com.zeus.core.impl.cache.ZeusCache;

class PersonalizedClickListener implements View.OnClickListener {

    final UserCenterDialog dialog;

    PersonalizedClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new value is stored before the refresh, because refreshPersonalizedSwitch reads the
        // flag back from ZeusCache.
        boolean close = ZeusCache.getInstance().getBoolean("close_personalized");
        ZeusCache.getInstance().saveBoolean("close_personalized", !close);
        dialog.refreshPersonalizedSwitch();
    }
}
