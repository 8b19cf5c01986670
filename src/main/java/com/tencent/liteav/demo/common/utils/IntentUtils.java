package com.tencent.liteav.demo.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Starts an activity, logging instead of crashing when nothing handles the intent. */
public class IntentUtils {
    public static void safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentUtils", "no activity for " + intent);
        }
    }
}
