/*
 * Builds the dialog from a Builder that gathers the texts, listeners and flags, then inflates the
 * zeus_dialog_default layout by name from the host package and binds its views. A button whose
 * text is null is hidden; the close mark only dismisses, so neither listener hears of it. Each
 * listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
 */
package com.zeus.core.impl.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * The SDK's plain message dialog: a title, a message, a confirm and a cancel button and an
 * optional close mark. A button dismisses the dialog, then tells its listener.
 */
public class ZeusDefaultDialog extends BaseDialog {

    /**
     * Private, so a dialog only comes from Builder.build, which sets the layout before any view is
     * looked up.
     */
    private ZeusDefaultDialog(Context context) {
        super(context);
    }

    private void bindButton(String name, String text, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = (TextView) find(name);
        // A null text hides the button and gives it no listener, so a builder without
        // setCancelButton shows only confirm.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the listener runs with the dialog already dismissed; with a
                // null listener the click still closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(ZeusDefaultDialog.this, which);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Builder defaults: cancelable and a visible close mark until told otherwise.
         */
        private boolean cancelable = true;
        private boolean showClose = true;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public ZeusDefaultDialog build() {
            ZeusDefaultDialog dialog = new ZeusDefaultDialog(context);
            dialog.setContentView(context.getResources().getIdentifier("zeus_dialog_default", "layout", context.getPackageName()));
            // Set again because the BaseDialog constructor used here always passes true.
            dialog.setCancelable(cancelable);
            ((TextView) dialog.find("zeus_dialog_default_title")).setText(title);
            ((TextView) dialog.find("zeus_dialog_default_message")).setText(message);
            View close = dialog.find("zeus_dialog_default_close");
            // With isShowClose(false) the mark is gone, but its click listener is still set below.
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
            // A final copy so the anonymous listener can reach the dialog.
            final ZeusDefaultDialog shown = dialog;
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown.dismiss();
                }
            });
            dialog.bindButton("zeus_dialog_default_confirm", confirmText, confirmListener, DialogInterface.BUTTON_POSITIVE);
            dialog.bindButton("zeus_dialog_default_cancel", cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }
    }
}
