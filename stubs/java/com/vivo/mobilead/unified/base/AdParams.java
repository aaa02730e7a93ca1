package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for vivo's ad SDK: an ad request's parameters; the ads answer on the main looper,
 * ready for a position id and an error without one.
 */
public class AdParams {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    /**
     * Runs the answers in order on the main looper.
     */
    public static void post(Runnable... answers) {
        for (Runnable answer : answers) {
            MAIN.post(answer);
        }
    }

    /**
     * An ad's view: a plain panel with its name.
     */
    public static TextView adView(Context context, String name) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x41, 0x5F, 0xFF));
        view.setTextColor(Color.WHITE);
        return view;
    }

    /**
     * Answers a load on the main looper: ready for a position id, else the error.
     */
    public void load(final Runnable ready, final Consumer<VivoAdError> failed) {
        post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = loadError();
                if (error != null) {
                    failed.accept(error);
                } else {
                    ready.run();
                }
            }
        });
    }

    /**
     * The load error for a request without a position id, else null.
     */
    public VivoAdError loadError() {
        return TextUtils.isEmpty(positionId) ? new VivoAdError(40218, "position id is empty") : null;
    }

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder(String positionId) {
            params.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            return this;
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setAppTitle(String title) {
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
