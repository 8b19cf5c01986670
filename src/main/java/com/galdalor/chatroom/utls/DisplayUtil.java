/*
 * Turns density-independent sizes into whole pixels for the current display.
 */
package com.galdalor.chatroom.utls;

import android.content.Context;

public class DisplayUtil {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; for example,
        // 10dp at density 1.55 is 15.5, which gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
