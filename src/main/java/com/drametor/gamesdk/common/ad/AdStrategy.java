/*
 * Base for a channel's rewarded-video ads. The constructor reads the reward unit id from the
 * manifest meta-data, and subclasses implement init, load and show. Subclasses report failures
 * through callBackLoadFail and callBackShowFail, which log the failure and then pass a YwAdError
 * to the callback when one is set. The callback may be null when the object is built and can be
 * replaced later with setRewardAdCallback, so every call to it goes through canCallback.
 */
package com.drametor.gamesdk.common.ad;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.ywsdk.bean.YwAdError;

/**
 * A channel's rewarded video ads. The unit id is the manifest's meta-data YW_REWARD_AD_ID.
 */
public abstract class AdStrategy {
    protected Activity mActivity;
    protected SDKRewardAdCallback mSDKRewardAdCallback;
    protected String mUnitId;

    public AdStrategy(Activity activity, SDKRewardAdCallback callback, String ywAppId, String ywUserId, String ywChannelId) {
        mActivity = activity;
        mSDKRewardAdCallback = callback;
        try {
            // If the package lookup fails, the error is logged and mUnitId stays null.
            mUnitId = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("YW_REWARD_AD_ID");
        } catch (PackageManager.NameNotFoundException e) {
            logE("no unit id: " + e);
        }
    }

    public void setRewardAdCallback(SDKRewardAdCallback callback) {
        mSDKRewardAdCallback = callback;
    }

    public abstract void initSDK();

    public abstract void loadVideoAd(Activity activity);

    public abstract void realLoadRewardVideoAd();

    public abstract void realShowRewardVideoAd();

    public abstract void showVideoAd(Activity activity, String ywAppId, String ywUserId, String ywChannelId);

    public abstract String getTag();

    /**
     * The callback is null until one is given, so failures before that point are only logged.
     */
    protected boolean canCallback() {
        return mSDKRewardAdCallback != null;
    }

    protected void callBackLoadFail(int code, String msg) {
        logE("load failed " + code + " " + msg);
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoLoadFail(new YwAdError(code, msg));
        }
    }

    protected void callBackShowFail(int code, String msg) {
        logE("show failed " + code + " " + msg);
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoShowFail(new YwAdError(code, msg));
        }
    }

    /**
     * Both helpers tag with getTag(), so debug lines follow LogUtil's switch while errors always
     * print.
     */
    protected void logD(String msg) {
        LogUtil.d(getTag(), msg);
    }

    protected void logE(String msg) {
        LogUtil.e(getTag(), msg);
    }
}
