/*
 * Answers whether picture-in-picture is usable: the device must declare the feature, and only then
 * is the app-op for this app's uid and package checked.
 */
package com.tencent.liteav.demo.superplayer.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/** Whether the device offers picture-in-picture and the user allows it for this app. */
public class PictureInPictureHelper {
    public static boolean hasPipPermission(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return false;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow reports a denied mode rather than throwing; a missing app-ops service or
        // any mode but MODE_ALLOWED gives false.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
