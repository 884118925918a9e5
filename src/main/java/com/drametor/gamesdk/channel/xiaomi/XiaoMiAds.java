/*
 * Adapts the Mimo SDK rewarded video ad to the AdStrategy contract. initSDK starts SDK init on the
 * UI thread and sets mIsInit only on success. loadVideoAd gates a load on the READ_PHONE_STATE
 * permission, a unit id and that init flag, and showVideoAd plays the ad held in mRewardVideoAd.
 * The class is both the load listener and the interaction listener, and it turns SDK events into
 * SDKRewardAdCallback calls guarded by canCallback. When the permission is missing, mWantLoad
 * parks the load until the host passes the result to onRequestPermissionResult; after that the
 * permission check is skipped.
 */
package com.drametor.gamesdk.channel.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.drametor.gamesdk.common.ad.AdStrategy;
import com.drametor.gamesdk.common.ad.SDKRewardAdCallback;
import com.drametor.gamesdk.common.utils.LogUtil;
import com.drametor.ywsdk.bean.YwAdError;

@SuppressWarnings("all")
public class XiaoMiAds extends AdStrategy implements RewardVideoAd.RewardVideoInteractionListener, RewardVideoAd.RewardVideoLoadListener {

    /**
     * Replaced on each realLoadRewardVideoAd call; showVideoAd refuses to show while it is still
     * null, that is, before any load has been started.
     */
    private RewardVideoAd mRewardVideoAd;
    //小米广告初始化是一个异步的操作
    private boolean mIsInit;
    /**
     * onRequestPermissionResult reacts only to results that carry this request code.
     */
    public static int REQUEST_PERMISSIONS_CODE_LOAD = 24544;
    /**
     * Set once any result for REQUEST_PERMISSIONS_CODE_LOAD arrives, granted or denied, so later
     * loads go past the permission check instead of asking again.
     */
    private boolean mIsIgnorePermission = false;

    /**
     * 申请读取手机状态权限时标记需要加载广告，
     * 权限申请结果返回后（无论是否允许）再加载广告
     */
    private boolean mWantLoad;

    public XiaoMiAds(Activity activity, SDKRewardAdCallback callback, String ywAppId, String ywUserId, String ywChannelId) {
        super(activity, callback, ywAppId, ywUserId, ywChannelId);
    }

    /**
     * 初始化
     */
    @Override
    public void initSDK() {
        // Because mIsInit flips only in success, a failed init makes every later loadVideoAd fail
        // with 1010.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MimoSdk.init(mActivity, new MimoSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        logE("广告初始化失败 code = " + code + "  msg = " + msg);
                    }

                    @Override
                    public void success() {
                        logD("广告初始化成功");
                        mIsInit = true;
                    }
                });
                MimoSdk.setDebugOn(LogUtil.isOpenLog());
            }
        });
    }

    /****
     * 预加载
     */
    @Override
    public void loadVideoAd(final Activity activity) {
        // Kept so that onRequestPermissionResult and realShowRewardVideoAd use the latest
        // activity.
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //未授予权限
                if (!mIsIgnorePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Runtime permissions exist only from API 23 (M), so older devices skip this
                    // branch; the pending load is replayed by onRequestPermissionResult.
                    mWantLoad = true;
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS_CODE_LOAD);
                    return;
                }
                // Checks run in order: permission, then unit id (1001), then init state (1010);
                // mUnitId is inherited from AdStrategy.
                if (TextUtils.isEmpty(mUnitId)) {
                    callBackLoadFail(1001, "");
                    return;
                }
                if (!mIsInit) {
                    callBackLoadFail(1010, "");
                    return;
                }


                realLoadRewardVideoAd();
            }
        });
    }

    /**
     * 真正加载广告
     */
    @Override
    public void realLoadRewardVideoAd() {
        logD("加载广告 " + mUnitId);
        try {
            // A new RewardVideoAd is made for each load, so a show uses the most recently
            // requested ad. onRewardVideoLoad is reported right after loadAd returns, and the
            // outcome comes separately through onAdLoadSuccess or onAdLoadFailed.
            mRewardVideoAd = new RewardVideoAd();
            mRewardVideoAd.loadAd(mUnitId, this);
            if (canCallback()) {
                mSDKRewardAdCallback.onRewardVideoLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A throw from the constructor or from loadAd is reported as load failure 1013 with
            // the exception message.
            if (mSDKRewardAdCallback != null) {
                callBackLoadFail(1013, e.getMessage());
            }
        }
    }

    @Override
    public void realShowRewardVideoAd() {
        try {
            // When reached through showVideoAd, mRewardVideoAd has already been checked for null;
            // any throw from showAd becomes show failure 1014.
            mRewardVideoAd.showAd(mActivity, this);
        } catch (Exception e) {
            e.printStackTrace();
            if (mSDKRewardAdCallback != null) {
                callBackShowFail(1014, e.getMessage());
            }
        }
    }

    /***
     * 展示广告
     */
    @Override
    public void showVideoAd(Activity activity, String ywAppId, String ywUserId, String ywChannelId) {
        mActivity = activity;
        // A null ad means no load was ever started, so this fails at once with 1002 without
        // posting to the UI thread.
        if (mRewardVideoAd == null) {
            callBackShowFail(1002, "mRewardVideoAd = " + mRewardVideoAd);
            logE("广告未加载或未加载完成 ,mRewardVideoAd=" + mRewardVideoAd);
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                realShowRewardVideoAd();
            }
        });
    }


    @Override
    public String getTag() {
        return "YW_XIAOMI";
    }

    /**
     * 激励视频广告点击
     */
    @Override
    public void onAdClick() {
        logD("广告被点击");
    }

    /**
     * 激励视频广告播放关闭
     */
    @Override
    public void onAdDismissed() {
        logD("广告消失");
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoClosed();
        }
    }

    /***
     * 激励视频渲染失败
     */
    @Override
    public void onAdFailed(String msg) {
        logD("渲染失败 " + msg);
        // The render-failure callback gives only a message, so the error code is set to 0.
        YwAdError error = new YwAdError(0, msg);
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoShowFail(error);
        }
    }

    /**
     * 激励视频广告加载请求失败
     */
    @Override
    public void onAdLoadFailed(int code, String msg) {
        logE("请求广告失败 " + code + "  msg: " + msg);
        if (canCallback()) {
            // The int code is passed as a string here, unlike the int 0 used in onAdFailed.
            mSDKRewardAdCallback.onRewardVideoLoadFail(new YwAdError("" + code, msg));
        }
    }

    @Override
    public void onAdLoadSuccess() {
        logD("请求广告成功，且素材缓存成功");
        if (canCallback()) {
            mSDKRewardAdCallback.onRewardVideoLoadComplete();
        }
    }

    @Override
    public void onAdRequestSuccess() {
        //请求广告成功
    }

    /**
     * 激励视频广告成功展示
     */
    @Override
    public void onAdPresent() {
        logD("广告被曝光");
    }

    /**
     * 图片类型广告展示完成
     */
    @Override
    public void onPicAdEnd() {
        logD("图片类型广告播放完成");
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Any result for the load code, granted or denied, disables the check and replays one
        // pending load with mActivity; results with other codes are ignored.
        if (requestCode == REQUEST_PERMISSIONS_CODE_LOAD) {
            mIsIgnorePermission = true;
            if (mWantLoad) {
                mWantLoad = false;
                loadVideoAd(mActivity);
            }
        }
    }

    /**
     * 激励视频广告激励达成
     */
    @Override
    public void onReward() {
        logD("激励回调");
        if (canCallback()) {
            // The reward is always reported as verified (true) whenever the SDK calls onReward.
            mSDKRewardAdCallback.onRewardVideoVerify(true);
        }
    }

    /**
     * 激励视频广告播放完成
     */
    @Override
    public void onVideoComplete() {
        logD("视频播放完成");
    }

    /***
     * 激励视频暂停
     */
    @Override
    public void onVideoPause() {
        logD("视频暂停");
    }

    /**
     * 激励视频跳过
     */
    @Override
    public void onVideoSkip() {
        logD("跳过视频播放");
    }

    /***
     * 激励视频开始播放
     */
    @Override
    public void onVideoStart() {
        logD("视频开始播放");
        if (canCallback()) {
            // Playback start, not onAdPresent, is what tells the host that the ad is showing.
            mSDKRewardAdCallback.onRewardVideoShow();
        }
    }
}
