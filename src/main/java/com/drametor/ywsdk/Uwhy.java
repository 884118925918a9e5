/*
 * Single entry point the game calls for init, WeChat login, payments, role reports and rewarded
 * video. getInstance hands out one shared object, so the activity, game id, key, login callback,
 * pending login state and ad strategy set by one call are seen by the next. init must succeed
 * before loadVideoAd or showVideoAd, because only init creates the ad strategy. login must come
 * before thirdPartyLogin, which accepts only the answer to the latest request. Payments and role
 * events share one payload built by role and are sent to YwServer.
 */
package com.drametor.ywsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;
import com.drametor.ywsdk.server.YwServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The game SDK's facade. The host activity hands itself over in onCreate; the channel id, the
 * WeChat app id and the reward-ad unit id come from the manifest's meta-data.
 */
public class Uwhy {
    private static Uwhy instance;
    private Activity mActivity;
    private String mGameId;
    private String mSdkKey;
    private XiaoMiAds mAdStrategy;
    private LoginCallBack mLoginCallBack;
    /**
     * The state sent with the last WeChat authorisation request; only an answer carrying it logs in.
     */
    private String mLoginState;

    /**
     * Created lazily under the class lock, so concurrent first calls still get a single instance.
     */
    public static synchronized Uwhy getInstance() {
        if (instance == null) {
            instance = new Uwhy();
        }
        return instance;
    }

    /**
     * Only records the activity; init replaces it with the activity it is given.
     */
    public void onCreate(Activity activity, Bundle bundle) {
        mActivity = activity;
    }

    public void init(Activity activity, String gameId, String sdkKey, String versions, InitCallBack callBack) {
        // TextUtils.isEmpty covers both null and "", so either missing value fails init before any
        // state changes.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(sdkKey)) {
            callBack.onFail();
            return;
        }
        mActivity = activity;
        mGameId = gameId;
        mSdkKey = sdkKey;
        // The ad strategy gets no callback yet; loadVideoAd supplies the game's. The channel id is
        // passed as text, so 1001 becomes "1001".
        mAdStrategy = new XiaoMiAds(activity, null, gameId, null, "" + getChannelId());
        mAdStrategy.initSDK();
        callBack.onInitSuccess();
    }

    /**
     * Each call re-reads the application's meta-data. If the package lookup fails, an empty Bundle
     * comes back, so getInt gives 0 and getString gives null.
     */
    private Bundle metaData() {
        try {
            return mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public int getChannelId() {
        return metaData().getInt("YW_CHANNEL_ID");
    }

    public String getWXId() {
        return metaData().getString("YW_WX_APP_ID");
    }

    /**
     * Asks WeChat for authorisation; its answer comes back through WXEntryActivity to
     * thirdPartyLogin.
     */
    public void login(Activity activity, LoginCallBack callBack) {
        // Stored before the request so that the answer, which arrives later through
        // thirdPartyLogin, has somewhere to go.
        mLoginCallBack = callBack;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWXId(), false);
        api.registerApp(getWXId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh random state per request replaces the previous one, so an answer to an older
        // request no longer matches.
        req.state = mLoginState = UUID.randomUUID().toString();
        api.sendReq(req);
    }

    public void thirdPartyLogin(String code, String state) {
        // All four conditions must hold: a login callback, a pending state, that state equal to
        // the answer's, and a non-empty code. Otherwise the answer is dropped silently. The code
        // reaches the game as {"code":"..."}.
        if (mLoginCallBack != null && mLoginState != null && mLoginState.equals(state) && !TextUtils.isEmpty(code)) {
            mLoginCallBack.login(new JSONObject(Collections.singletonMap("code", code)).toString());
        }
    }

    public void switchAccountLogin() {
        // Clearing the state makes any outstanding WeChat answer fail the check in
        // thirdPartyLogin.
        mLoginState = null;
        if (mLoginCallBack != null) {
            mLoginCallBack.switchAccount();
        }
    }

    public void pay(String orderId, String amount, String goodsId, String goodsName, String roleId, String roleName,
            String serverId, String serverName, int roleLevel, String extend, PayStatusCallBack callBack) {
        // The order shares the role payload (snake_case keys, event "pay") and adds its own
        // camelCase order keys.
        Map<String, Object> order = role("pay", roleId, roleName, serverId, serverName, roleLevel, extend);
        order.put("orderId", orderId);
        order.put("amount", amount);
        order.put("goodsId", goodsId);
        order.put("goodsName", goodsName);
        int answer = YwServer.pay(new JSONObject(order));
        // PAID and CLOSED get their own callbacks; any other answer, including UNPAID, counts as a
        // failure.
        if (answer == YwServer.PAID) {
            callBack.paySuccessful();
        } else if (answer == YwServer.CLOSED) {
            callBack.closePay();
        } else {
            callBack.payFailed();
        }
    }

    private Map<String, Object> role(String event, String roleId, String roleName, String serverId, String serverName,
            int roleLevel, String extend) {
        // This is a HashMap, so the key order of the resulting JSON is not fixed. game_id comes
        // from init and is null before it.
        Map<String, Object> role = new HashMap<>();
        role.put("game_id", mGameId);
        role.put("event", event);
        role.put("role_id", roleId);
        role.put("role_name", roleName);
        role.put("server_id", serverId);
        role.put("server_name", serverName);
        role.put("role_level", roleLevel);
        role.put("extend", extend);
        return role;
    }

    public void reportLoginRoleInfo(String roleId, String roleName, String serverId, String serverName, int roleLevel) {
        YwServer.report(new JSONObject(role("login", roleId, roleName, serverId, serverName, roleLevel, "")));
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extend) {
        YwServer.report(new JSONObject(role("create", roleId, roleName, serverId, serverName, roleLevel, extend)));
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int roleLevel, String extend) {
        YwServer.report(new JSONObject(role("level", roleId, roleName, serverId, serverName, roleLevel, extend)));
    }

    public void loadVideoAd(RewardAdCallback callback) {
        // The game's callback replaces the strategy's callback before each load, so events go to
        // the most recent caller.
        mAdStrategy.setRewardAdCallback(callback);
        mAdStrategy.loadVideoAd(mActivity);
    }

    public void showVideoAd(String ywAppId, String ywUserId, String ywChannelId) {
        mAdStrategy.showVideoAd(mActivity, ywAppId, ywUserId, ywChannelId);
    }

    public void exit(ExitCallBack callBack) {
        callBack.exit();
    }

    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mAdStrategy != null) {
            // Permission answers that arrive before init are ignored, since there is no strategy
            // yet.
            mAdStrategy.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    // The SDK needs nothing from the other lifecycle hooks.
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
