package com.vivo.ad.dialog.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Stand-in for vivo's ad SDK: the feedback dialog of an ad. Choosing an answer reports it.
 */
public class AdDialogBuilder {
    private final Context context;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private ADItemData adItemData;
    private String sourceAppend;

    public AdDialogBuilder(Context context) {
        this.context = context;
    }

    public AdDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
        return this;
    }

    public AdDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public AdDialogBuilder setAdItemData(ADItemData data) {
        this.adItemData = data;
        return this;
    }

    public AdDialogBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public void show() {
        final String[] answers = {"不感兴趣", "内容重复"};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("反馈")
                .setItems(answers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReportUtil.report("feedback ad=" + (adItemData != null ? adItemData.getAdId() : "") + " " + answers[which] + " source=" + sourceAppend);
                    }
                })
                .create();
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}
