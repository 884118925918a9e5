/*
 * Uwhy.pay calls exactly one of these per order, chosen by the server's answer.
 */
package com.drametor.ywsdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    void closePay();
}
