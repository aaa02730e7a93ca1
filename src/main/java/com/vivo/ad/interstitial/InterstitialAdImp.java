/*
 * Loads an interstitial ad and shows it in a dialog, taking one of two paths. fetchADSuccess keeps
 * a video ad directly in adItemData, while an image ad is reported, its material downloaded, and
 * then queued in adQueue. showAd later chooses the path by whether adItemData carries a video:
 * video ads go to a VideoInterstitialDialog, queued ads are taken one at a time into a
 * MaterialDialog. In both dialogs a valid click sets closeType to 14 and dismisses, so onDismiss
 * passes that reason to handleClose, which releases the ad, notifies the listener and reports the
 * close for non-video ads. Load failures go through notifyLoadError, which announces a queued ad
 * instead of the error when one exists.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.dialog.builder.AdDialogBuilder;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.ButtonView;
import com.vivo.ad.view.ClickAreaView;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ViewClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.interstitial.VideoInterstitialDialog;
import com.vivo.mobilead.util.ClickAreaUtil;
import com.vivo.mobilead.util.ClickCheckUtil;
import com.vivo.mobilead.util.ClickReportUtil;
import com.vivo.mobilead.util.EventReportUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself, through DismissListenerWrapper, as the dismiss listener of every dialog it
 * builds, so each dismissal reaches onDismiss and then handleClose.
 */
public class InterstitialAdImp extends BaseAdImp implements DialogInterface.OnDismissListener {
   /**
    * Holds the dialog built by the latest show call and is replaced on each one; both show paths
    * check isShowing on it to refuse a second show while one is visible.
    */
   private InterstitialDialog interstitialDialog;
   /**
    * Material ads waiting to be shown, in arrival order: load callbacks append at the tail and
    * showAd removes index 0. The synchronizedList wrapper makes each single add, get, remove and
    * size call synchronized.
    */
   protected List<ADItemData> adQueue = Collections.synchronizedList(new ArrayList<>());
   /**
    * Kept so both show paths can check isFinishing before calling show on a dialog.
    */
   private Activity activity;
   // close reason passed to handleClose on dismiss; set to 14 when the dialog is closed after a click
   private int closeType = 6;

   public InterstitialAdImp(Activity activity, InterstitialAdParams params, AdEventListener listener) {
      super(activity, params, listener);
      this.activity = activity;
   }

   @Override
   protected void fetchADFailure(AdError error) {
      // The request failure is reported with the value 1 first; notifyLoadError may then still
      // announce an earlier queued ad instead of passing the error on.
      this.reportAdRequestFailed(error, 1);
      this.notifyLoadError(error);
   }

   @Override
   protected void fetchADSuccess(List<ADItemData> adList) {
      VADLog.i("InterstitialAdImp", "===fetchADSuccess===");
      // Only the first element of adList is used. A null list, an empty list or a null first item
      // all fall through to the 40218 error at the end of the method.
      if (adList != null && adList.size() != 0) {
         final ADItemData adItem = adList.get(0);
         if (adItem != null) {
            // A video ad is stored in adItemData and announced at once, with no material download
            // and nothing added to adQueue; an empty video URL fails with 40219 instead.
            if (this.isVideoAd(adItem)) {
               if (TextUtils.isEmpty(adItem.getVideo().getVideoUrl())) {
                  AdError noVideoError = new AdError(40219, "没有广告素材，建议重试", adItem.getToken(), adItem.getShowPriority());
                  this.fetchADFailure(noVideoError);
                  return;
               }

               this.adItemData = adItem;
               this.reportAdRequestSuccess(adItem, 1);
               this.notifyAdLoaded();
               if (this.extendCallback != null) {
                  ADItemData loadedAd = this.adItemData;
                  if (loadedAd != null) {
                     // The success ResponseBean carries the loaded ad's id, request id, token and
                     // show priority, so the extend callback can match it to this response.
                     this.extendCallback.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true).setId(loadedAd.getAdId()).setReqId(loadedAd.getRequestID()).setToken(loadedAd.getToken()).setShowPriority(loadedAd.getShowPriority()));
                  }
               }

               return;
            }

            // A non-video ad needs an AdMaterial. Request success is reported before the
            // asynchronous material download starts, so a later material failure follows an
            // already reported request success.
            if (adItem.getAdMaterial() == null) {
               AdError noMaterialError = new AdError(40219, "没有广告素材，建议重试", adItem.getToken(), adItem.getShowPriority());
               this.fetchADFailure(noMaterialError);
               return;
            }

            this.reportAdRequestSuccess(adItem, 1);
            this.fetchADMaterial(adItem, new RequestTaskUtil.ADMaterialsLoadListener() {
               @Override
               public void onFail(AdError error, long time) {
                  // Material failure is reported with 0 and success with 1, then the translated
                  // error goes through notifyLoadError and reportAdInfo sends the event report.
                  ReportUtil.reportMaterialRequest("1", adItem, 0);
                  InterstitialAdImp.this.notifyLoadError(InterstitialAdImp.this.translateMDLoadAdError(adItem, error));
                  InterstitialAdImp.this.reportAdInfo(adItem);
               }

               @Override
               public void onSuccess(ADItemData data) {
                  // The ad is queued before notifyAdLoaded so that a showAd call made from the
                  // loaded callback already finds it in adQueue.
                  InterstitialAdImp.this.adQueue.add(data);
                  InterstitialAdImp.this.reportAdThirdPartyEvent(data, Constants.AdEventType.LOADED);
                  ReportUtil.reportMaterialRequest("1", adItem, 1);
                  InterstitialAdImp.this.notifyAdLoaded();
                  // The callback describes the head of the queue, which is the ad showAd will show
                  // next; if an older ad is still queued, that one is reported rather than the
                  // data just added.
                  if (InterstitialAdImp.this.extendCallback != null && InterstitialAdImp.this.adQueue.size() > 0) {
                     ADItemData firstAd = InterstitialAdImp.this.adQueue.get(0);
                     InterstitialAdImp.this.extendCallback.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true).setId(firstAd.getAdId()).setReqId(firstAd.getRequestID()).setToken(firstAd.getToken()).setShowPriority(firstAd.getShowPriority()));
                  }

               }
            });
            // The logo is fetched only when a logo URL is present, and its outcome is only logged;
            // it never changes the load result.
            if (!TextUtils.isEmpty(adItem.getAdLogo())) {
               this.fetchADMarkLogo(adItem, new RequestTaskUtil.ADMarkLogoLoadListener() {
                  @Override
                  public void onFail(AdError error) {
                     VADLog.i("InterstitialAdImp", "banner ad download ad mark logo fail");
                  }

                  @Override
                  public void onSuccess() {
                     VADLog.i("InterstitialAdImp", "banner ad download ad mark logo success");
                  }
               });
            }

            return;
         }
      }

      // Reached only when the list is null or empty or its first item is null; the error carries
      // no token or priority.
      AdError noAdError = new AdError(40218, "没有广告，建议过一会儿重试", null, null);
      this.fetchADFailure(noAdError);
   }

   @Override
   protected int getAdType() {
      // Also passed to fetchAd in loadAd and sent as a string in reportAdInfo.
      return 4;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      VADLog.d("InterstitialAdImp", "AD Dialog Dismiss");
      // Passes whatever closeType holds: 6 unless a click has set it to 14, then resets it for the
      // next ad.
      this.handleClose(this.closeType);
      this.closeType = 6;
   }

   /**
    * Builds the event report sent after a material download fails. Each field falls back to an
    * empty string when data or mContext is null, and the deeplink value is "1" only when the
    * normal deeplink exists with status exactly 1, otherwise "0".
    */
   private void reportAdInfo(ADItemData data) {
      String adStyle;
      if (data == null) {
         adStyle = "";
      } else {
         adStyle = data.getAdStyle() + "";
      }

      String adId;
      if (data == null) {
         adId = "";
      } else {
         adId = data.getAdId();
      }

      String token;
      if (data == null) {
         token = "";
      } else {
         token = data.getToken();
      }

      String packageName;
      if (this.mContext == null) {
         packageName = "";
      } else {
         packageName = this.mContext.getPackageName();
      }

      Deeplink deeplink;
      if (data == null) {
         deeplink = null;
      } else {
         deeplink = data.getNormalDeeplink();
      }

      int deeplinkStatus = 0;
      if (deeplink != null && 1 == deeplink.getStatus()) {
         deeplinkStatus = 1;
      }

      String deeplinkValue = String.valueOf(deeplinkStatus);
      String materialType = String.valueOf(this.getRequestMaterialType());
      EventReportUtil.reportEvent(token, this.mPosID, packageName, adStyle, deeplinkValue, this.mRequestID, materialType, adId, "3001000", "1", "0", String.valueOf(this.getAdType()));
   }

   /**
    * Video show path. It reads adItemData without removing anything, so while adItemData stays the
    * same, a later call after the dialog closes builds and shows the same video ad again.
    */
   private void showInterstitial() {
      if (this.interstitialDialog != null && this.interstitialDialog.isShowing()) {
         VOpenLog.d("InterstitialAdImp", "InterstitialAd is showing");
         return;
      }

      // With no ad or no video object, nothing is built and the call only logs.
      if (this.adItemData != null && this.adItemData.getVideo() != null) {
         AdDisplayParams displayParams = new AdDisplayParams();
         displayParams.setAppAd(this.adItemData.isAppAd());
         displayParams.setRpkAd(this.adItemData.isRpkAd());
         displayParams.setAppointmentAd(this.adItemData.isAppointmentAd());
         displayParams.setAdStyle(this.adItemData.getAdStyle());
         displayParams.setTag(this.adItemData.getTag());
         displayParams.setAdLogo(this.adItemData.getAdLogo());
         displayParams.setAdText(this.adItemData.getAdText());
         Deeplink normalDeeplink = this.adItemData.getNormalDeeplink();
         Deeplink rpkDeeplink = this.adItemData.getRpkDeeplink();
         // A deeplink counts as available only when it exists and its status is exactly 1; a null
         // deeplink gives false.
         displayParams.setDeeplinkAvailable(normalDeeplink != null && 1 == normalDeeplink.getStatus());
         displayParams.setRpkDeeplinkAvailable(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
         displayParams.setMaterialType(this.adItemData.getMaterialType());
         displayParams.setFeedbackEnabled(this.adItemData.getFeedbacks() != null && this.adItemData.getFeedbacks().size() > 0);
         NormalAppInfo normalAppInfo = this.adItemData.getNormalAppInfo();
         AdClickListener clickListener = new AdClickListener() {
            @Override
            public void onClick(View view, int x, int y, int rawX, int rawY, boolean clickable) {
               VADLog.d("InterstitialAdImp", "ad click:" + rawX + " " + rawY + " " + x + " " + y);
               // Clicks that ClickCheckUtil marks as ignored do nothing at all, and the dialog
               // stays open. Otherwise dealClick receives whether the touch counts as a button
               // click before anything is reported.
               if (!ClickCheckUtil.isClickIgnored(view, InterstitialAdImp.this.adItemData)) {
                  boolean buttonClick = ClickAreaUtil.isButtonClick(view, InterstitialAdImp.this.adItemData);
                  InterstitialAdImp.this.dealClick(InterstitialAdImp.this.adItemData, buttonClick);
                  if (InterstitialAdImp.this.adListener != null) {
                     // A ClickAreaView under the special report rule is reported with clickable
                     // false and the last flag true; any other view passes the real clickable
                     // value.
                     if (view instanceof ClickAreaView && ClickReportUtil.isSpecialClickReport(InterstitialAdImp.this.adItemData)) {
                        ReportUtil.reportAdClick(InterstitialAdImp.this.adItemData, false, x, y, rawX, rawY, InterstitialAdImp.this.getReportAdType(), InterstitialAdImp.this.clickResponse, InterstitialAdImp.this.mSourceAppend, 0, true);
                     } else {
                        ReportUtil.reportAdClick(InterstitialAdImp.this.adItemData, clickable, x, y, rawX, rawY, InterstitialAdImp.this.getReportAdType(), InterstitialAdImp.this.clickResponse, InterstitialAdImp.this.mSourceAppend, 0, false);
                     }

                     // The third-party click event is sent once per ad: the mark flag is set after
                     // the first report, so later clicks on the same ad skip it. The -999 values
                     // are passed as they stand.
                     if (InterstitialAdImp.this.adItemData != null && !InterstitialAdImp.this.adItemData.getADMarkInfo().isReportClick()) {
                        InterstitialAdImp.this.reportAdThirdPartyEvent(InterstitialAdImp.this.adItemData, Constants.AdEventType.CLICK, x, y, rawX, rawY, -999, -999, -999, -999);
                        InterstitialAdImp.this.adItemData.getADMarkInfo().setReportClick(true);
                     }

                     InterstitialAdImp.this.adListener.onADClicked();
                  }

                  // closeType must be set before dismiss, because dismissing triggers onDismiss,
                  // which reads closeType to pick the close reason passed to handleClose.
                  if (InterstitialAdImp.this.interstitialDialog != null && InterstitialAdImp.this.interstitialDialog.isShowing()) {
                     InterstitialAdImp.this.closeType = 14;
                     InterstitialAdImp.this.interstitialDialog.dismiss();
                  }
               }

            }
         };
         this.interstitialDialog = new VideoInterstitialDialog(this.mContext, this.adItemData, normalAppInfo, displayParams, this.mSourceAppend, clickListener);
         this.interstitialDialog.setOnDismissListener(new DismissListenerWrapper<>(this));
         this.interstitialDialog.setDialogActionListener(new InterstitialDialog.DialogActionListener() {
            @Override
            public void onClick(DialogInterface dialog, int x, int y, int rawX, int rawY) {
               // A dialog action records the click through onDialogClick before onDialogDismiss,
               // in that order.
               InterstitialAdImp.this.onDialogClick(InterstitialAdImp.this.adItemData, x, y, rawX, rawY);
               InterstitialAdImp.this.onDialogDismiss();
            }
         });
         this.interstitialDialog.setViewClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
               // The overlay flag is set true when the secondary dialog appears and false when it
               // closes, so the interstitial knows while it is covered. The material path builds
               // the same secondary dialog without these listeners.
               new AdDialogBuilder(InterstitialAdImp.this.mContext).setOnShowListener(new DialogInterface.OnShowListener() {
                  @Override
                  public void onShow(DialogInterface dialog) {
                     if (InterstitialAdImp.this.interstitialDialog != null) {
                        InterstitialAdImp.this.interstitialDialog.setOverlayShowing(true);
                     }

                  }
               }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                     if (InterstitialAdImp.this.interstitialDialog != null) {
                        InterstitialAdImp.this.interstitialDialog.setOverlayShowing(false);
                     }

                  }
               }).setAdItemData(InterstitialAdImp.this.adItemData).setSourceAppend(InterstitialAdImp.this.mSourceAppend).show();
            }
         });
         AdConfig adConfig = this.adItemData.getAdConfig();
         // The interstitial style is applied only when the ad carries an AdConfig; otherwise the
         // dialog keeps its own default.
         if (adConfig != null && this.interstitialDialog != null) {
            this.interstitialDialog.setInterstitialStyle(adConfig.getInterstitialStyle());
         }

         // The dialog is shown only while the activity exists and is not finishing; otherwise it
         // is built but never shown and no callback fires. The cast is valid because the dialog
         // was just created as a VideoInterstitialDialog.
         if (this.activity != null && !this.activity.isFinishing() && this.interstitialDialog != null) {
            this.interstitialDialog.show();
            ((VideoInterstitialDialog)this.interstitialDialog).onShown(this.mSourceAppend, this.getReportAdType());
            return;
         }
      } else {
         VADLog.d("InterstitialAdImp", "showAd must be in onADReceive");
      }

   }

   @Override
   public void loadAd() {
      // Uses the same value 4 that getAdType returns.
      this.fetchAd(4);
   }

   @Override
   public void showAd() {
      // The path follows adItemData. After a video load it holds the video ad, so the video path
      // runs; once a material ad is shown, adItemData holds that ad, which has no video, so the
      // next call takes the queue path.
      if (this.isVideoAd(this.adItemData)) {
         this.showInterstitial();
      } else {
         if (this.interstitialDialog != null && this.interstitialDialog.isShowing()) {
            VOpenLog.e("InterstitialAdImp", "InterstitialAd is showing");
            return;
         }

         // An empty queue only logs; no listener callback reports the failed show.
         if (this.adQueue.size() == 0) {
            VADLog.e("InterstitialAdImp", "showAd must be in onADReceive");
         } else {
            // The ad leaves the queue before its bitmap is checked, so if the bitmap is missing it
            // is dropped for good, and notifyLoadError announces the next queued ad if there is
            // one.
            ADItemData nextAd = this.adQueue.remove(0);
            this.adItemData = nextAd;
            AdMaterial adMaterial = nextAd.getAdMaterial();
            AdDisplayParams displayParams = new AdDisplayParams();
            // Title and description pass through getFitString with 5 and 8 respectively before
            // display.
            displayParams.setTitle(this.getFitString(adMaterial.getTitle(), 5));
            displayParams.setDescription(this.getFitString(adMaterial.getDescription(), 8));
            displayParams.setAppAd(this.adItemData.isAppAd());
            displayParams.setRpkAd(this.adItemData.isRpkAd());
            displayParams.setAppointmentAd(this.adItemData.isAppointmentAd());
            displayParams.setAdStyle(this.adItemData.getAdStyle());
            displayParams.setTag(this.adItemData.getTag());
            displayParams.setAdLogo(this.adItemData.getAdLogo());
            displayParams.setAdText(this.adItemData.getAdText());
            Deeplink normalDeeplink = this.adItemData.getNormalDeeplink();
            Deeplink rpkDeeplink = this.adItemData.getRpkDeeplink();
            displayParams.setDeeplinkAvailable(normalDeeplink != null && 1 == normalDeeplink.getStatus());
            displayParams.setRpkDeeplinkAvailable(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
            displayParams.setMaterialType(this.adItemData.getMaterialType());
            displayParams.setFeedbackEnabled(this.adItemData.getFeedbacks() != null && this.adItemData.getFeedbacks().size() > 0);
            // Only the first image URL is used, and the bitmap is looked up through MaterialHelper
            // instead of downloaded here; a null result aborts the show with error 40219.
            Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
            if (bitmap == null) {
               AdError noBitmapError = new AdError(40219, "没有广告素材，建议重试", this.adItemData.getRequestID(), this.adItemData.getToken(), this.adItemData.getShowPriority());
               this.notifyLoadError(noBitmapError);
               return;
            }

            // Plain ads (not app, rpk or appointment) always use setImage. Among app-type ads,
            // material type 20 uses setAppImage and every other type uses setImage.
            if (!this.adItemData.isAppAd() && !this.adItemData.isRpkAd() && !this.adItemData.isAppointmentAd()) {
               displayParams.setImage(bitmap);
            } else if (this.adItemData.getMaterialType() == 20) {
               displayParams.setAppImage(bitmap);
            } else {
               displayParams.setImage(bitmap);
            }

            NormalAppInfo normalAppInfo = this.adItemData.getNormalAppInfo();
            AdClickListener clickListener = new AdClickListener() {
               @Override
               public void onClick(View view, int x, int y, int rawX, int rawY, boolean clickable) {
                  VADLog.d("InterstitialAdImp", "ad click:" + rawX + " " + rawY + " " + x + " " + y);
                  // The material path acts only when the touched view reports clickable or the
                  // whole ad is clickable, and unlike the video path it makes no ignore check; a
                  // ButtonView is flagged as a button click.
                  if (clickable || ClickCheckUtil.isWholeAdClickable(InterstitialAdImp.this.adItemData)) {
                     if (view instanceof ClickAreaView && ClickReportUtil.isSpecialClickReport(InterstitialAdImp.this.adItemData)) {
                        InterstitialAdImp.this.onAdClick(InterstitialAdImp.this.adItemData, x, y, rawX, rawY, false, true);
                     } else {
                        InterstitialAdImp.this.onAdClick(InterstitialAdImp.this.adItemData, x, y, rawX, rawY, view instanceof ButtonView, false);
                     }

                     if (InterstitialAdImp.this.interstitialDialog != null && InterstitialAdImp.this.interstitialDialog.isShowing()) {
                        InterstitialAdImp.this.closeType = 14;
                        InterstitialAdImp.this.interstitialDialog.dismiss();
                     }
                  }

               }
            };
            // Wired the same way as the video dialog, except that the feedback dialog tracks no
            // overlay state and no onShown call follows show.
            this.interstitialDialog = new MaterialDialog(this.mContext, this.adItemData, normalAppInfo, displayParams, this.mSourceAppend, clickListener);
            this.interstitialDialog.setOnDismissListener(new DismissListenerWrapper<>(this));
            this.interstitialDialog.setDialogActionListener(new InterstitialDialog.DialogActionListener() {
               @Override
               public void onClick(DialogInterface dialog, int x, int y, int rawX, int rawY) {
                  InterstitialAdImp.this.onDialogClick(InterstitialAdImp.this.adItemData, x, y, rawX, rawY);
                  InterstitialAdImp.this.onDialogDismiss();
               }
            });
            this.interstitialDialog.setViewClickListener(new ViewClickListener() {
               @Override
               public void onViewClick(View view) {
                  new AdDialogBuilder(InterstitialAdImp.this.mContext).setAdItemData(InterstitialAdImp.this.adItemData).setSourceAppend(InterstitialAdImp.this.mSourceAppend).show();
               }
            });
            AdConfig adConfig = this.adItemData.getAdConfig();
            if (adConfig != null && this.interstitialDialog != null) {
               this.interstitialDialog.setInterstitialStyle(adConfig.getInterstitialStyle());
            }

            // Same lifecycle guard as the video path: a finishing or null activity leaves the
            // dialog unshown.
            if (this.activity != null && !this.activity.isFinishing() && this.interstitialDialog != null) {
               this.interstitialDialog.show();
               return;
            }
         }
      }

   }

   private boolean isVideoAd(ADItemData data) {
      // An ad counts as video only when it exists and has a video object; null gives false.
      return data != null && data.getVideo() != null;
   }

   /**
    * Releases the ad first, then calls onADClosed. The close report reads adItemData, which the ad
    * release does not reset within this class, and is sent only for non-video ads, so video closes
    * are never reported here.
    */
   protected void handleClose(int closeType) {
      this.releaseAd();
      if (this.adListener != null) {
         this.adListener.onADClosed();
      }

      if (!this.isVideoAd(this.adItemData)) {
         this.reportAdClosed(this.adItemData, closeType);
      }

   }

   private void notifyLoadError(AdError error) {
      // an ad still waiting in the queue can be delivered instead of the error
      if (this.adQueue != null && this.adQueue.size() > 0) {
         this.notifyAdLoaded();
      } else {
         // With no queued ad the error is reported, then the extend callback receives a failure
         // ResponseBean carrying the error's code, message, token, request id and priority.
         this.reportError(error);
         if (this.extendCallback != null) {
            String errorMsg;
            String token;
            String requestId;
            int[] showPriority;
            int errorCode;
            if (error != null) {
               errorCode = error.getErrorCode();
               errorMsg = error.getErrorMsg();
               token = error.getToken();
               requestId = error.getRequestId();
               showPriority = error.getShowPriority();
            } else {
               // A null error still produces a failure callback: code 40215 with its fixed message
               // and a null token, request id and priority.
               requestId = null;
               showPriority = null;
               token = null;
               errorCode = 40215;
               errorMsg = "未知情况下导致的错误，请联系广告SDK对接人员处理";
            }

            this.extendCallback.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setToken(token).setReqId(requestId).setShowPriority(showPriority).setSuccess(false).setCode(errorCode).setError(errorMsg));
         }
      }

   }
}
