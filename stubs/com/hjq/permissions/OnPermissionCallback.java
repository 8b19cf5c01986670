// Stand-in for XXPermissions' result callback: onGranted gets the granted permissions (all = every
// requested one), onDenied the refused ones (never = refused for good, no prompt is shown again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
