package com.drametor.ywsdk.callback;

public interface LoginCallBack {
    /**
     * jsonString holds WeChat's authorisation code under "code", for the game's server to verify.
     */
    void login(String jsonString);

    void switchAccount();
}
