package com.zeus.core.impl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zeus.core.impl.ZeusSDK;

/**
 * Base of the SDK's own dialogs: no title bar, and the game's orientation, so that each dialog
 * can size its window for it.
 */
public class BaseDialog extends Dialog {

    protected static final String TAG = BaseDialog.class.getName();

    protected final Context mContext;
    protected final boolean mLandscape;

    public BaseDialog(Context context) {
        this(context, true);
    }

    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        mContext = context;
        mLandscape = ZeusSDK.getInstance().isLandscapeGame();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    /**
     * The view of the id name in the host package's resources.
     */
    protected View find(String name) {
        return findViewById(mContext.getResources().getIdentifier(name, "id", mContext.getPackageName()));
    }
}
