/*
 * Bridges a Unity game to the Uwhy SDK. Static methods are called from Unity with JSON strings and
 * the name of a Unity callback method. Each reads the fields it needs, calls the matching Uwhy
 * method, and reports results back through invokmethod as a JSON message with data and code to the
 * game object named in CallBackGameObject. onCreate must run before the static calls, since it
 * sets mainActivity, which init and login hand to Uwhy. Each lifecycle override forwards its event
 * to Uwhy after the super call.
 */
package com.zenbevio.newywsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.drametor.ywsdk.Uwhy;
import com.drametor.ywsdk.ad.RewardAdCallback;
import com.drametor.ywsdk.bean.YwAdError;
import com.drametor.ywsdk.callback.ExitCallBack;
import com.drametor.ywsdk.callback.InitCallBack;
import com.drametor.ywsdk.callback.LoginCallBack;
import com.drametor.ywsdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	private static MainActivity mainActivity;
	private static UnityPlayerActivity app;
	/**
	 * Target of every message sent to Unity; it starts as "MySDKManager" and is replaced by init,
	 * so messages sent before init go to the default object.
	 */
	private static String CallBackGameObject="MySDKManager";
	/**
	 * Callback for switch-account events raised by the login listener; switchAccount replaces it,
	 * otherwise "switchAccountCallBack" is used.
	 */
	private static String switchAccountCallbackMethod="switchAccountCallBack";
	private static String Tag="MainActivity";
	protected UnityPlayer mUnityPlayer;
	
 
	@Override 
    protected void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState);
		app=this;
		mainActivity=this;
		Uwhy.getInstance().onCreate(this,savedInstanceState);
    }

	/**
	 * Reads key, value, versions and callbackgameobject. A missing key throws JSONException before
	 * Uwhy.init is reached, and the exception is only printed, so Unity gets no init callback at
	 * all. Success reports code 1 and failure -1, both with data "init".
	 */
	public static void init(String json,final String callbackMethod){
		try {
			JSONObject jsonObject=new JSONObject(json);
			String game_id=jsonObject.getString("key");
			String sdk_key=jsonObject.getString("value");
			String versions=jsonObject.getString("versions");
			CallBackGameObject=jsonObject.getString("callbackgameobject");
			Log.e(Tag,"初始化成功 game_id"+game_id+"versions:"+versions+"CallBackGameObject:"+CallBackGameObject);
			Uwhy.getInstance().init(mainActivity, game_id, sdk_key, versions, new InitCallBack() {
				@Override
				public void onInitSuccess() {
					invokmethod(callbackMethod,"init",1,null);

				}

				@Override
				public void onFail() {
					Log.e(Tag,"初始化失败 ");
					invokmethod(callbackMethod,"init",-1,null);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Login success forwards the SDK's JSON string as data with code 1 to callbackMethod. A
	 * switch-account event goes to switchAccountCallbackMethod as it stands when the event fires,
	 * so a later switchAccount call redirects it.
	 */
	public static void login(final String callbackClass,final String callbackMethod){
		Uwhy.getInstance().login(mainActivity, new LoginCallBack() {
			@Override
			public void login(String jsonString) {
				Log.e(Tag,"登录成: "+jsonString+callbackClass);
				invokmethod(callbackMethod,jsonString,1,null);
			}

			@Override
			public void switchAccount() {
				Log.e(Tag,"切换账号");
				invokmethod(switchAccountCallbackMethod,"switchAccount",1,null);

			}
		});
	}

	/**
	 * Only stores the callback name and asks Uwhy to switch; the code that sends a switch event to
	 * Unity is the listener registered in login.
	 */
	public static void switchAccount(String str,final String callbackMethod){
		switchAccountCallbackMethod=callbackMethod;
		Uwhy.getInstance().switchAccountLogin();
	}

	/**
	 * Needs every key read below, including payStatusCallBack, whose value is read and dropped. A
	 * missing key or a non-integer roleLevel throws, so the payment is never started and no
	 * callback is sent. Results report code 1 for success, -1 for failure and 2 when the payment
	 * is closed.
	 */
	public static void pay(String payJson,final String callbackMethod){
		try {
			Log.d("payData==",payJson);
			JSONObject jsonObject=new JSONObject(payJson);
			String orderId=jsonObject.getString("orderId");//订单
			String amount=jsonObject.getString("amount");
			String goodsId=jsonObject.getString("goodsId");
			String goodsName=jsonObject.getString("goodsName");
			String roleId=jsonObject.getString("roleId");
			String roleName=jsonObject.getString("roleName");//角色
			int roleLevel=jsonObject.getInt("roleLevel");
			String serverId=jsonObject.getString("serverId");
			String serverName=jsonObject.getString("serverName");
			String extend=jsonObject.getString("extend");//额外自定义参数
			jsonObject.getString("payStatusCallBack");
			Uwhy.getInstance().pay(orderId,amount, goodsId, goodsName,roleId,roleName,serverId,serverName,roleLevel,extend, new PayStatusCallBack() {
				@Override
				public void paySuccessful() {
					Log.e(Tag,"支付成功");
					invokmethod(callbackMethod,"paySuccessful",1,null);
				}

				@Override
				public void payFailed() {
					Log.e(Tag,"支付失败");
					invokmethod(callbackMethod,"payFailed",-1,null);
				}

				@Override
				public void closePay() {
					Log.e(Tag,"取消支付");
					invokmethod(callbackMethod,"closePay",2,null);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*
     * 进入游戏提交角色(Unity)
     * */
	public static void reportLoginRoleInfo(String data,String callbackMethod){
		// Needs role_id, role_name, server_id, server_name and an integer role_level; a missing or
		// mistyped key stops the report with only a printed stack trace, and nothing is sent to
		// Unity in either case.
		try {
			JSONObject object=new JSONObject(data);
			String role_id=object.getString("role_id");
			String role_name=object.getString("role_name");
			String server_id=object.getString("server_id");
			String server_name=object.getString("server_name");
			int role_level=object.getInt("role_level");
			Uwhy.getInstance().reportLoginRoleInfo(role_id,role_name,server_id,server_name,role_level);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/*
     * 创建角色提交角色给服(Unity):"role_id":"角色ID","role_name"：“角色名称”，“role_level”：角色等级
     * */
	public static void creatingRole(String data,String callbackMethod){
		// Uses the same five keys and failure handling as reportLoginRoleInfo, and passes an empty
		// string as Uwhy's last argument.
		try {
			JSONObject object=new JSONObject(data);
			String role_id=object.getString("role_id");
			String role_name=object.getString("role_name");
			String server_id=object.getString("server_id");
			String server_name=object.getString("server_name");
			int role_level=object.getInt("role_level");
			Uwhy.getInstance().creatingRole(role_id,role_name,server_id,server_name,role_level,"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*
     *  提交等级信息(Unity)
     * */
	public static void levelLog(String data,String callbackMethod){
		// Uses the same keys and handling as creatingRole, with the same empty last argument.
		try {
			JSONObject object=new JSONObject(data);
			String role_id=object.getString("role_id");
			String role_name=object.getString("role_name");
			String server_id=object.getString("server_id");
			String server_name=object.getString("server_name");
			int role_level=object.getInt("role_level");
			Uwhy.getInstance().levelLog(role_id,role_name,server_id,server_name,role_level,"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /*
     * 加载激励视频广(Unity)
     * */
	public static void loadVideoAd(String rewardAdKey,final String callbackMethod){

		 // Each ad event maps to a code for Unity: 1 when loading starts, -4 on load failure, 2
		 // when loaded and ready, 3 when the reward is verified, -2 when closed and -3 on show
		 // failure. An unverified reward and onRewardVideoShow send nothing.
		 Uwhy.getInstance().loadVideoAd(new RewardAdCallback() {
			 @Override
			 public void onRewardVideoLoad() {
				 Log.d(Tag,"广告开始加载");
				 //视频广告开始加载
			     invokmethod(callbackMethod,"ewardVideoLoad(",1,null);
			 }
			 @Override
			 public void onRewardVideoLoadFail(YwAdError error) {
				 Log.e(Tag,"广告加载失败");
				 //视频广告加载失败
				 invokmethod(callbackMethod,"onRewardVideoLoadFail",-4,null);
			 }
			 @Override
			 public void onRewardVideoLoadComplete() {
				 Log.d(Tag,"广告加载成功");
				 //视频广告加载完成，可以进行展示
				 invokmethod(callbackMethod,"onRewardVideoLoadComplete",2,null);
			 }
			 @Override
			 public void onRewardVideoVerify(Boolean rewardVerify) {
				 if(rewardVerify){
					 Log.d(Tag,"广告展示成功发放奖励");
					 invokmethod(callbackMethod,"onRewardVideoClosed",3,null);
				 }

			 }
			 @Override
			 public void onRewardVideoClosed() {
				 Log.d(Tag,"广告展示关闭广告");
				 //视频广告关闭
				 invokmethod(callbackMethod,"onRewardVideoClosed",-2,null);

			 }
			 @Override
			 public void onRewardVideoShowFail(YwAdError error) {
				 Log.d(Tag,"广告展示失败");
				 //视频广告播放失败
				 invokmethod(callbackMethod,"ShowFail",-3,null);
			 }
			 @Override
			 public void onRewardVideoShow() {
			 }
		 });
	}

	/*
     * 播放视频广(Unity)
     * */
	public static void ShowAd(String json,String callbackMethod){
		Uwhy.getInstance().showVideoAd("","","");
	}

	/*
     * 退出游戏(Unity)
     * */
	public  static void exit(String json,final String callbackMethod){

		//进行退出游戏处
		Uwhy.getInstance().exit(new ExitCallBack() {
			@Override
			public void exit() {
				// Reports data "exitSuccessful" with code 1 once Uwhy's exit callback fires.
				Log.e(Tag,"退出游戏");
				invokmethod(callbackMethod,"exitSuccessful",1,null);
			}
		});
	}

	//获取渠道号
	public static void getChannelld(String json,String callbackMethod){
	    // The channel id from Uwhy travels in the code field, with data "successful".
	    invokmethod(callbackMethod,"successful",Uwhy.getInstance().getChannelId(),null);
	}
    /**
     * Sends a JSON string holding data and code to the named method on CallBackGameObject through
     * UnitySendMessage. A given params object has those two keys set in place, overwriting any
     * existing values; every caller here passes null, so a fresh object is made.
     */
    public static void invokmethod(String methodName, String data,int status, JSONObject params){
        try {
            if(params==null)
            {
                params=new JSONObject();
            }
			params.put("data",data);
			params.put("code",status);
			Log.i("sb",params.toString());
            UnityPlayer.UnitySendMessage(CallBackGameObject, methodName,params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * Each lifecycle override calls super first and then forwards the same event to Uwhy.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Uwhy.getInstance().onStart(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Uwhy.getInstance().onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Uwhy.getInstance().onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Uwhy.getInstance().onDestroy(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uwhy.getInstance().onActivityResult(requestCode,resultCode,data);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Uwhy.getInstance().onRestart(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Uwhy.getInstance().onBackPressed();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uwhy.getInstance().onNewIntent(intent);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Uwhy.getInstance().onConfigurationChanged(newConfig);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Uwhy.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Uwhy.getInstance().onRequestPermissionResult(this,requestCode,permissions,grantResults);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Uwhy.getInstance().onWindowFocusChanged(hasFocus);
	}
	
}
