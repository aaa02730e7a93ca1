package com.zeus.policy.impl.privacy;

import android.content.DialogInterface;
import android.view.View;

/**
 * Resets the details dialog when it closes, so the next content starts without the old page's
 * history.
 */
class DetailsDismissListener implements DialogInterface.OnDismissListener {

    final PolicyDetailsDialog dialog;

    DetailsDismissListener(PolicyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.webView.stopLoading();
        dialog.webView.clearHistory();
        dialog.backButton.setVisibility(View.GONE);
    }
}
