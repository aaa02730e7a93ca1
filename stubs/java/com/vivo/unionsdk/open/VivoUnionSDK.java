package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for vivo's union SDK, which can't be had here. Answers come on the main looper.
 * Sign-in logs in a local account named by the setting vivo.account (system property, default
 * "vivo_player"); the real-name state is the age that the setting vivo.realname.age gives (none:
 * not certified); the channel info is the setting vivo.channel.info. Billing answers unpaid (code
 * -2); only a test may set it to answer paid. Paid orders are held until reported complete, and
 * missed-order queries answer them. Exit asks for confirmation in a dialog.
 */
public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OrderResultInfo> HELD_ORDERS = new ArrayList<>();

    private static boolean paid;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;

    /**
     * Only logs in this stub, and the context, debug flag and config are ignored; the SDK's
     * initSdk sets itself up from them.
     */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo config) {
        Log.i(TAG, "init " + appId);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult(System.getProperty("vivo.channel.info", ""));
            }
        });
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final String name = System.getProperty("vivo.account", "vivo_player");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback != null) {
                    // The openid is a name-based UUID of the account name without its dashes, so
                    // one name always gives the same openid, while the auth token is new on every
                    // login; the SDK gets both from vivo's account service instead.
                    String openid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                    accountCallback.onVivoAccountLogin(name, openid, UUID.randomUUID().toString());
                }
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final String age = System.getProperty("vivo.realname.age");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (age == null) {
                    callback.onGetRealNameInfoSucc(false, 0);
                } else {
                    callback.onGetRealNameInfoSucc(true, Integer.parseInt(age));
                }
            }
        });
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onRealNameStatus(System.getProperty("vivo.realname.age") != null ? 0 : 2);
            }
        });
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    callback.onVivoPayResult(-2, new OrderResultInfo(payInfo.getCpOrderNo(), null));
                    return;
                }
                OrderResultInfo order = new OrderResultInfo(payInfo.getCpOrderNo(), "vivo" + UUID.randomUUID().toString().replace("-", ""));
                synchronized (HELD_ORDERS) {
                    HELD_ORDERS.add(order);
                }
                callback.onVivoPayResult(0, order);
            }
        });
    }

    public static void queryMissOrderResult(String openId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (missOrderEventHandler != null) {
                    synchronized (HELD_ORDERS) {
                        missOrderEventHandler.process(new ArrayList<>(HELD_ORDERS));
                    }
                }
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean isReOrder) {
        synchronized (HELD_ORDERS) {
            for (int i = HELD_ORDERS.size() - 1; i >= 0; i--) {
                if (transNos.contains(HELD_ORDERS.get(i).getTransNo())) {
                    HELD_ORDERS.remove(i);
                }
            }
        }
    }

    /**
     * Only logs here; the SDK's jumpTo opens the page for that jump type.
     */
    public static void jumpTo(VivoConstants.JumpType type) {
        Log.i(TAG, "jump to " + type);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
