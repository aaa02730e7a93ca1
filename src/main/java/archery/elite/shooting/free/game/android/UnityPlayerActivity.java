/*
 * Hosts the Unity game view and connects it to the Zeus platform SDK for login, payment, ads,
 * analytics, privacy consent and redeem codes. onCreate stores the instance in the static self
 * field, builds the player view and initialises the SDK with its ad listeners. Many public static
 * methods act on that stored instance. SDK callbacks report back through UnitySendMessage to the
 * "sdkmanager" object. Lifecycle, input and memory callbacks are forwarded to the UnityPlayer and
 * to the SDK's lifecycle hooks. Deep-link query values are re-read from the current intent on each
 * resume into static fields that the getters expose.
 */
package archery.elite.shooting.free.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.reward.ZeusRewardVideoAd;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.policy.api.ZeusPrivacyPolicy;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.ExtraPlayerInfo;
import com.zeus.user.api.entity.UserInfo;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.TimeZone;

public class UnityPlayerActivity extends Activity {

    /**
     * Deep-link query values start empty and are overwritten by getDataFromDeepLink on each
     * resume. A parameter missing from the URI leaves its field null, because
     * Uri.getQueryParameter returns null for absent keys.
     */
    public static String DeepLink_Code = "";
    public static String DeepLink_Channel = "";
    public static String DeepLink_Race_ID = "";
    public static String DeepLink_User_ID = "";

    protected UnityPlayer mUnityPlayer;
    /**
     * Set first thing in onCreate. The static bridge methods and static SDK listeners reach the
     * activity, its player and the purchase fields only through this reference, so none of them
     * may run before onCreate.
     */
    public static UnityPlayerActivity self;
    boolean IabEnable = false;
    String[] perm;

    boolean isPlayingVideo = false;

    static final int RC_REQUEST = 10001;

    private boolean purchasing = false;
    /**
     * Id of the purchase started by pay, sent to the SDK as developer payload and read back by the
     * pay listener when it reports the result. A second pay call before the first result replaces
     * it, so that result is tagged with the newer id.
     */
    private String purchasing_identifier = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        UnityPlayerActivity.self = this;
        // The title feature is requested before any content view is set, as Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try {
            // When the device declares this vendor screen-shape feature, the player goes into a
            // black, bottom-aligned layout sized to the full display metrics; otherwise the player
            // view itself becomes the content view.
            if (hasNotchInOppo(getApplicationContext())) {
                RelativeLayout layout = new RelativeLayout(getApplicationContext());
                layout.setBackgroundColor(Color.BLACK);  // 黑色背景
                layout.setGravity(Gravity.BOTTOM);
                setContentView(layout);
                mUnityPlayer = new UnityPlayer(this);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                Log.d("OPPO-----------:", width + "");

                Log.d("OPPO-----------:", height + "");

                // Height over width as a float: for example 2340 / 1080 ≈ 2.17, which exceeds
                // 2.05, while a 1920 × 1080 screen gives about 1.78.
                float oppo_ui = (float) height / width;

                Log.d("OPPO-----------:", oppo_ui + "");
                if(oppo_ui > 2.05) {
                    Log.d("OPPO-----------:", "OPEN");
                    layout.addView(mUnityPlayer, width, height);
                } else {
                    Log.d("OPPO-----------:", "CLOSE");
                    layout.addView(mUnityPlayer, width, height);
                }
                layout.requestFocus();
            } else {
                mUnityPlayer = new UnityPlayer(this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();
            }
        } catch (Exception e) {
            // Any exception in the layout path falls back to the plain full-screen player setup.
            mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }

        // Runs after mUnityPlayer is assigned, so the ad callbacks registered here, which message
        // the player, find it set.
        InitYUNBU();
    }

    /**
     * One static pay listener is shared by every pay call. On success it first tells the SDK the
     * game received the order, then reports the order id and the stored identifier. Failure and
     * cancel both send OnPayFailed with the same identifier, so the receiver sees no difference
     * between them.
     */
    private static OnPayListener mOnPayListener = new OnPayListener() {
        @Override
        public void onPaySuccess(PayOrderInfo payOrderInfo) {
            Log.d("", "onPaySuccess: " + payOrderInfo);
            ZeusPlatform.getInstance().gameReceivePaySuccess(payOrderInfo);
            UnityPlayerActivity.paySuccess(self.purchasing_identifier, payOrderInfo.getOrderId());
        }

        @Override
        public void onPayFailed(int code, String msg) {
            Log.e("", "onPayFailed: code=" + code + ",msg=" + msg);
            UnityPlayerActivity.payFailed(self.purchasing_identifier);
        }

        @Override
        public void onPayCancel() {
            UnityPlayerActivity.payFailed(self.purchasing_identifier);
        }
    };

    /**
     * On success the token, the numeric user id as a string and the user name are sent before
     * YunbuLoginResult "true", so those values arrive ahead of the result. Failure sends only
     * "false".
     */
    private static OnLoginListener mOnLoginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            Log.d("", "onLoginSuccess: " + userInfo);
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuToken", userInfo.getToken());
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuId", String.valueOf(userInfo.getUserId()));
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuName", userInfo.getUserName());
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "true");
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            Log.e("", "onLoginFailed: code=" + code + ",msg=" + msg);
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "false");
        }
    };

    private void InitYUNBU() {
        // The platform is initialised before the ad singletons get their listeners.
        ZeusPlatform.getInstance().init(this);

        // 此处为游戏自定义的视频广告监听器
        ZeusRewardVideoAd.getInstance().setAdListener(new IRewardVideoAdListener() {
            // Show and close map to OnVideoShow and OnVideoHide with empty payloads; load, click,
            // error and play-progress events are not passed on.
            @Override
            public void onAdShow(AdPlatform adPlatform, String codeId) {
                // 视频广告开始展示，通知游戏
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnVideoShow", "");
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String codeId) {
                // 视频广告关闭，通知游戏
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnVideoHide", "");
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String codeId) {
                // 视频广告被点击了
            }

            // The reward sends OnComplete, the same message the full-screen listener sends on
            // close, so the receiver gets one message name for both ad kinds.
            @Override
            public void onAdReward() {
                // 视频广告发放奖励了
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnComplete", "");
            }

            @Override
            public void onAdLoaded() {
                // 视频广告加载成功了
            }

            @Override
            public void onAdError(int code, String msg) {
                // 视频广告加载失败了
            }

            @Override
            public void onVideoPlayStart() {
                // 视频广告开始播放了
            }

            @Override
            public void onVideoPlayFinish() {
                // 视频广告播放结束了
            }

            @Override
            public void onAdRewardFailed() {
                // 发放奖励失败
            }
        });
        // 插屏广告监听器
        ZeusFullScreenVideoAd.getInstance().setAdListener(new IFullScreenVideoAdListener() {
            // Only close is forwarded for full-screen ads.
            @Override
            public void onAdShow(AdPlatform adPlatform, String codeId) {
            }
            @Override
            public void onAdClose(AdPlatform adPlatform, String codeId) {
                // 插屏广告关闭，通知游戏
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnComplete", "");
            }
            @Override
            public void onAdClick(AdPlatform adPlatform, String codeId) {
                // 插屏广告被点击了
            }
            @Override
            public void onAdLoaded() {
                // 插屏广告加载成功了
            }
            @Override
            public void onAdError(int code, String msg) {
                // 插屏广告加载失败了
            }
            @Override
            public void onVideoPlayStart() {
                // 插屏广告开始播放了
            }
            @Override
            public void onVideoPlayFinish() {
                // 插屏广告播放结束了
            }
        });
    }


    /**
     * Called from onResume. An intent relaunched from the recent-tasks list still carries its old
     * data. In that case all four fields and the intent data are cleared, and the method returns
     * before reading anything.
     */
    private void getDataFromDeepLink() {
        try {
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                // 从最近任务启动时清除深链数据
                DeepLink_Code = "";
                DeepLink_Channel = "";
                DeepLink_Race_ID = "";
                DeepLink_User_ID = "";
                getIntent().setData(null);
                return;
            }

            // Without a URI the fields keep their previous values.
            Uri uri = getIntent().getData();
            if (uri != null) {

                DeepLink_Code = uri.getQueryParameter("code");
                DeepLink_Channel = uri.getQueryParameter("channel");
                DeepLink_Race_ID = uri.getQueryParameter("race_id");
                DeepLink_User_ID = uri.getQueryParameter("user_id");
                Log.i("AE", "Get race id " + DeepLink_Race_ID);
            }
        } catch (Exception e) {
            // Failures are only printed; any fields set before the exception stay set.
            e.printStackTrace();
        }
    }

    public static void GotoEmail() {
        // ACTION_SEND with the message/rfc822 type lists email-capable apps in a chooser. The
        // recipient and subject are fixed and the body is empty.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        String[] addressees = {"support@mail.example"};
        intent.putExtra(Intent.EXTRA_EMAIL, addressees);
        intent.putExtra(Intent.EXTRA_SUBJECT, "联系我们");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        UnityPlayerActivity.self.startActivity(Intent.createChooser(intent, "Select email application."));
    }

    public static void CloseNotification() {
    }

    public static void CallPhone(String number) {
        ZeusPlatform.getInstance().callPhone(number);
    }

    /**
     * Redemption is asynchronous: OnCDKeyResult carries the redeemed code's id on success and the
     * text "false" on failure.
     */
    public static void UseCDKey(String data) {
        ZeusPlatform.getInstance().useCdKey(data, new OnUseCdKeyListener() {
            @Override
            public void onSuccess(String cdkeyId) {
                Log.d("CDKEY: ", "使用成功，id：" + cdkeyId);
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnCDKeyResult", cdkeyId);
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                Log.d("CDKEY: ", "使用失败" + errMsg);
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnCDKeyResult", "false");
            }
        });
    }



    public static void GotoWechat() {
        // Targets another app's launcher activity explicitly, in a new task. If that app is
        // absent, startActivity throws ActivityNotFoundException and the game receives NoWechat
        // instead.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        try {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            UnityPlayerActivity.self.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "NoWechat", "");
        }
    }

    public static void CopyWechatString() {
        // Puts a fixed plain-text string on the clipboard, replacing whatever was there.
        ClipboardManager cm = (ClipboardManager) UnityPlayerActivity.self.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", "Example-Game");
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Shows a message with one OK button whose null listener only dismisses the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("AE", "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Returns a fixed base address; nothing is looked up.
     */
    public static String GetIp() {
        return "http://api.example/app/";
    }

    /**
     * Can return null when the last deep link had no race_id parameter.
     */
    public static String GetDeeplinkRaceData() {
        return UnityPlayerActivity.DeepLink_Race_ID;
    }

    public static String GetDeeplinkUserId() {
        return UnityPlayerActivity.DeepLink_User_ID;
    }

    public static void ResetDeeplinkRaceData() {
        // Clearing the intent data stops the next onResume from reading the same race and user ids
        // again. The code and channel fields are left as they are.
        UnityPlayerActivity.self.getIntent().setData(null);
        UnityPlayerActivity.DeepLink_Race_ID = "";
        UnityPlayerActivity.DeepLink_User_ID = "";
    }

    /**
     * The url goes in the subject extra and the title in the text body. logo is used as the
     * chooser's title text, not as an image.
     */
    public static void Share(String title, String logo, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, url);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        Intent chooserIntent = Intent.createChooser(intent, logo);
        UnityPlayerActivity.self.startActivity(chooserIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent lets the onResume that follows read the new deep link
        // instead of the launch intent.
        setIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is shut down before the activity's own teardown. The SDK and the full-screen
        // ad singleton are released afterwards.
        mUnityPlayer.quit();
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
        ZeusFullScreenVideoAd.getInstance().destroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        ZeusPlatform.Lifecycle.onPause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        // Deep-link data is refreshed before the player resumes, so the values are current when
        // the game regains control.
        getDataFromDeepLink();
        mUnityPlayer.resume();
        ZeusPlatform.Lifecycle.onResume();
    }

    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }
    public void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level reaches the player; other trim levels are ignored here.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Unlike onTrimMemory, every low-memory callback reaches the player.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key and motion events go straight to the player, and its return value tells Android
        // whether the event was consumed.
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)   {
        return mUnityPlayer.injectEvent(event); }

    @Override public boolean onTouchEvent(MotionEvent event)              {  return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)      {  return mUnityPlayer.injectEvent(event); }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events would otherwise go to onKeyMultiple, which is not overridden
        // here, so they are injected into the player directly. Other key events take the normal
        // route to onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Touches follow normal view dispatch; those no view consumes reach onTouchEvent and then
        // the player.
        return super.dispatchTouchEvent(event);
    }

    public static String getCountry() {
        // Country code of the configuration's primary locale, such as "US", or empty when the
        // locale has no country.
        return UnityPlayerActivity.self.getResources().getConfiguration().locale.getCountry();
    }

    public static String getChannelName() {
        return ZeusPlatform.getInstance().getChannelName();
    }

    public static int GetTimeZoneOffset() {
        // The raw offset is in milliseconds and ignores daylight saving. Integer division
        // truncates toward zero: UTC+5:30 gives 19800000 / 1000 / 3600 = 5, and UTC−3:30 gives −3.
        return TimeZone.getDefault().getRawOffset() / 1000 / 3600;
    }

    public static String packageCode(){
        PackageManager manager = UnityPlayerActivity.self.getPackageManager();
        // This default is returned when the package lookup throws NameNotFoundException.
        String code = "1.0.0.0.0";
        try {
            PackageInfo info = manager.getPackageInfo(UnityPlayerActivity.self.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static boolean hasNotchInOppo(Context context) {
        // True only when the system declares this vendor feature string.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    public static String GetBroadcastIp() {
        StringBuffer broadCastIpAddress = new StringBuffer();

        // Sets the process-wide property preferring IPv4 before interfaces are enumerated; it
        // stays set afterwards.
        System.setProperty("java.net.preferIPv4Stack", "true");
        Enumeration<NetworkInterface> niEnum;
        try {
            niEnum = NetworkInterface.getNetworkInterfaces();
            while (niEnum.hasMoreElements()) {
                NetworkInterface ni = niEnum.nextElement();
                // Loopback interfaces are skipped. Only interface addresses with a broadcast
                // address contribute, and IPv6 addresses have none.
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            broadCastIpAddress.append(interfaceAddress.getBroadcast().toString().substring(1) + ",");
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            Log.e("AE", "error " + e.getMessage());
        }

        if (broadCastIpAddress.length() > 1) {
            broadCastIpAddress.setLength(broadCastIpAddress.length() - 1);
            Log.i("AE", "Get Broadcast Address:" + broadCastIpAddress.toString());
        } else {
            Log.e("AE", "Get Broadcast Address Error.");
        }
        return broadCastIpAddress.toString();
    }
    //  UNITY SET
    public static int SwitchState(String Key)
    {
        // The key "incentive_ad" is queried as "incentive_ad_2" and every other key is passed
        // through. A switch that is on returns 1; otherwise the result is 0.
        if(Key.equals("incentive_ad"))
        {
            Key = "incentive_ad_2";
        }
        if(ZeusPlatform.getInstance().getSwitchState(Key))
        {
            return 1;
        }
        return 0;
    }
    public static int IsAdOpen()
    {
            // Converts the SDK's ad-inclusion flag to 1 or 0.
            if(ZeusAds.getInstance().isIncludeAd())
            {
                return 1;
            }
            return 0;
    }
    public static void showProtocol()
    {
        ZeusPlatform.getInstance().showUserProtocolDetail(self);
    }
    public static void showPolicy()
    {
        ZeusPlatform.getInstance().showPrivacyPolicyDetail(self);
    }
    public static void agreePolicy()
    {
        // Records consent in the SDK; isAgreePolicy reads the same SDK flag back as 1 or 0.
        ZeusPrivacyPolicy.getInstance().setAgreePolicy(true);
    }
    public static int isAgreePolicy()
    {
        if(ZeusPrivacyPolicy.getInstance().isAgreePolicy())
            return 1;
        else
            return 0;
    }

    public static void LoginYunBu() {
        // The result arrives later through mOnLoginListener.
        ZeusPlatform.getInstance().login(self, mOnLoginListener);
    }

    public static void pay(String pm) {
        // The JSON holds id, price, yunbu_id, name, desc and order. The first character of price
        // is dropped and the rest is parsed as an int, so "$6" gives 6. A price with a decimal
        // part throws NumberFormatException before the SDK is called.
        JSONObject data = JSON.parseObject(pm);
        // The identifier is stored before the SDK call because the shared pay listener reads it
        // from the activity when the result arrives.
        self.purchasing = true;
        self.purchasing_identifier = data.getString("id");

        PayParams payParams  = new PayParams();
        payParams.setPrice(Integer.parseInt(data.getString("price").substring(1)));
        payParams.setProductId(data.getString("yunbu_id"));
        payParams.setProductName(data.getString("name"));
         payParams.setProductDesc(data.getString("desc"));
        payParams.setDeveloperPayload(self.purchasing_identifier);
        payParams.setOrderId(data.getString("order"));

        ZeusPlatform.getInstance().pay(self,payParams,mOnPayListener);
    }

    public static void paySuccess(String identifier, String order_id) {
        self.purchasing = false;
        // The order id is sent before OnPaySuccess, so the game already holds it when it handles
        // the success.
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPaySuccessOrder", order_id);
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPaySuccess", identifier);
    }

    public static void payFailed(String identifier) {
        self.purchasing = false;
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPayFailed", identifier);
    }

    public static void Pay(double number, double price, String currency) {
    }

    public static void SubmitExtraData(String json) {
        // Numeric fields arrive as JSON strings and are parsed here, e.g. "cash":"250" becomes 250
        // coins; created_at must fit a long. Role level is fixed at "1", and user_id fills both
        // the role id and the server id.
        JSONObject data = JSON.parseObject(json);
        ExtraPlayerInfo playerInfo = new ExtraPlayerInfo();
        playerInfo.setType(Integer.parseInt(data.getString("data_type")));
        playerInfo.setCoinNum(Integer.parseInt(data.getString("cash")));
        playerInfo.setRoleCreateTime(Long.parseLong(data.getString("created_at")));
        playerInfo.setRoleId(data.getString("user_id"));
        playerInfo.setRoleName(data.getString("user_name"));
        playerInfo.setRoleLevel("1");
        playerInfo.setServerId(data.getString("user_id"));
        playerInfo.setServerName("server_example");
        ZeusPlatform.getInstance().submitPlayerInfo(playerInfo);
    }

    public static void FetchVideo() {
            Log.d("FETCHVIDEO!!!!!!!", "START FETCH!!!!!!!");
    }

    public static void OnEvent(String id) {
        ZeusAnalytics.getInstance().customEvent(id);
    }

    public static int IsRewardADAvailable(String unitId) {
        // The unitId argument is not consulted; readiness comes from the single reward-ad
        // singleton.
        if(ZeusRewardVideoAd.getInstance().isReady()){
            return 1;
        }else{
            return 0;
        }
    }

    public static void ShowRewardVideo(String str) {
            // str goes to the SDK as the show call's second argument. The reward outcome returns
            // through the listener set in InitYUNBU.
            ZeusRewardVideoAd.getInstance().show(UnityPlayerActivity.self, str);
    }

    public static void ShowInterstitialAd(String str) {
        // "pause" and "noaction" get the prefix "inter_", so "pause" becomes "inter_pause"; other
        // names pass unchanged. Loading and showing happen in one call, and closing the ad sends
        // OnComplete.
        if (str.equals("pause") || str.equals("noaction")) {
            ZeusFullScreenVideoAd.getInstance().loadAndShow(self, "inter_" + str);
        } else {
            ZeusFullScreenVideoAd.getInstance().loadAndShow(self, str);
        }
    }
    public static void ShowAbout() {
        ZeusPlatform.getInstance().showUserCenter(self);
    }

    public static void Exit() {
        ZeusPlatform.getInstance().exitGame();
    }

    public static void commentApp() {
        // Only the reward callback is handled. It sends RateResult "true", so no message is sent
        // unless that callback fires.
        ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
            @Override
            public void onReward(String trigger) {
                Log.d("", "goto market reward.");
                UnityPlayerActivity.self.mUnityPlayer.UnitySendMessage("sdkmanager", "RateResult", "true");
            }
        });
    }

    public static void FinishLevel(String str) {
        ZeusAnalytics.getInstance().onLevelFinish(str);
    }

    public static void jumpSubject() {
        ZeusPlatform.getInstance().leisureGameSubject();
    }

    public static void FailLevel(String str) {
        ZeusAnalytics.getInstance().onLevelFailed(str);
    }

    public static void StartLevel(String str) {
        // The level start is logged with an empty second argument.
        ZeusAnalytics.getInstance().onLevelStart(str, "");
    }

    // 返回1表示已打开加群界面，0表示无法打开
    public static int joinQQGroup(String number){
        Intent intent = new Intent();
        // The group number is appended unencoded to the end of the fixed URI. No target package is
        // set, so any app that handles the scheme may open it.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + number));
        try {
            self.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    protected String OppoUI() {
        // Reads a vendor system property directly through the platform's hidden SystemProperties
        // class.
        return SystemProperties.get("ro.oppo.screen.heteromorphism");
    }
}
