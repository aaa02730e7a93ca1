/*
 * Holds what the consent dialogs share: one details dialog and one exit dialog, created per
 * instance in the constructor, plus the PrivacyInfo and the accept/reject callback, all in
 * protected fields that subclasses and the listener classes reach. The exit dialog reports back
 * through an ExitDialogListener holding this dialog.
 */
package com.zeus.policy.impl.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zeus.core.impl.common.exit.ExitDialog;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.core.PrivacyInfo;

public class PrivacyPolicyBaseDialog extends BaseDialog {

    protected ExitDialog exitDialog;
    protected PolicyDetailsDialog detailsDialog;
    protected PrivacyInfo info;
    protected PrivacyDialogCallback callback;

    /**
     * Consent dialogs built through this constructor are not cancelable.
     */
    public PrivacyPolicyBaseDialog(Context context, PrivacyInfo info) {
        this(context, false, info);
    }

    public PrivacyPolicyBaseDialog(Context context, boolean cancelable, PrivacyInfo info) {
        super(context, cancelable);
        this.info = info;

        LogUtils.d(TAG, "[privacy info] " + info);

        detailsDialog = new PolicyDetailsDialog(context);

        exitDialog = new ExitDialog(context);
        exitDialog.setExitListener(new ExitDialogListener(this));
    }

    public void setCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Offline, only a toast appears and the details dialog is left as it was; dismissing before
     * refilling lets an already open details dialog be updated and shown again.
     */
    protected void showUrl(String url) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (detailsDialog != null) {
                detailsDialog.dismiss();
                detailsDialog.showUrl(url);
                detailsDialog.show();
            }
        } else {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No network check here, and empty text returns before the details dialog is touched.
     */
    protected void showText(String contentText) {
        if (detailsDialog != null && !TextUtils.isEmpty(contentText)) {
            detailsDialog.dismiss();
            detailsDialog.showText(contentText);
            detailsDialog.show();
        }
    }

    public interface PrivacyDialogCallback {

        void onAccept();

        void onReject();

    }
}
