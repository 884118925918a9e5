package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MiMo ad SDK's rewarded video, an ad service that is not rebuilt here. A load
 * always succeeds, answered later on the main thread; showing a loaded ad plays it through at once,
 * and showing one that has not loaded fails.
 */
public class RewardVideoAd {
    private boolean mLoaded;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String upId, final RewardVideoLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdRequestSuccess();
            mLoaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!mLoaded) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        mLoaded = false;
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onReward();
        listener.onVideoComplete();
        listener.onAdDismissed();
    }
}
