package app.callback;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Receives the reward video events that RewardVideoAdListener routes; the events that an
 * implementation does not override do nothing.
 */
public interface RewardAdCallback {

    void onError(int code, String message);

    void showRewardVideo(TTRewardVideoAd ad);

    default void onAdShow() {
    }

    default void onAdVideoBarClick() {
    }

    default void onAdClose() {
    }

    default void onVideoComplete() {
    }

    default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

}
