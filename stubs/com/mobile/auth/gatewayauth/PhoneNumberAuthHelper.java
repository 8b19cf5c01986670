// Stand-in for the one-click (carrier number) login SDK. There is no carrier gateway here, so
// the environment is unavailable: getLoginToken reports the failure (code 600008, no mobile data
// network) to onTokenFailed on the main thread, and the app falls back to its SMS login. The
// auth page calls have no page to act on.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    private static final String ENV_UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}";
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSdkInfo;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener current = listener;
        if (current != null) new Handler(Looper.getMainLooper()).post(() -> current.onTokenFailed(ENV_UNAVAILABLE));
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }
}
