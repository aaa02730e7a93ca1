/*
 * Loads and shows InterstitialAdImp in a fresh Robolectric activity for each kind of material,
 * recording the listener's callbacks as strings in call order. The tests then check the dialog
 * shown, the recorded callbacks and the entries ReportUtil collects.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.view.ButtonView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.unified.interstitial.VideoInterstitialDialog;
import com.vivo.mobilead.util.ReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdImpTest {
    /**
     * Holds each callback in call order, for example "receive" or "error 40219", so a whole
     * sequence can be checked at once through toString.
     */
    private final List<String> events = new ArrayList<>();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onADReceive() {
            events.add("receive");
        }

        @Override
        public void onNoAD(AdError error) {
            events.add("error " + error.getErrorCode());
        }

        @Override
        public void onADClicked() {
            events.add("clicked");
        }

        @Override
        public void onADClosed() {
            events.add("closed");
        }
    };

    private InterstitialAdImp load(int material) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdImp ad = new InterstitialAdImp(activity, new InterstitialAdParams("pos1", "game", material), listener);
        ad.loadAd();
        // Loading finishes asynchronously; idling the main looper delivers onADReceive or onNoAD
        // before the ad is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /**
     * Searches depth-first and returns the first view of the type, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imageAdShowsAndAClickClosesItWithType14() {
        InterstitialAdImp ad = load(InterstitialAdParams.MATERIAL_IMAGE);
        assertEquals("[receive]", events.toString());
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog);
        assertTrue(dialog.isShowing());

        // Clicking the ad's button both reports a click and closes the dialog.
        find(dialog.getWindow().getDecorView(), ButtonView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[receive, clicked, closed]", events.toString());
        String last = ReportUtil.reports().get(ReportUtil.reports().size() - 1);
        // The last report begins with "close " and ends in type=14; the message argument prints
        // the report if the check fails.
        assertTrue(last, last.startsWith("close ") && last.endsWith("type=14"));
    }

    @Test
    public void videoAdShowsItsDialogAndClosesWithoutACloseReport() {
        InterstitialAdImp ad = load(InterstitialAdParams.MATERIAL_VIDEO);
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoInterstitialDialog);
        // The report count is taken before the dismiss so the two counts can be compared after it.
        int reports = ReportUtil.reports().size();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[receive, closed]", events.toString());
        // Dismissing the video dialog calls onADClosed but adds no report, unlike the image ad's
        // close.
        assertEquals(reports, ReportUtil.reports().size());
    }

    @Test
    public void adWithoutMaterialFailsWith40219() {
        load(InterstitialAdParams.MATERIAL_NONE);
        // An ad with no material never calls onADReceive and reports error 40219 instead.
        assertEquals("[error 40219]", events.toString());
    }

    @Test
    public void showBeforeLoadShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // showAd without loadAd shows no dialog and calls no callback.
        new InterstitialAdImp(activity, new InterstitialAdParams("pos1", "game", InterstitialAdParams.MATERIAL_IMAGE), listener).showAd();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(events.isEmpty());
    }
}
