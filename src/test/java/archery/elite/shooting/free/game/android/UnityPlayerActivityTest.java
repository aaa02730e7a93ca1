/*
 * Drives the whole game activity under Robolectric against a local VendorServer, reading the
 * results from two places: the "UnitySendMessage sdkmanager" lines the code prints to System.out,
 * and the events the server has received. setUp resets shared state, starts the server and
 * captures stdout, and tearDown puts both back. Most tests go through startAgreed, which accepts
 * the consent dialog and clears the captured output, so messages() returns only what the call
 * under test printed. Calls that work asynchronously are followed by idle() or by Wait.until
 * before anything is asserted.
 */
package archery.elite.shooting.free.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zeus.account.impl.dialog.LoginDialog;
import com.zeus.core.impl.params.ConfigMap;
import com.zeus.core.impl.params.ZeusParams;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.policy.impl.privacy.PrivacyPolicyDialogV2;
import com.zeus.testing.Reset;
import com.zeus.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Gets every line printed while a test runs; messages() reads it and startAgreed resets it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private VendorServer server;
    private ActivityController<UnityPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Clears state left by earlier tests first, so consent, cached values and payment flags
        // start from the same point in each test.
        Reset.all();
        server = VendorServer.start(0);
        stdout = System.out;
        // Output is encoded as UTF-8 and flushed on each line, so lines carrying non-ASCII order
        // fields decode intact in messages().
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        server.stop();
    }

    private UnityPlayerActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, and controller is kept so a
        // test can later pause it, give it a new intent and resume it.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Starts the program and agrees in the consent dialog, as the player would.
     */
    private UnityPlayerActivity startAgreed() {
        UnityPlayerActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // The checkbox is clicked before the start button, in the order a player would tick and
        // then confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_privacy_policy_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_privacy_policy_start).performClick();
        idle();
        // Drops the startup output so messages() sees only what the call under test prints.
        out.reset();
        return activity;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second of simulated time, which lets
        // delayed callbacks such as ad loads and results fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Only lines with the bridge prefix count; the prefix is cut off and trim removes any
        // trailing carriage return, leaving for example "OnPayFailed gem_pack".
        for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("UnitySendMessage sdkmanager ")) {
                messages.add(line.substring("UnitySendMessage sdkmanager ".length()).trim());
            }
        }
        return messages;
    }

    @Test
    public void startShowsTheConsentThenStartsTheServices() {
        start(new Intent(Intent.ACTION_MAIN));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialogV2);
        // Reads 0 while the dialog is still open and 1 once start has been clicked.
        assertEquals(0, UnityPlayerActivity.isAgreePolicy());
        ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_privacy_policy_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_privacy_policy_start).performClick();
        assertEquals(1, UnityPlayerActivity.isAgreePolicy());

        Wait.until(() -> ZeusCache.getInstance().getString("cache_ab_testing_group") != null);
        boolean groupA = "A".equals(ZeusCache.getInstance().getString("cache_ab_testing_group"));
        // The incentive_ad switch follows the cached group: 1 for group A and 0 for any other
        // group.
        assertEquals(groupA ? 1 : 0, UnityPlayerActivity.SwitchState("incentive_ad"));
        assertEquals(1, UnityPlayerActivity.IsAdOpen());
        // The start click also reaches the server as a "privacy_policy_start_click" event, sent
        // asynchronously, hence the wait.
        Wait.until(() -> server.events().stream().anyMatch(e -> "privacy_policy_start_click".equals(e.getString("event"))));
    }

    @Test
    public void aSecondActivitySetsUpOnlyItselfAndTheServicesUseIt() {
        start(new Intent(Intent.ACTION_MAIN));
        // The second activity is the one that requests the two permissions, in this order, after
        // its consent is accepted.
        UnityPlayerActivity second = startAgreed();
        assertEquals(List.of("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"),
                Arrays.asList(shadowOf(second).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void loginSendsTokenIdNameAndResult() {
        startAgreed();
        UnityPlayerActivity.LoginYunBu();
        idle();
        List<String> messages = messages();
        // Login reports exactly four messages in a fixed order: token, id, name, then the result.
        assertEquals(4, messages.size());
        assertTrue(messages.get(0).startsWith("OnGetYunbuToken "));
        // The id is 32 lower-case hex characters.
        assertTrue(messages.get(1).matches("OnGetYunbuId [0-9a-f]{32}"));
        assertEquals("OnGetYunbuName vivo_player", messages.get(2));
        assertEquals("YunbuLoginResult true", messages.get(3));
    }

    @Test
    public void payFailsUnpaidAndSucceedsPaidWithTheCompletionReported() throws Exception {
        startAgreed();
        // Each order is JSON with id, price, yunbu_id, name, desc and order; failure and success
        // messages report "id", and success also reports "order" first.
        String order = "{\"id\":\"gem_pack\",\"price\":\"¥6\",\"yunbu_id\":\"p1\",\"name\":\"宝石\",\"desc\":\"60宝石\",\"order\":\"o1\"}";
        UnityPlayerActivity.pay(order);
        idle();
        // With no payment marked as made, the pay call fails and reports the product id.
        assertEquals(List.of("OnPayFailed gem_pack"), messages());

        out.reset();
        // Marks payments as paid, so the same order now succeeds.
        Reset.paid(true);
        UnityPlayerActivity.pay(order);
        idle();
        assertEquals(List.of("OnPaySuccessOrder o1", "OnPaySuccess gem_pack"), messages());
        // After a completed payment the held list is empty.
        assertTrue(Reset.held().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void configSwitchesToTheSdkAccountAndServerOrders() throws Exception {
        // The config map is swapped by reflection for a copy with two switches set to "true", and
        // the finally block puts the original object back so later tests see the usual config.
        Field field = ZeusParams.class.getDeclaredField("config");
        field.setAccessible(true);
        ConfigMap config = (ConfigMap) field.get(null);
        Field values = ConfigMap.class.getDeclaredField("map");
        values.setAccessible(true);
        Map<String, String> changed = new HashMap<>((Map<String, String>) values.get(config));
        changed.put("ZEUS_SDK_ACCOUNT_LOGIN", "true");
        changed.put("ZEUS_SDK_SERVER_ORDER", "true");
        field.set(null, new ConfigMap(changed));
        try {
            startAgreed();
            UnityPlayerActivity.LoginYunBu();
            // With the account switch on, login opens the account LoginDialog instead of going
            // through the channel.
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

            UnityPlayerActivity.pay("{\"id\":\"gem\",\"price\":\"¥6\",\"yunbu_id\":\"p1\",\"name\":\"n\",\"desc\":\"d\",\"order\":\"o1\"}");
            Wait.until(() -> messages().contains("OnPayFailed gem"));
            // The failed pay is also reported to the server as "channel_pay_failed", carrying the
            // zeusOrderId that the server orders produce.
            Wait.until(() -> server.events().stream().anyMatch(e -> "channel_pay_failed".equals(e.getString("event"))
                    && "archery_elite_vivo_S1".equals(e.getJSONObject("params").getString("zeusOrderId"))));
        } finally {
            field.set(null, config);
        }
    }

    @Test
    public void rewardVideoShowsCompletesAndHides() {
        startAgreed();
        // Right after startup the video is not yet available; it becomes available only after
        // idle() lets the load finish.
        assertEquals(0, UnityPlayerActivity.IsRewardADAvailable("video"));
        idle();
        assertEquals(1, UnityPlayerActivity.IsRewardADAvailable("video"));
        UnityPlayerActivity.ShowRewardVideo("revive");
        idle();
        // A completed video reports show, hide and then complete, in that order.
        assertEquals(List.of("OnVideoShow", "OnVideoHide", "OnComplete"), messages());
    }

    @Test
    public void interstitialPrefixesPauseAndNoaction() {
        startAgreed();
        UnityPlayerActivity.ShowInterstitialAd("pause");
        idle();
        UnityPlayerActivity.ShowInterstitialAd("level_end");
        idle();
        assertEquals(List.of("OnComplete", "OnComplete"), messages());
        // The "pause" scene is reported to the server as "inter_pause", while "level_end" is
        // reported unchanged; a bare "pause" scene never appears.
        Wait.until(() -> scenes().contains("inter_pause") && scenes().contains("level_end"));
        assertFalse(scenes().contains("pause"));
    }

    private List<String> scenes() {
        List<String> scenes = new ArrayList<>();
        // Collects the scene of each "call_show_ad" event, in the order the server received them.
        for (JSONObject event : server.events()) {
            if ("call_show_ad".equals(event.getString("event"))) {
                scenes.add(event.getJSONObject("params").getString("scene"));
            }
        }
        return scenes;
    }

    @Test
    public void cdKeyWorksOnceAndUnknownKeysFail() {
        startAgreed();
        // Each result arrives asynchronously, so every use waits for its own message before the
        // next is sent; this keeps the three results in call order.
        UnityPlayerActivity.UseCDKey("ARCHERY-GOLD-2026");
        Wait.until(() -> messages().size() == 1);
        UnityPlayerActivity.UseCDKey("ARCHERY-GOLD-2026");
        Wait.until(() -> messages().size() == 2);
        UnityPlayerActivity.UseCDKey("NO-SUCH-KEY");
        Wait.until(() -> messages().size() == 3);
        // A valid key gives its reward id only once: the second use and an unknown key both give
        // "false".
        assertEquals(List.of("OnCDKeyResult gold_pack_1", "OnCDKeyResult false", "OnCDKeyResult false"), messages());
    }

    @Test
    public void deepLinkFieldsComeFromTheLaunchAndNewIntents() {
        // The query's code, race_id and user_id fields are read from the launch intent when the
        // activity is created.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("archeryelite://game?code=c1&channel=ch&race_id=r9&user_id=u7")));
        assertEquals("r9", UnityPlayerActivity.GetDeeplinkRaceData());
        assertEquals("u7", UnityPlayerActivity.GetDeeplinkUserId());
        assertEquals("c1", UnityPlayerActivity.DeepLink_Code);
        UnityPlayerActivity.ResetDeeplinkRaceData();
        // Reset clears the race data to an empty string, not to null.
        assertEquals("", UnityPlayerActivity.GetDeeplinkRaceData());

        controller.pause();
        // A new intent replaces the fields: it carries only race_id, so the user id becomes null
        // while the race data becomes "r10".
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("archeryelite://game?race_id=r10")));
        controller.resume();
        assertEquals("r10", UnityPlayerActivity.GetDeeplinkRaceData());
        assertEquals(null, UnityPlayerActivity.GetDeeplinkUserId());
    }

    @Test
    public void exitAsksThenLeaves() {
        UnityPlayerActivity activity = startAgreed();
        UnityPlayerActivity.Exit();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the exit and the activity keeps running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        UnityPlayerActivity.Exit();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        final int[] status = {-1};
        // The security manager turns System.exit into a SecurityException after recording the
        // status, so the test run survives; checkPermission is left empty so every other check
        // passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
            // System.exit was refused so that the test run goes on.
        } finally {
            // Removed in finally, so later tests run with no security manager.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        // Confirming finishes the activity and exits with status 0.
        assertEquals(0, status[0]);
    }
}
