/*
 * Events a rewarded-video ad strategy reports to the game, from load through show to close, with a
 * YwAdError for load and show failures.
 */
package com.drametor.gamesdk.common.ad;

import com.drametor.ywsdk.bean.YwAdError;

public interface SDKRewardAdCallback {
    void onRewardVideoLoad();

    void onRewardVideoLoadFail(YwAdError error);

    void onRewardVideoLoadComplete();

    void onRewardVideoVerify(Boolean rewardVerify);

    void onRewardVideoClosed();

    void onRewardVideoShowFail(YwAdError error);

    void onRewardVideoShow();
}
