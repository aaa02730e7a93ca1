/*
 * Drives the account login and register dialogs from AccountManager.showLoginDialog against a
 * local VendorServer, recording each listener success and failure. Input is typed into the
 * EditTexts and the buttons are clicked; results come back as toasts, dialog visibility and the
 * listener's lists. The tests also check what a successful login or register writes into ZeusSDK
 * and AccountManager, and how IdCardUtils reads ages.
 */
package com.zeus.account.impl.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.listener.AccountManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.storage.DownloadRecordManager;
import com.zeus.core.impl.internal.storage.model.AccountInfoModel;
import com.zeus.realname.impl.manager.IdCardUtils;
import com.zeus.testing.Wait;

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
import start.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {

    /**
     * Successes and failure codes are kept apart so a test can check that neither was called, or
     * that only one was.
     */
    private final List<AccountInfo> accounts = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    private final OnAccountLoginListener listener = new OnAccountLoginListener() {
        @Override
        public void onAccountLoginFailed(int code, String msg) {
            failures.add(code);
        }

        @Override
        public void onAccountLoginSuccess(AccountInfo account) {
            accounts.add(account);
        }
    };
    private Activity activity;
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs out first so each test opens the dialog with no current account.
        AccountManager.logout();
        AccountManager.showLoginDialog(activity, listener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void login(Dialog dialog, String account, String password) {
        type(dialog, R.id.zeus_dialog_account_login_account, account);
        type(dialog, R.id.zeus_dialog_account_login_password, password);
        dialog.findViewById(R.id.zeus_dialog_account_login_login).performClick();
    }

    private Dialog register(String account, String password, String repeated) {
        // The register button on the login dialog opens the register dialog, which becomes the
        // latest dialog and is the one filled in and returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.zeus_dialog_account_login_register).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.zeus_dialog_account_register_account, account);
        type(dialog, R.id.zeus_dialog_account_register_password, password);
        type(dialog, R.id.zeus_dialog_account_register_confirm_password, repeated);
        dialog.findViewById(R.id.zeus_dialog_account_register_register).performClick();
        return dialog;
    }

    @Test
    public void inputRulesStopAtTheFirstFailure() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checks run in a fixed order and stop at the first one that fails: empty account,
        // empty password, password length, then network.
        login(dialog, "", "secret1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login(dialog, "archer", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(dialog, "archer", "12345");
        assertEquals("密码长度6~20个字符", ShadowToast.getTextOfLatestToast());
        // A 5-character and a 21-character password both fail, so the allowed length is 6 to 20
        // characters.
        login(dialog, "archer", "123456789012345678901");
        assertEquals("密码长度6~20个字符", ShadowToast.getTextOfLatestToast());
        // With no active network, input that passes every other check still fails, at the last
        // check.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login(dialog, "archer", "123456");
        assertEquals("账号登录需要连接网络，请检查网络连接", ShadowToast.getTextOfLatestToast());

        Dialog registerDialog = register("archer", "123456", "1234567");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatched password confirmation keeps the register dialog open, and neither listener
        // method is called.
        assertTrue(registerDialog.isShowing());
        assertTrue(accounts.isEmpty() && failures.isEmpty());
    }

    @Test
    public void registerSyncsRealNameThenWrongAndRightPasswords() {
        // The stored account record, marked authenticated with an id number, is what registration
        // syncs the real-name state from.
        AccountInfoModel model = new AccountInfoModel();
        model.setAccountId("100001");
        model.setAuthenticated(true);
        model.setIdNumber("110101200001011234");
        DownloadRecordManager.getInstance().saveAccountInfoModel(model);

        Dialog registerDialog = register("archer", "secret1", "secret1");
        Wait.until(() -> accounts.size() == 1);
        assertFalse(registerDialog.isShowing());
        AccountInfo account = accounts.get(0);
        assertEquals("100001", account.getAccountId());
        assertTrue(account.isRealName());
        assertTrue(ZeusSDK.getInstance().isRealNameCertification());
        // The player's age is the one IdCardUtils reads from the stored id number.
        assertEquals(IdCardUtils.getAge("110101200001011234"), ZeusSDK.getInstance().getPlayerAge());
        assertEquals(account, AccountManager.getCurrentAccount());

        AccountManager.logout();
        // After logout there is no current account.
        assertNull(AccountManager.getCurrentAccount());
        AccountManager.showLoginDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        login(dialog, "archer", "secret2");
        // A wrong password shows the server's message in a toast and leaves the dialog open; the
        // failure listener is not called.
        Wait.until(() -> "登录失败：wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        login(dialog, "archer", "secret1");
        Wait.until(() -> accounts.size() == 2);
        // The right password logs into the same account id and makes it the current account.
        assertEquals("100001", accounts.get(1).getAccountId());
        assertEquals(accounts.get(1), AccountManager.getCurrentAccount());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void ageNeedsAReadableBirthDate() {
        assertEquals(0, IdCardUtils.getAge("12345"));
        // This number is 18 characters long, but its birth-date digits contain letters, so the age
        // is 0.
        assertEquals(0, IdCardUtils.getAge("1101012000AB011234"));
        // Positions 7 to 12 of the 15-digit number, prefixed with "19", match positions 7 to 14 of
        // the 18-digit one, so both give the same age.
        assertEquals(IdCardUtils.getAge("110101199001011234"), IdCardUtils.getAge("110101900101123"));
    }
}
