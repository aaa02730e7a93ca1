/*
 * Builds the user-center dialog: the user id with an optional channel name, the app version,
 * contact links for a QQ group, QQ support, phone and email, a personalized-content switch, and
 * links to the agreement and the privacy policy. onCreate inflates a layout and finds every view
 * by resource name through getIdentifier, so those names must exist in the host app's resources.
 * Each contact row is filled from ZeusStorageManager and shown only while the stored "kefu" flag
 * is true. The link texts carry the span classes in this package, which call back into the dialog
 * through its activity field and refreshPersonalizedSwitch.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.common.personalized.PersonalizedManager;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.ui.dialog.BaseDialog;
import com.zeus.core.impl.utils.AppUtils;

public class UserCenterDialog extends BaseDialog {

    private ImageView switchImage;
    /**
     * Package-visible for the policy spans. It is the construction context when that context is an
     * Activity, and otherwise the platform's current activity.
     */
    Activity activity;

    public UserCenterDialog(Context context, boolean landscape) {
        super(context, landscape);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ZeusPlatform.getInstance().getActivity();
        }
    }

    /**
     * Reads "close_personalized" from ZeusCache, shows the closed or open switch icon, and passes
     * the inverse to PersonalizedManager, so a stored true turns personalization off. It runs on
     * every open and every click, so the manager is told the state each time. switchImage must
     * already be set, which onCreate does before the first call.
     */
    final void refreshPersonalizedSwitch() {
        boolean close = ZeusCache.getInstance().getBoolean("close_personalized");
        if (close) {
            switchImage.setImageResource(mContext.getResources().getIdentifier("zeus_ic_switch_close", "drawable", mContext.getPackageName()));
        } else {
            switchImage.setImageResource(mContext.getResources().getIdentifier("zeus_ic_switch_open", "drawable", mContext.getPackageName()));
        }
        PersonalizedManager.getInstance().personalizedSwitch(!close);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Landscape width is worked out from screen height. For example, heightPixels 1080
            // gives 864, and then 864 * 21 / 17 in integer maths gives 1067 px. Portrait uses 95%
            // of the width, so 1080 gives 1026 px.
            if (mLandscape) {
                int width = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                layoutParams.width = width * 21 / 17;
            } else {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("zeus_dialog_user_center", "layout", mContext.getPackageName()), null, false);
        setContentView(view);
        // "kefu" gates every contact row below; "channelsign" only controls the channel suffix on
        // the id.
        boolean isShow = ZeusStorageManager.getInstance().getBoolean("kefu");
        boolean isSign = ZeusStorageManager.getInstance().getBoolean("channelsign");
        TextView idTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_id", "id", mContext.getPackageName()));
        // With channelsign set, for example user id 123 and channel abc, this shows "123(abc)";
        // without it, only the id is shown.
        idTV.setText(ZeusSDK.getInstance().getUserId() + (isSign ? "(" + ZeusSDK.getInstance().getChannelName() + ")" : ""));
        TextView versionTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_version", "id", mContext.getPackageName()));
        versionTV.setText(AppUtils.getAppVersionName(getContext()));
        // QQ群
        View qqGroupItemContainer = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_qq_group_item", "id", mContext.getPackageName()));
        // The row is forced visible first and hidden below with GONE when there is nothing to
        // show.
        qqGroupItemContainer.setVisibility(View.VISIBLE);
        TextView qqGroupTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_qq_group", "id", mContext.getPackageName()));
        // A transparent highlight removes the coloured background a tapped ClickableSpan would
        // otherwise get.
        qqGroupTV.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is needed for ClickableSpan clicks to reach the span.
        qqGroupTV.setMovementMethod(LinkMovementMethod.getInstance());
        qqGroupTV.setVisibility(View.VISIBLE);
        String qqKey = ZeusStorageManager.getInstance().getString("qqgroup_number");
        if (!TextUtils.isEmpty(qqKey) && isShow) {
            // A string's indexOf of itself is 0, so start is 0 and both spans cover the whole
            // text.
            int start = qqKey.indexOf(qqKey);
            SpannableStringBuilder ss = new SpannableStringBuilder(qqKey);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + qqKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The text shown is the group number, while the join action uses the separate key that
            // QqGroupSpan reads.
            ss.setSpan(new QqGroupSpan(this), start, start + qqKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            qqGroupTV.setText(ss);
        } else {
            qqGroupItemContainer.setVisibility(View.GONE);
        }

        // QQ客服
        View qqKefuItemContainer = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_qq_kefu_item", "id", mContext.getPackageName()));
        qqKefuItemContainer.setVisibility(View.VISIBLE);
        TextView qqKefuTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_qq_kefu", "id", mContext.getPackageName()));
        qqKefuTV.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        qqKefuTV.setMovementMethod(LinkMovementMethod.getInstance());
        qqKefuTV.setVisibility(View.VISIBLE);
        String qqNumber = ZeusStorageManager.getInstance().getString("kefuqq");
        if (!TextUtils.isEmpty(qqNumber) && isShow) {
            // Same as above: start is 0, so the chat span covers the whole number.
            int start = qqNumber.indexOf(qqNumber);
            SpannableStringBuilder ss = new SpannableStringBuilder(qqNumber);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + qqNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new QqChatSpan(this, qqNumber), start, start + qqNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            qqKefuTV.setText(ss);
        } else {
            qqKefuItemContainer.setVisibility(View.GONE);
        }

        // 客服电话
        View phoneKefuItemContainer = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_phone_kefu_item", "id", mContext.getPackageName()));
        phoneKefuItemContainer.setVisibility(View.VISIBLE);
        TextView phoneKefuTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_phone_kefu", "id", mContext.getPackageName()));
        phoneKefuTV.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        phoneKefuTV.setMovementMethod(LinkMovementMethod.getInstance());
        phoneKefuTV.setVisibility(View.VISIBLE);
        String phoneKefuNumber = ZeusStorageManager.getInstance().getString("kefutel");
        // When no phone number is stored, a fixed fallback string is shown instead.
        if (TextUtils.isEmpty(phoneKefuNumber)) {
            phoneKefuNumber = "075500000000";
        }
        // Because of the fallback, this row depends only on isShow.
        if (!TextUtils.isEmpty(phoneKefuNumber) && isShow) {
            int start = phoneKefuNumber.indexOf(phoneKefuNumber);
            SpannableStringBuilder ss = new SpannableStringBuilder(phoneKefuNumber);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + phoneKefuNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new PhoneSpan(this, phoneKefuNumber), start, start + phoneKefuNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            phoneKefuTV.setText(ss);
        } else {
            phoneKefuItemContainer.setVisibility(View.GONE);
        }

        // 邮箱客服
        View emailKefuItemContainer = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_email_kefu_item", "id", mContext.getPackageName()));
        TextView emailKefuTV = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_email_kefu", "id", mContext.getPackageName()));
        String emailKefu = ZeusStorageManager.getInstance().getString("kefumail");
        // Email is plain text with no click span; a fixed fallback is shown when none is stored.
        emailKefuTV.setText(TextUtils.isEmpty(emailKefu) ? "service@support.example" : emailKefu);
        // Only the text view is made visible here; when isShow is false, the whole row is removed.
        if (isShow) {
            emailKefuTV.setVisibility(View.VISIBLE);
        } else {
            emailKefuItemContainer.setVisibility(View.GONE);
        }

        // 个性化开关
        view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_personalized_item", "id", mContext.getPackageName()));
        switchImage = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_personalized_switch", "id", mContext.getPackageName()));
        // The switch is refreshed before its listener is attached, so the icon matches the cache
        // when the dialog opens.
        refreshPersonalizedSwitch();
        switchImage.setOnClickListener(new PersonalizedClickListener(this));

        // 用户协议
        TextView policyUser = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_policy_user", "id", mContext.getPackageName()));
        policyUser.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policyUser.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement and policy links are always shown, whatever the "kefu" flag is.
        String userAgreement = "用户协议";
        int start = userAgreement.indexOf(userAgreement);
        SpannableStringBuilder userAgreementSS = new SpannableStringBuilder(userAgreement);
        userAgreementSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        userAgreementSS.setSpan(new UserAgreementSpan(this), start, start + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        policyUser.setText(userAgreementSS);

        // 隐私政策
        TextView policy = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_policy", "id", mContext.getPackageName()));
        policy.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        String privacyPolicy = "隐私政策";
        // start is again 0, since the text searches for itself.
        start = privacyPolicy.indexOf(privacyPolicy);
        SpannableStringBuilder privacyPolicySS = new SpannableStringBuilder(privacyPolicy);
        privacyPolicySS.setSpan(new ForegroundColorSpan(Color.parseColor("#10b3ff")), start, start + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyPolicySS.setSpan(new PrivacyPolicySpan(this), start, start + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        policy.setText(privacyPolicySS);

        // 关闭弹窗
        View closeView = view.findViewById(mContext.getResources().getIdentifier("zeus_dialog_user_center_close", "id", mContext.getPackageName()));
        // The close view dismisses the dialog through DismissClickListener.
        closeView.setOnClickListener(new DismissClickListener(this));

    }


}
