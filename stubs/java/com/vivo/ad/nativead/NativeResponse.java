package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for vivo's ad SDK: one native ad, a picture ad named after the position it was asked
 * for; its picture and icon are the platform's app icon. Registering its view shows it; a tap on
 * the view is a click.
 */
public class NativeResponse {

    private static final String IMAGE = "android.resource://android/drawable/sym_def_app_icon";

    private final String positionId;
    private final NativeAdListener listener;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(IMAGE);
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public String getTitle() {
        return "vivo native " + positionId;
    }

    public String getDesc() {
        return "position " + positionId;
    }

    /**
     * 2: picture with text; 4 would be a video.
     */
    public int getMaterialMode() {
        return 2;
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        AdParams.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
            }
        });
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView, NativeVideoView videoView) {
        registerView(container, logoParams, clickView);
    }
}
