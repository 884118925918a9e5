/*
 * Ad error with a string code; the int constructor turns, for example, -4 into "-4".
 */
package com.drametor.ywsdk.bean;

public class YwAdError {
    public final String code;
    public final String msg;

    public YwAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public YwAdError(int code, String msg) {
        this("" + code, msg);
    }
}
