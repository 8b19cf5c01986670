/*
 * Shows a short toast from a text or a string resource id; a null context is skipped, so nothing
 * shows and nothing throws.
 */
package com.galdalor.chatroom.utls;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context != null) Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
