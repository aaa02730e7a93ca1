package com.zeus.ads.impl.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zeus.ads.impl.splash.SplashAdManager;

/**
 * Shows a splash ad of the scene it is started with, full screen, and ends when the ad does.
 */
public class ZeusSplashAdActivity extends Activity {

    private static ZeusSplashAdActivity showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        showing = this;
        SplashAdManager.getInstance().show(this, container, 0, getIntent().getStringExtra("EXTRA_SPLASH_SCENE"));
    }

    @Override
    protected void onDestroy() {
        if (showing == this) {
            showing = null;
        }
        super.onDestroy();
    }

    /**
     * Ends the splash activity on screen, if any.
     */
    public static void finishShowing() {
        if (showing != null) {
            showing.finish();
        }
    }
}
