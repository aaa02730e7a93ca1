/*
 * Static entry point for accounts. It opens the login and register dialogs with their listeners
 * wrapped in proxies, and sends login and register requests with the password hashed. The current
 * account is kept in a static field and a cached copy. After a successful login or register, the
 * proxies call syncRealName and saveAccountInfo and set currentAccount. logout clears both the
 * field and the cache. syncRealName copies the account's locally stored real-name record into
 * RealNameManager.
 */
package com.zeus.account.impl.listener;

import android.app.Activity;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.dialog.LoginDialog;
import com.zeus.account.impl.dialog.RegisterDialog;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.crypto.HashUtils;
import com.zeus.core.impl.internal.request.AsyncTaskRunner;
import com.zeus.core.impl.internal.storage.DownloadRecordManager;
import com.zeus.core.impl.internal.storage.model.AccountInfoModel;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.manager.IdCardUtils;
import com.zeus.realname.impl.manager.RealNameManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    static final String TAG = AccountManager.class.getName();

    // 当前账号信息
    static AccountInfo currentAccount;

    public static void init() {
        // Only logs; no state is set up here.
        LogUtils.d(TAG, "[AccountManager int] ");
    }

    public static void showLoginDialog(Activity activity, OnAccountLoginListener listener) {
        new LoginDialog(activity)
                .setLoginListener(new AccountLoginListenerProxy(listener))
                .show();
    }

    public static void showRegisterDialog(Activity activity, OnAccountRegisterListener listener) {
        new RegisterDialog(activity)
                .setRegisterListener(new AccountRegisterListenerProxy(listener))
                .show();
    }

    public static void login(String username, String password, Callback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws JSONException, the trace is printed and the keys already added are
            // still sent.
            jsonObject.put("appPackage",ZeusSDK.getInstance().getContext().getPackageName());
            jsonObject.put("name",username);
            // Only HashUtils.hash of the password goes into the body; the package name and user
            // name go as given.
            jsonObject.put("password",HashUtils.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback is handed straight to AsyncTaskRunner, which receives the serialized body.
        AsyncTaskRunner.requestLogin(jsonObject.toString(), callback);
    }

    public static void register(String username, String password, Callback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appPackage",ZeusSDK.getInstance().getContext().getPackageName());
            jsonObject.put("name",username);
            // The same body layout as login, with the password hashed the same way.
            jsonObject.put("password",HashUtils.hash(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncTaskRunner.requestRegister(jsonObject.toString(),callback);
    }

    public static AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    /**
     * 1.清除当前账号信息；
     * 2.清除缓存的账号信息；
     */
    public static void logout() {
        currentAccount = null;
        clearAccountInfo();
    }

    static void saveAccountInfo(AccountInfo account) {
        // A null account leaves the cache untouched. Storage errors are swallowed so that a failed
        // write does not break the success flow.
        if (account == null) return;
        try {
            ZeusCache.getInstance().saveObject("core_account_info_cache", account);
        } catch (Exception e) {
            // ignored
        }
    }

    private static void clearAccountInfo() {
        try {
            // Errors are swallowed, so logout still completes after currentAccount is cleared.
            ZeusCache.getInstance().delete("core_account_info_cache");
        } catch (Exception e) {
            // ignored
        }
    }

    // 本地账号信息与数据库信息同步
    static void syncRealName(AccountInfo account) {
        if (null == account) return;
        // The local record is keyed by the account's ID.
        AccountInfoModel model = DownloadRecordManager.getInstance().getAccountInfoModel(account.getAccountId());
        LogUtils.d(AccountManager.TAG, "[AccountInfoModel] " + model);
        // With no stored record, a new unauthenticated record is saved for this account. Real-name
        // state is then reset: not real-named, age 0, empty name and ID.
        if (null == model) {
            model = new AccountInfoModel();
            model.setAccountId(account.getAccountId());
            model.setAuthenticated(false);
            DownloadRecordManager.getInstance().saveAccountInfoModel(model);
            RealNameManager.setRealName(false);
            RealNameManager.setAge(0);
            RealNameManager.setName("");
            RealNameManager.setIdNumber("");
        } else {
            // A stored but unauthenticated record resets the same fields and returns, leaving the
            // account's realName flag as it was.
            if (!model.isAuthenticated()) {
                RealNameManager.setRealName(false);
                RealNameManager.setAge(0);
                RealNameManager.setName("");
                RealNameManager.setIdNumber("");
                return;
            }
            // Only an authenticated record marks the account as real-named. It also loads the
            // name, the ID number and an age computed by IdCardUtils from that ID number.
            account.setRealName(true);
            RealNameManager.setRealName(true);// 已实名
            int age = IdCardUtils.getAge(model.getIdNumber());
            RealNameManager.setAge(age);
            RealNameManager.setName(model.getName());
            RealNameManager.setIdNumber(model.getIdNumber());
        }
    }
}
