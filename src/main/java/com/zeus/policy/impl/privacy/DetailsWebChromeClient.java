package com.zeus.policy.impl.privacy;

import android.webkit.WebChromeClient;

/**
 * The details dialog's chrome client: the platform's default behaviour for the page.
 */
class DetailsWebChromeClient extends WebChromeClient {

    final PolicyDetailsDialog dialog;

    DetailsWebChromeClient(PolicyDetailsDialog dialog) {
        this.dialog = dialog;
    }
}
