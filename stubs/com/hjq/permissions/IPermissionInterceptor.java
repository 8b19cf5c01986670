// Stand-in for XXPermissions' request interceptor; the app only passes one with no overrides.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
