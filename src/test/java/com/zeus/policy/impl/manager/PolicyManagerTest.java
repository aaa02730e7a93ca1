/*
 * Checks the privacy-policy consent dialogs that PolicyManager shows. setUp opens one on a fresh
 * activity before every test and records the callback answers. With default storage the dialog is
 * PrivacyPolicyDialogV2, whose start button needs the checkbox ticked; two storage overrides
 * select PrivacyPolicyDialog, which has no checkbox. Close and cancel open an exit dialog: its
 * cancel returns to consent and its confirm rejects. The policy links open a PolicyDetailsDialog
 * showing either a web page or plain text.
 */
package com.zeus.policy.impl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zeus.core.impl.params.ZeusParams;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.policy.impl.privacy.PolicyDetailsDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyBaseDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyDialog;
import com.zeus.policy.impl.privacy.PrivacyPolicyDialogV2;
import com.zeus.testing.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import archery.elite.shooting.free.game.android.R;

@RunWith(RobolectricTestRunner.class)
public class PolicyManagerTest {

    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PolicyManager.showPrivacyPolicyDialog(activity, new PrivacyPolicyBaseDialog.PrivacyDialogCallback() {
            @Override
            public void onAccept() {
                answers.add("accept");
            }

            @Override
            public void onReject() {
                answers.add("reject");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        Storage.reset();
    }

    @Test
    public void startNeedsTheTickThenAccepts() {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialogV2);
        // Without the tick, start only shows a toast; the dialog stays up and the policy stays
        // unaccepted.
        consent.findViewById(R.id.zeus_dialog_privacy_policy_start).performClick();
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertFalse(ZeusPrivacyPolicy.getInstance().isAgreePolicy());

        // Clicking the checkbox view ticks it, after which start accepts and closes the dialog.
        consent.findViewById(R.id.zeus_dialog_privacy_policy_checkbox).performClick();
        consent.findViewById(R.id.zeus_dialog_privacy_policy_start).performClick();
        assertFalse(consent.isShowing());
        assertTrue(ZeusPrivacyPolicy.getInstance().isAgreePolicy());
        // onAccept is called exactly once and onReject not at all.
        assertEquals(List.of("accept"), answers);
    }

    @Test
    public void hiddenCheckboxStartsAtOnceInTheFirstLayout() throws Exception {
        // The dialog from the @Before run is dismissed, so the one that setUp shows below becomes
        // the latest.
        ShadowDialog.getLatestDialog().dismiss();
        Storage.set("privacy_policy_check_box_show", "false");
        // With the checkbox hidden and policy version 1, the test expects the first layout,
        // PrivacyPolicyDialog.
        Storage.set("privacy_policy_version", "1");
        // Calling setUp again builds a new activity and shows a new dialog that reads the changed
        // storage; answers is still empty because the first dialog was dismissed, not answered.
        setUp();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof PrivacyPolicyDialog);
        assertEquals(View.GONE, consent.findViewById(R.id.zeus_dialog_privacy_policy_checkbox_item).getVisibility());
        // With no checkbox to tick, start accepts at once.
        consent.findViewById(R.id.zeus_dialog_privacy_policy_start).performClick();
        assertEquals(List.of("accept"), answers);
    }

    @Test
    public void closeThenBackKeepsTheDialogAndCancelThenExitRejects() {
        Dialog consent = ShadowDialog.getLatestDialog();
        // Close opens the exit dialog, which becomes the latest dialog.
        consent.findViewById(R.id.zeus_dialog_privacy_policy_close).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.zeus_dialog_default_cancel).performClick();
        // Cancel on the exit dialog returns to the still-open consent dialog with no answer given.
        assertTrue(consent.isShowing());
        assertTrue(answers.isEmpty());

        // The consent dialog's cancel button opens the exit dialog as well; here its confirm
        // closes consent and rejects.
        consent.findViewById(R.id.zeus_dialog_privacy_policy_cancel).performClick();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.zeus_dialog_default_confirm).performClick();
        assertFalse(consent.isShowing());
        assertFalse(ZeusPrivacyPolicy.getInstance().isAgreePolicy());
        assertEquals(List.of("reject"), answers);
    }

    @Test
    public void linksOpenTheDetailsDialog() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_privacy_policy_content);
        // Follows the user-agreement link in the consent text.
        click(content, "《用户协议》");
        PolicyDetailsDialog details = (PolicyDetailsDialog) ShadowDialog.getLatestDialog();
        WebView web = details.findViewById(R.id.zeus_privacy_policy_details_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The agreement link loads ZeusParams' user-protocol URL in the WebView.
        assertEquals(ZeusParams.getUserProtocolUrl(), shadowOf(web).getLastLoadedUrl());

        // The assertions below still read the dialog opened by the first click, which now hides
        // its WebView and shows the permission explanation as text.
        click(content, "《权限说明》");
        assertEquals(View.GONE, web.getVisibility());
        TextView text = details.findViewById(R.id.zeus_privacy_policy_details_text_content);
        assertTrue(text.getText().toString().startsWith("为向您提供游戏服务"));
    }

    private static void click(TextView view, String phrase) {
        Spanned text = (Spanned) view.getText();
        // indexOf gives -1 if the phrase is missing; the span is looked up at the phrase's first
        // character.
        int start = text.toString().indexOf(phrase);
        // [0] takes the first clickable span there, and calling onClick directly follows the link
        // without any touch events.
        text.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(view);
    }
}
