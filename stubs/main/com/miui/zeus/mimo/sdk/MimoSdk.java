package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MiMo ad SDK's entry point, an ad service that is not rebuilt here. Init always
 * succeeds, answered later on the main thread, as the real SDK's init is asynchronous.
 */
public class MimoSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static void setDebugOn(boolean debug) {
        // The stand-in has no debug output to switch.
    }
}
