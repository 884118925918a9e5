package com.drametor.ywsdk.server;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's own server (payments and role data), a billing service that is not
 * rebuilt here. It logs what it receives under the tag "YwServer". A payment is answered unpaid
 * unless a test's own call to setPayAnswer says otherwise.
 */
public class YwServer {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CLOSED = 2;
    private static final String TAG = "YwServer";
    private static int sPayAnswer = UNPAID;

    public static void setPayAnswer(int answer) {
        sPayAnswer = answer;
    }

    public static int pay(JSONObject order) {
        Log.i(TAG, "pay " + order);
        return sPayAnswer;
    }

    public static void report(JSONObject role) {
        Log.i(TAG, "report " + role);
    }
}
