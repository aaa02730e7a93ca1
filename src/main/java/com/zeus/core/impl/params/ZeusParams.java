/*
 * Holds the SDK's static configuration, which init builds from a channel tag, a key-value defaults
 * asset, app meta-data and an entry map; getters then read it through a ConfigMap. When the
 * defaults asset is missing or empty, the class runs in package-default mode: the getters for key,
 * game name, host, pay platform, publish channel and channel tag return fixed base values, and
 * getChannel returns 0. Otherwise each getter fills its static field from the config on first read
 * and caches any non-empty result. init should run first, because before it config is null and
 * usePackageDefaults starts true.
 */
package com.zeus.core.impl.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.storage.PrefsHelper;
import com.zeus.core.impl.internal.params.policy.PolicyConfig;
import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

public class ZeusParams {

    private static final String TAG = ZeusParams.class.getName();

    private static String packageName;
    /**
     * Starts true and is cleared by init only when the defaults asset yields at least one entry;
     * the getters below choose their fixed fallbacks based on it.
     */
    private static boolean usePackageDefaults = true;

    private static String appKey = "";
    private static String gameName = "";
    private static int channel;
    private static String host = "";
    private static String publishChannel = "";
    private static String publishChannelTag = "";
    private static String payPlatform = "";

    /**
     * Caches the URL built by getServerCallbackUrl and is not read from config.
     */
    private static String childCallbackUrl = "";
    private static boolean debugMode;
    private static boolean testEnv;

    private static Bundle metaData;
    private static Map<String, String> entryMap;
    private static ConfigMap config;

    public static boolean isUsePackageDefaults() {
        return usePackageDefaults;
    }

    /**
     * This flag accepts "true" in any case, while isAccountLoginEnabled and the ZEUS_SDK_ADD_*
     * flags require exact lowercase, so "TRUE" enables this one but not those.
     */
    public static boolean isServerOrderEnabled() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_SERVER_ORDER")) {
                return "true".equalsIgnoreCase(config.getString("ZEUS_SDK_SERVER_ORDER"));
            }
        }
        return false;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    /**
     * The suffix match also accepts subdomains, so the package-default host counts as official,
     * and so does an empty host.
     */
    public static boolean isOfficialHost() {
        String host = getHost();
        return TextUtils.isEmpty(host) || host.endsWith("sdkvendor.example");
    }

    /**
     * A host starting with "test" forces both test and debug on, overriding ZEUS_DEBUG; otherwise
     * debug follows ZEUS_DEBUG case-insensitively. In package-default mode getHost returns the
     * test host, so both flags end up true.
     */
    private static void initTestAndDebugFlags() {
        String host = getHost();
        if (host != null && host.startsWith("test")) {
            debugMode = true;
            testEnv = true;
        } else {
            testEnv = false;
            if (config != null) {
                if (config.containsKey("ZEUS_DEBUG")) {
                    debugMode = "true".equalsIgnoreCase(config.getString("ZEUS_DEBUG"));
                } else {
                    debugMode = false;
                }
            } else {
                debugMode = false;
            }
        }
        LogUtils.d(TAG, "[isTestEnv] " + testEnv);
        LogUtils.d(TAG, "[isDebugMode] " + debugMode);
    }

    public static String getMetaData(Context context, String key) {
        Bundle data = readMetaData(context);
        // Any value type is converted to a string by concatenation, so integer meta-data 5 comes
        // back as "5"; a missing key gives null.
        return data != null && data.containsKey(key) ? "" + data.get(key) : null;
    }

    public static String getEntry(String key) {
        // Returns null for an empty key or before init has parsed the entry asset.
        if (!TextUtils.isEmpty(key) && entryMap != null) {
            return entryMap.get(key);
        }
        return null;
    }

    public static void init(Context context) {
        LogUtils.i(TAG, "[init zeus platform params] " + ZeusSDK.getInstance().getSdkVersionName());
        packageName = context.getPackageName();
        // This reset makes a repeated init without a defaults asset fall back to package-default
        // mode.
        usePackageDefaults = true;

        // The channel tag is looked up in order from the preferences cache, then
        // HumeSDK.getChannel, then an asset file. A found tag is written back to preferences
        // trimmed, while the in-memory tag is left untrimmed.
        if (TextUtils.isEmpty(publishChannelTag)) {
            publishChannelTag = PrefsHelper.getString(context, "core_channel_tag_cache");
            LogUtils.i(TAG, "[cache channel tag] " + publishChannelTag);
        }
        if (TextUtils.isEmpty(publishChannelTag)) {
            // 读取渠道参数
            try {
                publishChannelTag = HumeSDK.getChannel(context);
                LogUtils.i(TAG, "[csj channel tag] " + publishChannelTag);
            } catch (NoClassDefFoundError e) {
                LogUtils.w(TAG, "[get csj channel tag] Couldn't find hume sdk:" + e.getMessage());
            } catch (Exception e) {
                LogUtils.w(TAG, "[get csj channel tag exception] " + e.getMessage());
            } catch (Throwable throwable) {
                LogUtils.w(TAG, "[get csj channel tag error] " + throwable.getMessage());
            }
            if (TextUtils.isEmpty(publishChannelTag)) {
                publishChannelTag = FileUtils.parseAssetsFile(context, "zeus_channel_tag");
                LogUtils.i(TAG, "[default channel tag] " + publishChannelTag);
            }
            if (!TextUtils.isEmpty(publishChannelTag)) {
                PrefsHelper.putString(context, "core_channel_tag_cache", publishChannelTag.trim());
            }
        }

        // A non-empty defaults asset switches off package-default mode; the ConfigMap is built
        // from whatever the parse returned.
        Map<String, String> config = FileUtils.parseAssetsKeyValueConfigFile(context, "zeus_base_default_params");
        if (config != null && !config.isEmpty()) {
            usePackageDefaults = false;
        }
        ZeusParams.config = new ConfigMap(config);
        // Must follow the config assignment, since the flags derive from getHost and ZEUS_DEBUG in
        // the new config.
        initTestAndDebugFlags();
        metaData = readMetaData(context);
        entryMap = FileUtils.parseAssetsKeyValueConfigFile(context, "zeus_entry");
    }

    public static boolean isAccountLoginEnabled() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_ACCOUNT_LOGIN")) {
                return "true".equals(config.getString("ZEUS_SDK_ACCOUNT_LOGIN"));
            }
        }
        return false;
    }

    public static int getAppId() {
        if (config != null) {
            if (config.containsKey("ZEUS_APPID")) {
                return config.getInt("ZEUS_APPID");
            }
        }
        return 0;
    }

    public static boolean isOfflineGame(Context context) {
        String isOfflineGame = getMetaData(context, "is_offline_game");
        if (!TextUtils.isEmpty(isOfflineGame)) {
            // Defaults to offline: only a value equal to "false" in any case makes this false, so
            // a missing key or "no" returns true.
            return !"false".equalsIgnoreCase(isOfflineGame);
        }
        return true;
    }

    private static Bundle readMetaData(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        return info.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "NameNotFoundException:", e);
            }
        }
        // Returns an empty Bundle rather than null when meta-data can't be read, so getMetaData
        // and, after init, getMetaDataBundle see a Bundle.
        return new Bundle();
    }

    public static String getAppKey() {
        // Package-default mode overwrites the field with the package name on every call. Otherwise
        // ZEUS_APPKEY is read once and cached, and the field stays empty if the key is absent, so
        // later calls look it up again.
        if (isUsePackageDefaults()) {
            appKey = packageName;
        }
        if (TextUtils.isEmpty(appKey)) {
            if (config != null) {
                if (config.containsKey("ZEUS_APPKEY")) {
                    appKey = config.getString("ZEUS_APPKEY");
                }
            }
        }
        return appKey;
    }

    public static int getChannel() {
        // A configured channel of 0 is indistinguishable from unset, so in that case the config is
        // read again on each call.
        if (usePackageDefaults) {
            // 基准包默认设置为0
            return 0;
        }
        if (channel == 0) {
            if (config != null) {
                if (config.containsKey("ZEUS_CHANNEL")) {
                    channel = config.getInt("ZEUS_CHANNEL");
                }
            }
        }
        return channel;
    }

    public static String getChildPrivacyPolicyUrl() {
        if (config != null) {
            if (config.containsKey("ZEUS_CHILD_PRIVACY_POLICY_URL")) {
                return config.getString("ZEUS_CHILD_PRIVACY_POLICY_URL");
            }
        }
        // The built-in address is used only when the key is absent; a present key is returned even
        // if its value is empty.
        return "http://www.sdkvendor.example/service/docs/privacy_children.html";
    }

    public static String getChildUserProtocolUrl() {
        if (config != null) {
            if (config.containsKey("ZEUS_CHILD_USER_PROTOCOL_URL")) {
                return config.getString("ZEUS_CHILD_USER_PROTOCOL_URL");
            }
        }
        return "http://www.sdkvendor.example/service/docs/contract_children.html";
    }

    public static String getCompanyName() {
        // Policy config takes priority over the asset value, which in turn overrides the built-in
        // default name.
        String policyConfigCompanyName = PolicyConfig.getCompanyName();
        if (!TextUtils.isEmpty(policyConfigCompanyName)) {
            return policyConfigCompanyName;
        }
        String companyName = "示例企业";
        if (config != null) {
            if (config.containsKey("ZEUS_COMPANY_NAME")) {
                companyName = config.getString("ZEUS_COMPANY_NAME");
            }
        }
        return companyName;
    }

    public static String getDevCustomParam() {
        if (config != null) {
            if (config.containsKey("ZEUS_DEV_CUSTOM_PARAM")) {
                return config.getString("ZEUS_DEV_CUSTOM_PARAM");
            }
        }
        return null;
    }

    public static ConfigMap getConfig() {
        return config;
    }

    public static String getGameName() {
        if (isUsePackageDefaults()) {
            gameName = packageName;
        }
        if (TextUtils.isEmpty(gameName)) {
            if (config != null) {
                if (config.containsKey("ZEUS_GAME_NAME")) {
                    gameName = config.getString("ZEUS_GAME_NAME");
                }
            }
        }
        return gameName;
    }

    public static String getGameOrientation() {
        if (config != null) {
            if (config.containsKey("GAME_ORIENTATION")) {
                return config.getString("GAME_ORIENTATION");
            }
        }
        return null;
    }

    public static String getGamePublisher() {
        if (config != null) {
            if (config.containsKey("ZEUS_GAME_PUBLISHER")) {
                return config.getString("ZEUS_GAME_PUBLISHER");
            }
        }
        return null;
    }

    public static String getHost() {
        if (isUsePackageDefaults()) {
            // isOfficialHost, initTestAndDebugFlags and getServerCallbackUrl read this value, so
            // it decides test mode in package-default mode.
            host = "test.sdkvendor.example";
        }
        if (TextUtils.isEmpty(host)) {
            if (config != null) {
                if (config.containsKey("ZEUS_HOST")) {
                    host = config.getString("ZEUS_HOST");
                }
            }
        }
        return host;
    }

    public static Bundle getMetaDataBundle() {
        return metaData;
    }

    public static String getServerCallbackUrl() {
        if (TextUtils.isEmpty(childCallbackUrl)) {
            childCallbackUrl = "http://" + ZeusParams.getHost()
                    + "/yunsdk/paycallback/" + ZeusParams.getPayPlatform()
                    + "/" + ZeusParams.getChannel();
        }
        LogUtils.d(TAG, "[server callback url] " + childCallbackUrl);
        return childCallbackUrl;
    }

    public static String getPayPlatform() {
        if (isUsePackageDefaults()) {
            payPlatform = "base_package";
        }
        if (TextUtils.isEmpty(payPlatform)) {
            if (config != null) {
                if (config.containsKey("ZEUS_PAY_PLATFORM")) {
                    String platform = config.getString("ZEUS_PAY_PLATFORM");
                    // A present but empty ZEUS_PAY_PLATFORM becomes "unknown", so a blank value is
                    // cached and not looked up again; an absent key leaves the field empty.
                    payPlatform = TextUtils.isEmpty(platform) ? "unknown" : platform.trim();
                }
            }
        }
        return payPlatform;
    }

    public static String getPrivacyPolicyUrl() {
        String policyConfigPrivacyUrl = PolicyConfig.getPrivacyPolicyUrl();
        if (!TextUtils.isEmpty(policyConfigPrivacyUrl)) {
            return policyConfigPrivacyUrl;
        }
        if (config != null) {
            if (config.containsKey("ZEUS_PRIVACY_POLICY_URL")) {
                return config.getString("ZEUS_PRIVACY_POLICY_URL");
            }
        }
        return "http://www.sdkvendor.example/service/docs/privacy.html";
    }

    public static String getPublishChannel() {
        if (isUsePackageDefaults()) {
            publishChannel = "base_package";
        }
        if (TextUtils.isEmpty(publishChannel)) {
            if (config != null) {
                if (config.containsKey("ZEUS_GAME_PUBLISH_CHANNEL")) {
                    String channel = config.getString("ZEUS_GAME_PUBLISH_CHANNEL");
                    // Same rule as the pay platform: a blank value becomes "unknown" and anything
                    // else is trimmed.
                    publishChannel = TextUtils.isEmpty(channel) ? "unknown" : channel.trim();
                }
            }
        }
        return publishChannel;
    }

    public static String getPublishChannelTag() {
        if (isUsePackageDefaults()) {
            // Package-default mode replaces even a tag found during init with the fixed base
            // value.
            publishChannelTag = "base_package";
        }
        if (TextUtils.isEmpty(publishChannelTag)) {
            if (config != null) {
                if (config.containsKey("ZEUS_GAME_PUBLISH_CHANNEL_TAG")) {
                    String channelTag = config.getString("ZEUS_GAME_PUBLISH_CHANNEL_TAG");
                    publishChannelTag = TextUtils.isEmpty(channelTag) ? "unknown" : channelTag.trim();
                }
            }
        }
        return publishChannelTag;
    }

    public static String getUserProtocolUrl() {
        String policyConfigUserUrl = PolicyConfig.getUserProtocolUrl();
        // Same precedence as the privacy policy URL: policy config first, then the asset key, then
        // the built-in address.
        if (!TextUtils.isEmpty(policyConfigUserUrl)) {
            return policyConfigUserUrl;
        }
        if (config != null) {
            if (config.containsKey("ZEUS_USER_PROTOCOL_URL")) {
                return config.getString("ZEUS_USER_PROTOCOL_URL");
            }
        }
        return "http://www.sdkvendor.example/service/docs/contract.html";
    }

    public static boolean isAddAd() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_ADD_AD")) {
                return "true".equals(config.getString("ZEUS_SDK_ADD_AD"));
            }
        }
        return false;
    }

    public static boolean isAddPush() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_ADD_PUSH")) {
                return "true".equals(config.getString("ZEUS_SDK_ADD_PUSH"));
            }
        }
        return false;
    }

    public static boolean isAddSelfAd() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_ADD_SELF_AD")) {
                return "true".equals(config.getString("ZEUS_SDK_ADD_SELF_AD"));
            }
        }
        return false;
    }

    /**
     * Set only by initTestAndDebugFlags during init, so it is false before then.
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Case-insensitive like isServerOrderEnabled, unlike the ZEUS_SDK_ADD_* flags.
     */
    public static boolean isHidePrivacyAccountTips() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_HIDE_PRIVACY_ACCOUNT_TIPS")) {
                return "true".equalsIgnoreCase(config.getString("ZEUS_SDK_HIDE_PRIVACY_ACCOUNT_TIPS"));
            }
        }
        return false;
    }

    public static boolean isExtraAuth() {
        if (config != null) {
            if (config.containsKey("ZEUS_SDK_EXTRA_AUTH")) {
                return "true".equalsIgnoreCase(config.getString("ZEUS_SDK_EXTRA_AUTH"));
            }
        }
        return false;
    }
}
