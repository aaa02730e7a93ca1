/*
 * Builds the second consent dialog in onCreate from its own layout and content template, applying
 * the same control-visibility rules, stored flags and click handler classes as
 * PrivacyPolicyDialog. In the content text only the first occurrence of each phrase is linked, and
 * besides the user-agreement and privacy-policy phrases the permission phrase gets a
 * PermissionSpanV2 carrying the permission-details string. The tips text links the first
 * user-agreement and privacy-policy phrases only. Portrait windows are shorter here, nine tenths
 * as tall as wide rather than one and a half times.
 */
package com.zeus.policy.impl.privacy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.analytics.impl.event.EventTracker;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.impl.core.PrivacyInfo;

public class PrivacyPolicyDialogV2 extends PrivacyPolicyBaseDialog {

    /**
     * Non-cancelable via the base constructor, which also creates the details and exit dialogs;
     * views come later in onCreate.
     */
    public PrivacyPolicyDialogV2(Context context, PrivacyInfo info) {
        super(context, info);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        int width;
        int height;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Landscape sizing matches PrivacyPolicyDialog: heightPixels 1080 gives 864 high and
            // 864 * 28 / 21 = 1152 wide.
            if (mLandscape) {
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = height * 28 / 21;
                lp.width = width;
                lp.height = height;
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                lp.width = width;
                // Portrait height is nine tenths of the width: widthPixels 1080 gives width 1026
                // and height 1026 * 18 / 20 = 923, the fraction dropped by integer division.
                height = width * 18 / 20;
                lp.height = height;
            }
            // These lines carry the same "[PrivacyPolicyDialog]" prefix as PrivacyPolicyDialog's,
            // so the prefix alone does not tell the two apart.
            LogUtils.d(TAG, "[PrivacyPolicyDialog] lp.width=" + lp.width + ",lp.height=" + lp.height);
            LogUtils.d(TAG, "[PrivacyPolicyDialog] width=" + getContext().getResources().getDisplayMetrics().widthPixels
                    + ",height=" + getContext().getResources().getDisplayMetrics().heightPixels);

            // Edits to the params from getAttributes take effect only when set back here.
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated in onCreate, so it happens on first show or create; the setContentView below
        // triggers the sizing in onContentChanged.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy2", "layout", mContext.getPackageName()), null, false);
        setContentView(rootView);

        View closeView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_close", "id", mContext.getPackageName()));
        // The close icon starts hidden with its listener attached; only a non-null PrivacyInfo
        // with isShowClose true shows it.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new CloseClickListener(this));

        if (info != null && info.isShowClose()) {
            closeView.setVisibility(View.VISIBLE);
        }

        //复选框
        View checkboxView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox_item", "id", mContext.getPackageName()));
        CheckBox checkBox = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox", "id", mContext.getPackageName()));
        // Records the tap only; the checked state stays on the CheckBox, which is later handed to
        // StartClickListener.
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        // Visible only when the stored flag exists and is true; otherwise the row is hidden and
        // the box pre-checked, so the start listener receives a ticked box.
        if (ZeusStorageManager.getInstance().containsKey("privacy_policy_check_box_show")
                && ZeusStorageManager.getInstance().getBoolean("privacy_policy_check_box_show")) {
            checkboxView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("privacy_policy_check_box_show");
        } else {
            checkboxView.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }

        //退出
        View cancelView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_cancel", "id", mContext.getPackageName()));
        // Defaults the other way: an absent key shows cancel, only a stored false hides it, and
        // the show event is tracked only when visible.
        if (!ZeusStorageManager.getInstance().containsKey("privacy_policy_cancel_show")
                || ZeusStorageManager.getInstance().getBoolean("privacy_policy_cancel_show")) {
            cancelView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("privacy_policy_cancel_show");
        } else {
            cancelView.setVisibility(View.GONE);
        }
        // Attached in both branches, hidden or not.
        cancelView.setOnClickListener(new CancelClickListener(this));

        // These phrases are matched as exact substrings of the formatted texts; a phrase the
        // template spells differently is simply left unlinked.
        String user = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string", mContext.getPackageName()));
        String policy = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string", mContext.getPackageName()));
        String permission = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_permission", "string", mContext.getPackageName()));
        // Passed to PermissionSpanV2 rather than shown in the content itself.
        String permissionDetails = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_permission_details", "string", mContext.getPackageName()));

        //内容文本
        TextView contentText = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_content", "id", mContext.getPackageName()));
        // Uses the separate "_2" content template; its first format argument receives the app
        // name.
        String contentTextStr = String.format(
                mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_content_2", "string",
                        mContext.getPackageName())),
                AppUtils.getAppName(mContext));
        // LinkMovementMethod delivers taps to the clickable spans; the transparent highlight keeps
        // a tapped phrase from getting a coloured background.
        contentText.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder contentTextSS = new SpannableStringBuilder(contentTextStr);

        //用户协议
        int userPosition;
        // Only the first occurrence is linked; a second mention of the phrase stays plain text.
        userPosition = contentTextStr.indexOf(user);
        // -1 means the phrase is absent; the check keeps setSpan from receiving a negative start.
        if (userPosition >= 0) {
            contentTextSS.setSpan(new StyleSpan(Typeface.BOLD), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new UserAgreementSpan(this), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //隐私政策
        int policyPosition = contentTextStr.indexOf(policy);
        if (policyPosition >= 0) {
            contentTextSS.setSpan(new StyleSpan(Typeface.BOLD), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ProtocolLinkSpan opens the SDK's privacy URL through showUrl, which needs a network
            // connection.
            contentTextSS.setSpan(new ProtocolLinkSpan(this), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //权限
        int permissionPosition = contentTextStr.indexOf(permission);
        if (permissionPosition >= 0) {
            contentTextSS.setSpan(new StyleSpan(Typeface.BOLD), permissionPosition, permissionPosition + permission.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), permissionPosition, permissionPosition + permission.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Same three-span pattern as the other phrases; the click span here also carries the
            // permission-details string read above.
            contentTextSS.setSpan(new PermissionSpanV2(this, permissionDetails), permissionPosition, permissionPosition + permission.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The text view takes the finished builder with all three phrases marked.
        contentText.setText(contentTextSS);


        //提示文本
        TextView tipsText = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_tips", "id", mContext.getPackageName()));
        // The tips text reuses the user and policy phrases but never links the permission phrase.
        String tipText = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips", "string", mContext.getPackageName()));
        // TipsClickListener is set on the whole tips view, alongside the link spans inside it.
        tipsText.setOnClickListener(new TipsClickListener(this));
        tipsText.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder tipTextSS = new SpannableStringBuilder(tipText);
        //用户协议
        userPosition = tipText.indexOf(user);
        // First occurrence only, as in the content text.
        if (userPosition >= 0) {
            tipTextSS.setSpan(new StyleSpan(Typeface.BOLD), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new UserAgreementSpan(this), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //隐私政策
        policyPosition = tipText.indexOf(policy);
        // Same guard for the policy phrase; its click span is again a ProtocolLinkSpan.
        if (policyPosition >= 0) {
            tipTextSS.setSpan(new StyleSpan(Typeface.BOLD), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ProtocolLinkSpan(this), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tipsText.setText(tipTextSS);

        //开始按钮
        rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_start", "id", mContext.getPackageName())).setOnClickListener(new StartClickListener(this, checkBox));

    }
}
