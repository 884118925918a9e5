/*
 * Uwhy.exit invokes exit at once.
 */
package com.drametor.ywsdk.callback;

public interface ExitCallBack {
    void exit();
}
