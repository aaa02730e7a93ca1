package com.zeus.policy.impl.privacy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the details dialog and shows the back button once a page has a history.
 */
class DetailsWebViewClient extends WebViewClient {

    final PolicyDetailsDialog dialog;

    DetailsWebViewClient(PolicyDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (dialog.clearHistoryOnFinish) {
            dialog.clearHistoryOnFinish = false;
            view.clearHistory();
        }
        dialog.backButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
    }
}
