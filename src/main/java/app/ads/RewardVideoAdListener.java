/*
 * Bridges reward video SDK events to the RewardAdCallback stored on AdManager. On load it attaches
 * an interaction listener that forwards show, click, completion and reward events. It then shows
 * the ad at once if a callback is waiting, or otherwise parks the ad in AdManager.rewardVideoAd.
 * Closing or failing clears both shared fields, so the next request starts fresh.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

    public final AdManager adManager;

    public RewardVideoAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(int code, String message) {
        if (adManager.rewardCallback != null) {
            adManager.rewardCallback.onError(code, message);
        }
        // The fields are cleared only after the callback returns, so the callback still sees them
        // while handling the error.
        adManager.rewardVideoAd = null;
        adManager.rewardCallback = null;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onAdVideoBarClick();
                }
            }

            @Override
            public void onAdClose() {
                // The ad is cleared before onAdClose and the callback after it, so during
                // onAdClose the cached ad is gone but the registration remains.
                adManager.rewardVideoAd = null;
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onAdClose();
                }
                adManager.rewardCallback = null;
            }

            @Override
            public void onVideoComplete() {
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                // A playback failure is reported as code 0 with a fixed message and then ends the
                // session, like a load error.
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onError(0, "Error");
                }
                adManager.rewardVideoAd = null;
                adManager.rewardCallback = null;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (adManager.rewardCallback != null) {
                    adManager.rewardCallback.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                }
            }

            // Skipping is not forwarded; the session fields stay set until onAdClose.
            @Override
            public void onSkippedVideo() {
            }
        });
        // The listener reads rewardCallback at event time, so a parked ad shown later still
        // reports to whichever callback is registered then.
        if (adManager.rewardCallback != null) {
            adManager.rewardCallback.showRewardVideo(rewardVideoAd);
        } else {
            adManager.rewardVideoAd = rewardVideoAd;
        }
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
