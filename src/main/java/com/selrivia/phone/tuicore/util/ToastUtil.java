/*
 * Hands messages to the utility library's short or long toast, so callers need no context.
 */
package com.selrivia.phone.tuicore.util;

import com.blankj.utilcode.util.ToastUtils;

/** Short and long toasts. */
public class ToastUtil {
    public static void toastShortMessage(String message) {
        ToastUtils.showShort(message);
    }

    public static void toastLongMessage(String message) {
        ToastUtils.showLong(message);
    }
}
