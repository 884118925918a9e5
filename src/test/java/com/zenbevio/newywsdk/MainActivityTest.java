/*
 * Each test launches a fresh MainActivity, sends JSON the way the game does, and compares the
 * messages reaching Unity with expected answer strings. unity() drains the log between steps, so
 * each assertion sees only what the last calls produced. The payment and role tests also read what
 * the server received. The ad tests control when main-thread work runs by idling the looper.
 */
package com.zenbevio.newywsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drametor.gamesdk.channel.xiaomi.XiaoMiAds;
import com.drametor.ywsdk.server.YwServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Calls MainActivity's static methods as the game's Unity scripts do and reads what reaches the
 * Unity stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"server_id\":\"s1\","
            + "\"server_name\":\"One\",\"role_level\":7}";
    private static final String ORDER = "{\"orderId\":\"o1\",\"amount\":\"6\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\","
            + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":7,\"serverId\":\"s1\",\"serverName\":\"One\","
            + "\"extend\":\"x\",\"payStatusCallBack\":\"\"}";
    private MainActivity activity;

    @Before
    public void launch() {
        // setup drives the activity through create, start and resume, as a real launch would.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void init(String key) {
        // The callback game object is "Game", which is why every expected answer starts with
        // "Game.".
        MainActivity.init("{\"key\":\"" + key + "\",\"value\":\"k\",\"versions\":\"1\",\"callbackgameobject\":\"Game\"}", "onInit");
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        // This clears the whole log, not just the Unity tag, so earlier YwServer lines are dropped
        // too.
        ShadowLog.clear();
        return messages;
    }

    /**
     * For example, answer("onInit", "init", 1) gives Game.onInit {"data":"init","code":1}. data is
     * inserted raw, so a JSON value must be passed already escaped.
     */
    private static String answer(String method, String data, int code) {
        return "Game." + method + " {\"data\":\"" + data + "\",\"code\":" + code + "}";
    }

    @Test
    public void initAnswersOneAndRefusesAnEmptyKey() {
        init("game");
        assertEquals(Arrays.asList(answer("onInit", "init", 1)), unity());
        init("");
        // An empty key is refused with code -1.
        assertEquals(Arrays.asList(answer("onInit", "init", -1)), unity());
        MainActivity.init("{\"key\":\"game\"}", "onInit");
        // With the other init fields absent, nothing at all is sent back.
        assertEquals(0, unity().size());
    }

    private String login() {
        init("game");
        MainActivity.login("Login", "onLogin");
        // WeChat's request shows up as the next started activity; its extras carry the scope and
        // the state to answer with.
        Intent request = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        // Drains the init answer so the caller starts with an empty log.
        unity();
        return request.getStringExtra("_wxapi_sendauth_req_state");
    }

    private static WXEntryActivity answerFromWeChat(String code, String state) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void loginAsksWeChatAndGivesUnityItsCode() {
        String state = login();
        WXEntryActivity entry = answerFromWeChat("wxcode", state);
        // The login data is the JSON {"code":"wxcode"}, escaped inside the message's data string.
        assertEquals(Arrays.asList(answer("onLogin", "{\\\"code\\\":\\\"wxcode\\\"}", 1)), unity());
        // The entry activity finishes itself once it has passed the answer on.
        assertTrue(entry.isFinishing());
        String stale = state;
        // A new login replaces the state, so the old state is now stale.
        login();
        answerFromWeChat("wxcode", stale);
        answerFromWeChat("", null);
        // Neither the stale answer nor one with no code and no state reaches Unity.
        assertEquals(0, unity().size());
    }

    @Test
    public void switchAccountAnswersOnItsOwnMethod() {
        login();
        MainActivity.switchAccount("", "onSwitch");
        assertEquals(Arrays.asList(answer("onSwitch", "switchAccount", 1)), unity());
    }

    @Test
    public void payFailsUnpaidAndFollowsTheServersAnswer() {
        init("game");
        unity();
        MainActivity.pay(ORDER, "onPay");
        // The default server answer is unpaid, which gives payFailed with -1, yet the order still
        // reached the server.
        assertTrue(ShadowLog.getLogsForTag("YwServer").get(0).msg.contains("\"orderId\":\"o1\""));
        assertEquals(Arrays.asList(answer("onPay", "payFailed", -1)), unity());
        YwServer.setPayAnswer(YwServer.PAID);
        MainActivity.pay(ORDER, "onPay");
        // An order missing most fields produces no message, which is why only two answers are
        // expected below.
        MainActivity.pay("{\"orderId\":\"o1\"}", "onPay");
        YwServer.setPayAnswer(YwServer.CLOSED);
        MainActivity.pay(ORDER, "onPay");
        // Puts the static answer back to unpaid for later calls.
        YwServer.setPayAnswer(YwServer.UNPAID);
        assertEquals(Arrays.asList(answer("onPay", "paySuccessful", 1), answer("onPay", "closePay", 2)), unity());
    }

    @Test
    public void roleReportReachesTheDataServer() {
        init("game");
        MainActivity.creatingRole(ROLE, "");
        // Unparseable JSON is not reported, which leaves only the create event with level 7.
        MainActivity.levelLog("{", "");
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("YwServer");
        assertEquals(1, received.size());
        assertTrue(received.get(0).msg.contains("\"event\":\"create\""));
        assertTrue(received.get(0).msg.contains("\"role_level\":7"));
    }

    @Test
    public void videoAdLoadsAfterThePermissionAnswerAndPlays() {
        init("game");
        // Lets the ad SDK's posted init finish before loading.
        shadowOf(Looper.getMainLooper()).idle();
        unity();
        MainActivity.loadVideoAd("", "onAd");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Loading first asks for READ_PHONE_STATE and sends nothing until that request is
        // answered.
        assertEquals(0, unity().size());
        // Even a denial lets the load go on.
        activity.onRequestPermissionsResult(XiaoMiAds.REQUEST_PERMISSIONS_CODE_LOAD, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(answer("onAd", "ewardVideoLoad(", 1), answer("onAd", "onRewardVideoLoadComplete", 2)), unity());
        MainActivity.ShowAd("", "");
        // Showing the loaded ad yields two messages, coded 3 and then -2.
        assertEquals(Arrays.asList(answer("onAd", "onRewardVideoClosed", 3), answer("onAd", "onRewardVideoClosed", -2)), unity());
        MainActivity.loadVideoAd("", "onAd");
        // The second load asks for no permission again and reports code 1 at once; no completion
        // appears without idling the looper.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(answer("onAd", "ewardVideoLoad(", 1)), unity());
    }

    @Test
    public void videoAdShowFailsWhenNothingLoadedAndLoadFailsBeforeTheSdkIsReady() {
        init("game");
        // The looper is not idled here, so the ad SDK's init has not completed.
        unity();
        MainActivity.loadVideoAd("", "onAd");
        MainActivity.ShowAd("", "");
        // Showing before anything has loaded fails with -3.
        assertEquals(Arrays.asList(answer("onAd", "ShowFail", -3)), unity());
        activity.onRequestPermissionsResult(XiaoMiAds.REQUEST_PERMISSIONS_CODE_LOAD, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the load goes ahead but fails with -4 because the SDK is not
        // ready.
        assertEquals(Arrays.asList(answer("onAd", "onRewardVideoLoadFail", -4)), unity());
    }

    @Test
    public void exitAndChannelIdAnswerUnity() {
        init("game");
        unity();
        MainActivity.exit("", "onExit");
        MainActivity.getChannelld("", "onChannel");
        // Exit answers at once. The channel id travels in the code field, 1001 here.
        assertEquals(Arrays.asList(answer("onExit", "exitSuccessful", 1), answer("onChannel", "successful", 1001)), unity());
    }
}
