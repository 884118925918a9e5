/*
 * Receives WeChat SDK callbacks. onCreate builds the API with the app id from Uwhy, onStart passes
 * the launching intent to it, and the SDK then calls onResp or onReq. onResp hands the auth code
 * and state to Uwhy's third-party login and closes the activity.
 */
package com.zenbevio.newywsdk;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drametor.ywsdk.Uwhy;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Uwhy.getInstance().getWXId(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate has created api, so the intent is handled on every start.
        api.handleIntent(getIntent(),this);
    }
    @Override//第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    public void onResp(BaseResp baseResp) {
        SendAuth.Resp response=(SendAuth.Resp)baseResp;
        Uwhy.getInstance().thirdPartyLogin(response.code,response.state);
        finish();
    }

    @Override//微信发送的请求将回调到该方法
    public void onReq(BaseReq baseReq) {
    }
}
