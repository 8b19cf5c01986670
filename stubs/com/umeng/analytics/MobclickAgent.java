// Stand-in for Umeng analytics (the served SDK's classes fail bytecode verification on the JVM
// that Robolectric runs on, and the analytics service is not reachable here): events are only
// written to the debug log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, ?> map) {
        Log.d(TAG, eventId + " " + map);
    }
}
