/*
 * A confirmation dialog on the shared default dialog layout, whose views are found by resource
 * name at run time; with the close button hidden, the player must pick one of the two buttons.
 * Each button dismisses the dialog first, then calls the listener if one is set.
 */
package com.zeus.core.impl.common.exit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zeus.core.impl.ui.dialog.BaseDialog;

/**
 * Asks whether to leave the game. It only reports the answer: its listener decides what exiting
 * means.
 */
public class ExitDialog extends BaseDialog {

    private ExitListener exitListener;

    public ExitDialog(Context context) {
        super(context, false);
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name in the host app's package, so a layout with that name
        // must exist there.
        setContentView(mContext.getResources().getIdentifier("zeus_dialog_default", "layout", mContext.getPackageName()));
        find("zeus_dialog_default_close").setVisibility(View.GONE);
        ((TextView) find("zeus_dialog_default_title")).setText("温馨提示");
        ((TextView) find("zeus_dialog_default_message")).setText("不同意隐私政策将无法进入游戏，确定要退出吗？");
        TextView exit = (TextView) find("zeus_dialog_default_confirm");
        exit.setText("退出游戏");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the dialog is already closing when the
                // listener shows another screen or exits.
                dismiss();
                // Without a listener, either button only closes the dialog.
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
        TextView back = (TextView) find("zeus_dialog_default_cancel");
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (exitListener != null) {
                    exitListener.onCancel();
                }
            }
        });
    }

    public interface ExitListener {

        void onExit();

        void onCancel();
    }
}
