package com.vivo.ad.interstitial;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;

/**
 * Stand-in for vivo's ad SDK: an image interstitial's dialog, with its image, title and
 * description.
 */
public class MaterialDialog extends InterstitialDialog {
    public MaterialDialog(Context context, ADItemData data, NormalAppInfo appInfo, AdDisplayParams params,
                          String sourceAppend, AdClickListener clickListener) {
        super(context, data, params, clickListener);
    }

    @Override
    protected void addContent(Context context, AdDisplayParams params) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(params.getImage());
        actionOnClick(image);
        content.addView(image);
        content.addView(text(context, params.getTitle()));
        content.addView(text(context, params.getDescription()));
    }
}
