package com.zeus.core.api.base;

import android.app.Application;

import com.zeus.core.impl.ZeusSDK;

/**
 * The game's Application extends this, so that the SDK is set up before any activity starts.
 */
public class ZeusApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ZeusSDK.getInstance().init(this);
    }
}
