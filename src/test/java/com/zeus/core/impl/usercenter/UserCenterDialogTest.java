/*
 * Drives the user-center dialog through ZeusPlatform in a Robolectric activity and checks what it
 * shows. One test uses the storage values as the asset gives them, the other overrides two of them
 * through Storage. Each test builds a fresh activity, opens the dialog, runs the queued
 * main-looper work and takes the latest dialog Robolectric saw. tearDown drops the overrides so
 * the next test starts from the asset's values.
 */
package com.zeus.core.impl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.testing.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import archery.elite.shooting.free.game.android.R;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogTest {

    @After
    public void tearDown() throws Exception {
        Storage.reset();
    }

    private static Dialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeusPlatform.getInstance().showUserCenter(activity);
        // Running the queued main-looper tasks first means a dialog that showUserCenter posts,
        // rather than shows directly, is already up when getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the most recently shown dialog in the process, so this relies on
        // the user center being the last one opened.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // A view that is missing or is not a TextView makes this throw, which fails the test
        // instead of comparing text.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredContactsAndTogglesPersonalization() {
        Dialog dialog = show();
        // With default storage the id line is the user id followed by the channel in parentheses;
        // the second test shows the suffix going away when channelsign is false.
        assertEquals(ZeusSDK.getInstance().getUserId() + "(vivo)", text(dialog, R.id.zeus_dialog_user_center_id));
        assertEquals("100000000", text(dialog, R.id.zeus_dialog_user_center_qq_group));
        assertEquals("400-000-0000", text(dialog, R.id.zeus_dialog_user_center_phone_kefu));
        assertEquals("service@sdkvendor.example", text(dialog, R.id.zeus_dialog_user_center_email_kefu));

        ImageView toggle = dialog.findViewById(R.id.zeus_dialog_user_center_personalized_switch);
        // getCreatedFromResId tells which drawable resource the image came from, so this checks
        // that the switch starts in the open state.
        assertEquals(R.drawable.zeus_ic_switch_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        // One click stores close_personalized as true in ZeusCache and swaps the image to the
        // closed switch.
        assertTrue(ZeusCache.getInstance().getBoolean("close_personalized"));
        assertEquals(R.drawable.zeus_ic_switch_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.zeus_dialog_user_center_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void kefuOffHidesTheContactsAndNoSignDropsTheChannel() throws Exception {
        // Both overrides are set before show() so the dialog is built with them: kefu false hides
        // the four contact rows and channelsign false leaves the bare user id.
        Storage.set("kefu", "false");
        Storage.set("channelsign", "false");
        Dialog dialog = show();
        assertEquals(ZeusSDK.getInstance().getUserId(), text(dialog, R.id.zeus_dialog_user_center_id));
        for (int id : new int[]{R.id.zeus_dialog_user_center_qq_group_item, R.id.zeus_dialog_user_center_qq_kefu_item,
                R.id.zeus_dialog_user_center_phone_kefu_item, R.id.zeus_dialog_user_center_email_kefu_item}) {
            // GONE rather than INVISIBLE, so the hidden rows also take no space.
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
    }
}
