/*
 * Writes debug, info and error lines to the platform log; each one-argument form passes the fixed
 * tag "chatroom" to its two-argument form, and String.valueOf turns a null message into the text
 * "null".
 */
package com.galdalor.chatroom.utls;

import android.util.Log;

/** The live room's log, under the tag given or "chatroom". */
public class LogUtil {
    private static final String TAG = "chatroom";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
