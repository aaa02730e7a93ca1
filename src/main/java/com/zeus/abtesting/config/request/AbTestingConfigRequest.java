/*
 * Builds the GET URL for the A/B testing config from SDK identity values and sends it through
 * RequestProxy. The caller's callback is wrapped in AbTestingResponseHandler, which unpacks the
 * JSON reply before passing it on.
 */
package com.zeus.abtesting.config.request;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;

public final class AbTestingConfigRequest {

    static final String TAG = AbTestingConfigRequest.class.getName();

    public static void requestConfig(String abTestingGroup, RequestCallback requestCallback) {
        // Unless isYunbu() is true this returns silently, and no callback ever fires.
        if (!ZeusSDK.getInstance().isYunbu()) return;

        String url = RequestProxy.getUrlByKey("zeus_load_abtesting_config");
        // A missing URL is reported at once as code -1, and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            if (null != requestCallback) requestCallback.onFailed(-1, "url is null or params error.");
            return;
        }

        int firstInstalledDate = DateUtils.getDateOfYearMonthDay(ZeusSDK.getInstance().getFirstLaunchedTime());
        int nowDate = DateUtils.getCurrentDateOfYearMonthDay();
        // Both dates are reduced to year-month-day ints, so a first launch earlier today gives
        // newuser=1, and a first launch yesterday gives 0.
        int isNewUser = firstInstalledDate == nowDate ? 1 : 0;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("?appKey=").append(ZeusSDK.getInstance().getAppKey());
        stringBuilder.append("&channel=").append(ZeusSDK.getInstance().getChannelName());
        stringBuilder.append("&channelTag=").append(ZeusSDK.getInstance().getChannelNameTag());
        stringBuilder.append("&version=").append(AppUtils.getAppVersionCode(ZeusSDK.getInstance().getContext()));
        stringBuilder.append("&newuser=").append(isNewUser);
        // Values are appended as they are; an empty group gives a trailing "&presentGroup=".
        stringBuilder.append("&presentGroup=").append(abTestingGroup);

        RequestProxy.sendGetRequest(stringBuilder.toString(), new AbTestingResponseHandler(requestCallback));
    }

}
