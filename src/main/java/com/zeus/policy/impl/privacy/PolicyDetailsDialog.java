/*
 * Shows a policy either as a web page or as plain text, switching between a WebView and a text
 * block in one layout. All views are built in the constructor, whose setContentView call already
 * triggers onContentChanged, so the window is sized before the first show. showUrl and showText
 * each reveal one view and hide the other, returning the dialog so a caller can chain show(). The
 * close, back, dismiss and web listeners are all constructed with this dialog.
 */
package com.zeus.policy.impl.privacy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

public class PolicyDetailsDialog extends BaseDialog {

    final static String TAG = PolicyDetailsDialog.class.getName();

    /**
     * Package-visible, like backButton and clearHistoryOnFinish, so the objects constructed with
     * this dialog can reach them from the same package.
     */
    WebView webView;
    ImageView backButton;
    /**
     * showUrl sets this to true before every load; nothing in this class sets it back.
     */
    boolean clearHistoryOnFinish;
    private View textLayout;
    private TextView contentText;

    public PolicyDetailsDialog(Context context) {
        this(context, true);
    }

    /**
     * Views are found by resource name through getIdentifier in the host package at runtime; a
     * missing layout or id resolves to 0 and construction fails.
     */
    public PolicyDetailsDialog(Context context, boolean cancelable) {
        super(context, cancelable);

        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_details", "layout", mContext.getPackageName()),
                        null, false);
        setContentView(rootView);

        TextView title = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_title", "id", mContext.getPackageName()));
        title.setText("详情");

        ImageView close = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new DetailsCloseClickListener(this));

        backButton = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_back", "id", mContext.getPackageName()));
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new DetailsBackClickListener(this));

        webView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_web", "id", mContext.getPackageName()));
        webView.setVisibility(View.GONE);
        // Pages load with scripts, saved passwords, file and content access and geolocation turned
        // off, and the three named script bridges removed.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.setWebViewClient(new DetailsWebViewClient(this));
        webView.setWebChromeClient(new DetailsWebChromeClient(this));

        textLayout = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_text", "id",
                mContext.getPackageName()));
        // Both the web view and the text block start hidden, so the dialog shows no content until
        // showUrl or showText accepts its input.
        textLayout.setVisibility(View.GONE);
        contentText = rootView.findViewById(mContext.getResources().getIdentifier("zeus_privacy_policy_details_text_content", "id",
                mContext.getPackageName()));

        setOnDismissListener(new DetailsDismissListener(this));
    }

    /**
     * With a null web view or an empty URL nothing is loaded and the dialog is returned as it was;
     * showing it is left to the caller.
     */
    public PolicyDetailsDialog showUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Clearing history, here and again once the new page has finished (the page shown
            // now stays in the history until then), keeps back navigation from returning to an
            // earlier document. An empty or null URL leaves the current view unchanged.
            webView.clearHistory();
            clearHistoryOnFinish = true;
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Empty or null text changes nothing. The web view is only hidden and keeps its loaded page.
     */
    public PolicyDetailsDialog showText(String text) {
        if (textLayout != null && contentText != null && !TextUtils.isEmpty(text)) {
            contentText.setText(text);
            webView.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        int height;
        int width;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mLandscape) {
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                // Landscape uses 80% of screen height with a 4:3 width: heightPixels 1080 gives
                // height 864 and width 864 * 28 / 21 = 1152.
                width = height * 28 / 21;
                lp.width = width;
                lp.height = height;
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                lp.width = width;
                // Portrait uses 95% of screen width and a height one and a half times that:
                // widthPixels 1080 gives width 1026 and height 1026 * 30 / 20 = 1539.
                height = width * 30 / 20;
                lp.height = height;
            }

            // Changes to the params from getAttributes apply only once passed back through
            // setAttributes.
            window.setAttributes(lp);
        }
    }

}
