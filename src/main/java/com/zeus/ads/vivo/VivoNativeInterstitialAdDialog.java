/*
 * Dialog for the native interstitial ad that draws over a transparent window background and,
 * unless built cancelable, ignores the back key and touches outside it. The Context-only and
 * Context-plus-boolean constructors use the theme named zeus_ads_dialog_style in the host package.
 */
package com.zeus.ads.vivo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class VivoNativeInterstitialAdDialog extends Dialog {

    public VivoNativeInterstitialAdDialog(Context context) {
        this(context, false);
    }

    public VivoNativeInterstitialAdDialog(Context context, boolean cancelable) {
        this(context, context.getResources().getIdentifier("zeus_ads_dialog_style", "style", context.getPackageName()), cancelable);
    }

    public VivoNativeInterstitialAdDialog(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    public VivoNativeInterstitialAdDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setTitle(null);
        // A cancelable dialog keeps Dialog's default cancel behaviour.
        if (cancelable) {
            return;
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
