package com.zeus.policy.impl.privacy;

import android.view.View;

/**
 * Steps the web page back; the button only shows while there is a page to go back to.
 */
class DetailsBackClickListener implements View.OnClickListener {

    final PolicyDetailsDialog dialog;

    DetailsBackClickListener(PolicyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.webView.canGoBack()) {
            dialog.webView.goBack();
        }
    }
}
