/*
 * Builds the consent dialog's view in onCreate, so it exists only once the dialog is first created
 * or shown, and the setContentView there also runs the onContentChanged sizing. Which of the
 * close, checkbox and cancel controls appear is decided from PrivacyInfo and two stored boolean
 * flags, with tracked events for the checkbox and cancel controls when shown. The content
 * template, formatted with the app name, gets bold, coloured, clickable spans on its
 * user-agreement and privacy-policy phrases, and the tips text on each phrase's first occurrence.
 * Click handlers are separate classes constructed with this dialog; the shown ones use its
 * exitDialog or showUrl.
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

/**
 * Original consent dialog built from the "zeus_dialog_privacy_policy" layout. Its setup and
 * listener classes match the V2 dialog's, apart from the content string, the scan that links the
 * content's phrases, the missing permission link and the taller portrait ratio.
 */
public class PrivacyPolicyDialog extends PrivacyPolicyBaseDialog {

    /**
     * Non-cancelable via the base constructor, which also creates the details and exit dialogs;
     * the view is built only in onCreate.
     */
    public PrivacyPolicyDialog(Context context, PrivacyInfo info) {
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
            // Landscape: 80% of screen height and a 4:3 width, so heightPixels 1080 gives height
            // 864 and width 864 * 28 / 21 = 1152.
            if (mLandscape) {
                height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8);
                width = height * 28 / 21;
                lp.width = width;
                lp.height = height;
            } else {
                width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95);
                lp.width = width;
                // Portrait: 95% of screen width and a height one and a half times that, so
                // widthPixels 1080 gives 1026 wide and 1026 * 30 / 20 = 1539 high.
                height = width * 30 / 20;
                lp.height = height;
            }
            LogUtils.d(TAG, "[PrivacyPolicyDialog] lp.width=" + lp.width + ",lp.height=" + lp.height);
            LogUtils.d(TAG, "[PrivacyPolicyDialog] width=" + getContext().getResources().getDisplayMetrics().widthPixels
                    + ",height=" + getContext().getResources().getDisplayMetrics().heightPixels);

            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All resources here are looked up by name in the host package at runtime; a missing name
        // resolves to 0 and the lookup or inflation fails.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy", "layout",
                        mContext.getPackageName()), null, false);
        setContentView(rootView);

        View closeView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_close", "id",
                mContext.getPackageName()));
        // Hidden by default with the listener already attached; only a non-null PrivacyInfo whose
        // isShowClose is true makes it visible.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new CloseClickListener(this));

        if (info != null && info.isShowClose()) {
            closeView.setVisibility(View.VISIBLE);
        }

        //复选框
        View checkboxView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox_item", "id",
                mContext.getPackageName()));
        CheckBox checkBox = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_checkbox", "id",
                mContext.getPackageName()));
        // The listener only records the tap; the checked state lives on this CheckBox, which is
        // later given to StartClickListener.
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        // Shown only when the stored flag exists and is true. In every other case the row is
        // hidden and the box pre-checked, so the start listener receives a ticked box.
        if (ZeusStorageManager.getInstance().containsKey("privacy_policy_check_box_show")
                && ZeusStorageManager.getInstance().getBoolean("privacy_policy_check_box_show")) {
            checkboxView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("privacy_policy_check_box_show");
        } else {
            checkboxView.setVisibility(View.GONE);
            checkBox.setChecked(true);
        }

        //退出
        View cancelView = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_cancel", "id",
                mContext.getPackageName()));
        // The opposite default: with no stored key the cancel control is visible, and only a
        // stored false hides it; the show event fires only in the visible branch.
        if (!ZeusStorageManager.getInstance().containsKey("privacy_policy_cancel_show")
                || ZeusStorageManager.getInstance().getBoolean("privacy_policy_cancel_show")) {
            cancelView.setVisibility(View.VISIBLE);
            EventTracker.getInstance().trackEvent("privacy_policy_cancel_show");
        } else {
            cancelView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(new CancelClickListener(this));

        // These phrases are found as exact substrings of the formatted content and tips; if the
        // template spells a phrase differently, that phrase simply gets no link.
        String user = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_user", "string",
                mContext.getPackageName()));
        String policy = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy", "string", mContext.getPackageName()));
        String permission = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_permission", "string",
                mContext.getPackageName()));
        String permissionDetails = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_permission_details",
                "string", mContext.getPackageName()));

        //内容文本
        TextView contentText = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_content", "id",
                mContext.getPackageName()));
        String contentTextStr = String.format(
                mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_content", "string",
                        mContext.getPackageName())),
                AppUtils.getAppName(mContext));
        // LinkMovementMethod is what delivers taps to the clickable spans, and the transparent
        // highlight keeps a tapped phrase from getting a coloured background.
        contentText.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder contentTextSS = new SpannableStringBuilder(contentTextStr);

        //用户协议
        int userPosition = -user.length();
        // Each search starts one phrase length past the last match (the first at 0), so every
        // matching occurrence gets its own set of spans. The loop ends when indexOf returns -1.
        while ((userPosition = contentTextStr.indexOf(user, userPosition + user.length())) >= 0) {
            // Every occurrence gets the same three spans over one range: bold, a fixed link colour
            // and a UserAgreementSpan holding this dialog.
            contentTextSS.setSpan(new StyleSpan(Typeface.BOLD), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), userPosition, userPosition + user.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new UserAgreementSpan(this), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //隐私政策
        int policyPosition = -policy.length();
        // Worked case: with a 4-character phrase at offsets 6 and 20, searches start at 0, 10 and
        // 24, returning 6, 20 and -1. Overlapping occurrences are skipped, since each search
        // resumes past the whole previous match.
        while ((policyPosition = contentTextStr.indexOf(policy, policyPosition + policy.length())) >= 0) {
            contentTextSS.setSpan(new StyleSpan(Typeface.BOLD), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            contentTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), policyPosition, policyPosition + policy.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // ProtocolLinkSpan opens the SDK's privacy URL through showUrl, which first checks for
            // a network connection.
            contentTextSS.setSpan(new ProtocolLinkSpan(this), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(contentTextSS);

        //提示文本
        TextView tipsText = rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_tips", "id", mContext.getPackageName()));
        // Unlike the content, the tips text links only the first occurrence of each phrase.
        String tipText = mContext.getResources().getString(mContext.getResources().getIdentifier("zeus_privacy_policy_tips", "string", mContext.getPackageName()));
        // TipsClickListener is set on the whole tips view, alongside the link spans inside it.
        tipsText.setOnClickListener(new TipsClickListener(this));
        tipsText.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder tipTextSS = new SpannableStringBuilder(tipText);
        //用户协议
        userPosition = tipText.indexOf(user);
        // indexOf returns -1 when the phrase is missing, and the spans are then skipped instead of
        // being set at a negative start.
        if (userPosition >= 0) {
            tipTextSS.setSpan(new StyleSpan(Typeface.BOLD), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), userPosition, userPosition + user.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new UserAgreementSpan(this), userPosition, userPosition + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //隐私政策
        policyPosition = tipText.indexOf(policy);
        if (policyPosition >= 0) {
            tipTextSS.setSpan(new StyleSpan(Typeface.BOLD), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ForegroundColorSpan(Color.parseColor("#10B3FF")), policyPosition, policyPosition + policy.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipTextSS.setSpan(new ProtocolLinkSpan(this), policyPosition, policyPosition + policy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tipsText.setText(tipTextSS);

        //开始按钮
        rootView.findViewById(mContext.getResources().getIdentifier("zeus_dialog_privacy_policy_start", "id",
                mContext.getPackageName())).setOnClickListener(new StartClickListener(this, checkBox));

    }

}
