package com.vivo.ad.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.ButtonView;
import com.vivo.mobilead.listener.ViewClickListener;

/**
 * Stand-in for vivo's ad SDK: the dialog an interstitial shows, as a plain column of views with
 * the ad's content (added by the subclass), its button, a feedback link and a close link.
 */
public abstract class InterstitialDialog extends Dialog {
    public interface DialogActionListener {
        void onClick(DialogInterface dialog, int x, int y, int rawX, int rawY);
    }

    protected final ADItemData adItemData;
    protected final AdDisplayParams displayParams;
    protected final LinearLayout content;
    private DialogActionListener dialogActionListener;
    private ViewClickListener viewClickListener;
    private int interstitialStyle;
    private boolean overlayShowing;

    protected InterstitialDialog(Context context, ADItemData data, AdDisplayParams params, final AdClickListener clickListener) {
        super(context);
        this.adItemData = data;
        this.displayParams = params;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addContent(context, params);

        ButtonView button = new ButtonView(context);
        button.setText("查看详情");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0x41, 0x6b, 0xff));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                clickListener.onClick(view, 0, 0, at[0], at[1], true);
            }
        });
        content.addView(button);

        TextView adText = text(context, params.getAdText() + " · 反馈");
        adText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewClickListener != null && !overlayShowing) {
                    viewClickListener.onViewClick(view);
                }
            }
        });
        content.addView(adText);

        TextView close = text(context, "关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the ad's own content above the button.
     */
    protected abstract void addContent(Context context, AdDisplayParams params);

    protected static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        return view;
    }

    public void setDialogActionListener(DialogActionListener listener) {
        this.dialogActionListener = listener;
    }

    /**
     * Makes a click on the view a click on the ad's content, which the action listener hears.
     */
    protected void actionOnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (dialogActionListener != null) {
                    int[] at = new int[2];
                    clicked.getLocationOnScreen(at);
                    dialogActionListener.onClick(InterstitialDialog.this, 0, 0, at[0], at[1]);
                }
            }
        });
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setInterstitialStyle(int interstitialStyle) {
        this.interstitialStyle = interstitialStyle;
    }

    public void setOverlayShowing(boolean overlayShowing) {
        this.overlayShowing = overlayShowing;
    }
}
