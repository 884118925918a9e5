/*
 * Runs the whole SDK flow once, in the order a game would call it, and prints every message sent
 * back to Unity. It asserts nothing, so it only shows the sequence.
 */
package com.zenbevio.newywsdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches MainActivity under Robolectric, and this plays the Unity engine's part
 * (and WeChat's answer to login), printing each message that reaches the Unity stand-in. Run it
 * with the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\","
            + "\"server_name\":\"One\",\"role_level\":1}";

    @Test
    public void playAsUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The game object named in callbackgameobject receives every later answer.
        MainActivity.init("{\"key\":\"1001\",\"value\":\"sdk-key\",\"versions\":\"1.0\",\"callbackgameobject\":\"SDKManager\"}", "onInit");
        MainActivity.login("Login", "onLogin");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-from-wechat";
        // The state is read from the request sent to WeChat, so the reply passes Uwhy's check
        // against the latest login.
        resp.state = shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        MainActivity.switchAccount("", "onSwitchAccount");
        MainActivity.reportLoginRoleInfo(ROLE, "");
        MainActivity.creatingRole(ROLE, "");
        MainActivity.levelLog(ROLE, "");
        MainActivity.pay("{\"orderId\":\"o1\",\"amount\":\"6\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"roleId\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":1,\"serverId\":\"s1\",\"serverName\":\"One\",\"extend\":\"\","
                + "\"payStatusCallBack\":\"\"}", "onPay");
        // Runs work posted to the main thread, letting the ad SDK finish its init. Without it the
        // load below would fail, as MainActivityTest shows.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.loadVideoAd("", "onVideoAd");
        // Loading waits for this permission answer before requesting the ad.
        activity.onRequestPermissionsResult(XiaoMiAds.REQUEST_PERMISSIONS_CODE_LOAD, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Delivers the posted load result, so ShowAd finds a loaded ad.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.ShowAd("", "");
        MainActivity.getChannelld("", "onChannel");
        MainActivity.exit("", "onExit");
        // Prints each message logged under the Unity tag, in the order it was sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
    }
}
