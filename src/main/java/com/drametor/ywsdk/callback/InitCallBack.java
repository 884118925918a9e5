/*
 * Uwhy.init calls onFail on an empty game id or key, and onInitSuccess otherwise.
 */
package com.drametor.ywsdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onFail();
}
