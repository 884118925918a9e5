package com.drametor.ywsdk.ad;

import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;

/**
 * The game's name for the ad strategy's callback; Uwhy hands it to the strategy as it is.
 */
public interface RewardAdCallback extends SDKRewardAdCallback {
}
