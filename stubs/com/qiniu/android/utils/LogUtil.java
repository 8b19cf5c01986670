// Stand-in for Qiniu's LogUtil: verbose logging through android.util.Log.
package com.qiniu.android.utils;

import android.util.Log;

public final class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
