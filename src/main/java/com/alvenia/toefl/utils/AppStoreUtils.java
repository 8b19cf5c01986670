package com.alvenia.toefl.utils;

import android.content.Intent;
import android.net.Uri;

import com.alvenia.toefl.App;

/** Opens an app's page in an installed app store. */
public final class AppStoreUtils {
    private AppStoreUtils() {
    }

    /** This app's store page. */
    public static Intent getAppStoreIntent() {
        return getAppStoreIntent(App.instance.getPackageName());
    }

    /** The package's store page: in an installed app store, or else on the store's web site. */
    public static Intent getAppStoreIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(App.instance.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        return intent;
    }
}
