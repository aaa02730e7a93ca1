/*
 * Exercises the ad plugin selected for video ads, and VivoAd objects built directly, under
 * Robolectric. Every listener callback is recorded as a short string in events, so each test
 * compares the exact order of calls. setUp builds a live activity, registers it with
 * ActivityLifecycleManager, agrees to the privacy policy and initialises ZeusAds before it picks
 * the plugin. tearDown resets shared singletons and destroys the splash manager so no state
 * carries over between tests. Loads and shows only move forward when the main looper is advanced
 * with idle, so each check comes after an idle of a set length.
 */
package com.zeus.ads.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.api.activity.ZeusSplashAdActivity;
import com.zeus.ads.impl.internal.ads.AdConfigManager;
import com.zeus.ads.impl.internal.plugin.AdPluginRegistry;
import com.zeus.ads.impl.splash.SplashAdManager;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.testing.Reset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdPluginTest {

    /**
     * Shared log of callbacks in arrival order; tests clear it between phases so later assertions
     * see only the new events.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One Recorder acts as both the ad listener and the load listener, so load results and show
     * events land in the same list.
     */
    private final Recorder recorder = new Recorder();
    private Activity activity;
    private IAdPlugin plugin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycleManager.getInstance().onCreate(activity);
        ZeusPrivacyPolicy.getInstance().setAgreePolicy(true);
        ZeusAds.getInstance().init(activity);
        // Takes the first plugin selected for VIDEO; the other tests also use it for interstitial,
        // banner and native ads, and it is expected to build the non-template native classes.
        plugin = AdPluginRegistry.getSelectedAdPlugins(AdType.VIDEO).get(0);
    }

    @After
    public void tearDown() throws Exception {
        // Reset.all clears shared state, and the splash manager is destroyed on its own after it.
        Reset.all();
        SplashAdManager.getInstance().destroy();
    }

    /**
     * Advances the main looper by the given milliseconds and runs every task posted for that span,
     * which drives the ad flows without real waiting.
     */
    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void rewardVideoShowsRewardsAndClosesInOrder() {
        ZeusRewardVideoAd video = ZeusRewardVideoAd.getInstance();
        video.setAdListener(recorder);
        // Showing before any load fails at once with code -1; isReady is then false and turns true
        // within 100 ms of looper time, with no load call in the test.
        video.show(activity, "revive");
        assertEquals(List.of("error -1 vivo video ad is not ready,please load first."), events);
        events.clear();

        assertTrue(!video.isReady());
        idle(100);
        assertTrue(video.isReady());
        video.show(activity, "revive");
        idle(1000);
        // The expected order puts the reward last, after close: show, start, finish, close, then
        // reward.
        assertEquals(List.of("show revive", "start", "finish", "close revive", "reward"), events);
    }

    @Test
    public void fullScreenVideoFollowsTheSceneFilter() {
        ZeusFullScreenVideoAd video = ZeusFullScreenVideoAd.getInstance();
        video.setAdListener(recorder);
        // With the sceneFilter empty, this scene plays, and show and close both arrive within 500
        // ms.
        video.loadAndShow(activity, "inter_pause");
        idle(500);
        assertEquals(List.of("show inter_pause", "close inter_pause"), events);
        events.clear();

        // The filter allows only inter_pause for FULLSCREEN_VIDEO, so inter_noaction is refused at
        // once with code -1 and no show event.
        AdConfigManager.getInstance().getAdConfig().put("sceneFilter", com.alibaba.fastjson.JSON.parseObject("{\"FULLSCREEN_VIDEO\":[\"inter_pause\"]}"));
        try {
            video.loadAndShow(activity, "inter_noaction");
            assertEquals(List.of("error -1 full screen video ad can not show [inter_noaction] scene."), events);
        } finally {
            // The config map is shared, so an empty filter is put back in finally; otherwise
            // scenes in later tests could be blocked.
            AdConfigManager.getInstance().getAdConfig().put("sceneFilter", new com.alibaba.fastjson.JSONObject());
        }
    }

    @Test
    public void interstitialRewardsOnlyWhenAskedAndRefusesASecondLoad() {
        IInterstitialAd ad = plugin.getInterstitialAd(activity, "vivo_interstitial_pos");
        ad.setAdListener(recorder);
        // A second load while the first is still running is refused with an error, and the first
        // one still completes as loaded after 100 ms.
        ad.load(recorder);
        ad.load(recorder);
        assertEquals(List.of("error -1 vivo interstitial ad is loading"), events);
        idle(100);
        // The third argument asks for a reward; here the expected events end with reward failed,
        // after close.
        ad.show(activity, "pause", true);
        idle(1000);
        assertEquals(List.of("error -1 vivo interstitial ad is loading", "loaded", "show pause", "close pause", "reward failed"), events);

        events.clear();
        // A new load is accepted once the earlier ad has been shown and closed.
        ad.load(recorder);
        idle(100);
        // With the reward flag false, neither reward nor reward failed is reported.
        ad.show(activity, "pause", false);
        idle(1000);
        assertEquals(List.of("loaded", "show pause", "close pause"), events);
    }

    @Test
    public void bannerShowsIntoTheContainerAndHides() {
        // The container is set as content so that it is attached to the activity's window.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        IBannerAd banner = plugin.getBannerAd(activity, "vivo_banner_pos");
        banner.setAdListener(recorder);
        // Banner show loads by itself: loaded comes before show home with no separate load call.
        banner.show(activity, container, "home");
        idle(500);
        assertEquals(List.of("loaded", "show home"), events);
        assertEquals(1, container.getChildCount());
        // hide removes the banner view, sets the container to GONE and reports close at once, with
        // no idle before the asserts.
        banner.hide();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(List.of("loaded", "show home", "close home"), events);
    }

    @Test
    public void paramsVersionPicksNativeOrTemplate() {
        // The plugin from setUp yields the non-template native classes, and it also offers a
        // native banner.
        assertTrue(plugin.getNativeAd(activity, "vivo_native_pos") instanceof VivoNativeAd);
        assertTrue(plugin.getNativeInterstitialAd(activity, "vivo_native_interstitial_pos") instanceof VivoNativeInterstitialAd);
        assertTrue(plugin.getNativeBannerAd(activity, "vivo_native_banner_pos") instanceof VivoNativeBannerAd);

        VivoAd v2 = v2();
        assertTrue(v2.getNativeAd(activity, "vivo_native_pos") instanceof VivoNativeTemplateAd);
        assertTrue(v2.getNativeInterstitialAd(activity, "vivo_native_interstitial_pos") instanceof VivoNativeInterstitialTemplateAd);
        // With adParamVersion v2 the native ad and native interstitial are template classes, and
        // the native banner comes back null.
        assertNull(v2.getNativeBannerAd(activity, "vivo_native_banner_pos"));

        // A VivoAd initialised without adParamVersion falls back on the non-template native class.
        VivoAd unversioned = new VivoAd();
        unversioned.init(activity, java.util.Map.of("adAppId", "vivo_media_id"));
        assertTrue(unversioned.getNativeAd(activity, "vivo_native_pos") instanceof VivoNativeAd);
    }

    @Test
    public void nativeBannerMovesBetweenContainersAndStaysHidden() {
        IBannerAd banner = plugin.getNativeBannerAd(activity, "vivo_native_banner_pos");
        banner.setAdListener(recorder);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        banner.show(activity, first, "home");
        idle(100);
        // Showing into a second container moves the one ad view, so the first container ends empty
        // and the second holds one child.
        banner.show(activity, second, "home");
        idle(100);
        assertEquals(0, first.getChildCount());
        assertEquals(1, second.getChildCount());

        banner.hide();
        // A show followed at once by hide, before the looper runs, must not add the ad view later;
        // the first container is still empty after idling.
        banner.show(activity, first, "home");
        banner.hide();
        idle(100);
        assertEquals(0, first.getChildCount());
    }

    @Test
    public void nativeInterstitialShowsOnALiveActivityOnly() {
        IInterstitialAd ad = plugin.getNativeInterstitialAd(activity, "vivo_native_interstitial_pos");
        ad.setAdListener(recorder);
        ad.load(recorder);
        idle(100);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // finish marks this activity as finishing, so show on it fails with -1. The load right
        // after is reported as loaded at once, before any idle.
        other.finish();
        ad.show(other, "pause", false);
        ad.load(recorder);
        assertEquals(List.of("loaded", "error -1 vivo native interstitial ad activity is finishing.", "loaded"), events);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog belongs to the activity passed to show, not to the activity used to create
        // the ad.
        ad.show(next, "pause", false);
        assertEquals(next, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void templateInterstitialRewardsAClickAndClosesOnce() {
        // A v2 VivoAd yields the template interstitial.
        IInterstitialAd ad = v2().getNativeInterstitialAd(activity, "vivo_native_interstitial_pos");
        ad.setAdListener(recorder);
        ad.load(recorder);
        idle(100);
        ad.show(activity, "pause", true);
        idle(100);
        // A second show while the first is still on screen fails as not ready, so one load allows
        // only one show.
        ad.show(activity, "pause", true);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Goes from the dialog content through two nested first children to the template's express
        // view. Clicking that view reports click, and clicking its child at index 1 reports close.
        ViewGroup express = (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // With the reward flag true, the expected reward arrives after close, and only one close
        // is reported.
        express.performClick();
        express.getChildAt(1).performClick();
        idle(1000);
        assertEquals(List.of("loaded", "show pause", "error -1 vivo native interstitial ad is not ready,please load first.",
                "click pause", "close pause", "reward"), events);
    }

    @Test
    public void nativeTemplateClosesOnce() {
        // Native template ad from a v2 VivoAd, loaded before show.
        INativeAd ad = v2().getNativeAd(activity, "vivo_native_pos");
        ad.setAdListener(recorder);
        ad.load(recorder);
        idle(100);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(activity, container, "home");
        idle(100);
        // Finds the template view by its resource id name at run time. The child at index 1 of its
        // first child is clicked, and exactly one close event follows.
        ViewGroup express = container.findViewById(activity.getResources().getIdentifier("zeus_ads_vivo_native_template", "id", activity.getPackageName()));
        ((ViewGroup) express.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show home", "close home"), events);
    }

    @Test
    public void splashFailsInOrderThenShowsAndCloses() {
        SplashAdManager splash = SplashAdManager.getInstance();
        splash.setAdListener(recorder);
        // A null container fails with code 1201.
        splash.show(activity, null, 0, "launch");
        // An empty scene fails with code 1202.
        splash.startSplashActivity(activity, "");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removes the active network so that the next show fails with 2004; the saved NetworkInfo
        // is put back straight after so later steps can load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.show(activity, new FrameLayout(activity), 0, "launch");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(List.of("error 1201 activity or container is null.", "error 1202 scene is null.",
                "error 2004 the network is unavailable."), events);
        events.clear();

        splash.startSplashActivity(activity, "launch");
        // With a real scene, startSplashActivity launches ZeusSplashAdActivity; the test checks
        // this through the shadow's queue of started intents.
        assertEquals(ZeusSplashAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        FrameLayout container = new FrameLayout(activity);
        splash.show(activity, container, 0, "launch");
        // The splash loads, shows and closes by itself within 2000 ms of looper time.
        idle(2000);
        assertEquals(List.of("loaded", "show launch", "close launch"), events);
    }

    /**
     * Builds a separate VivoAd, not the registered plugin, with adParamVersion v2 so that the
     * template classes are returned.
     */
    private VivoAd v2() {
        VivoAd v2 = new VivoAd();
        v2.init(activity, java.util.Map.of("adAppId", "vivo_media_id", "adParamVersion", "v2"));
        return v2;
    }

    /**
     * Implements every listener interface used here and turns each callback into a short string;
     * the scene name is kept and AdPlatform is ignored.
     */
    private class Recorder implements IRewardVideoAdListener, IFullScreenVideoAdListener, IInterstitialAdListener,
            IBannerAdListener, ISplashAdListener, INativeAdListener, OnAdLoadListener {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String scene) {
            events.add("show " + scene);
        }

        @Override
        public void onAdClick(AdPlatform adPlatform, String scene) {
            events.add("click " + scene);
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String scene) {
            events.add("close " + scene);
        }

        @Override
        public void onAdError(int code, String msg) {
            events.add("error " + code + " " + msg);
        }

        @Override
        public void onVideoPlayStart() {
            events.add("start");
        }

        @Override
        public void onVideoPlayFinish() {
            events.add("finish");
        }

        @Override
        public void onAdReward() {
            events.add("reward");
        }

        @Override
        public void onAdRewardFailed() {
            events.add("reward failed");
        }
    }
}
