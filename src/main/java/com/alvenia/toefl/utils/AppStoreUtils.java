package com.alvenia.toefl.utils;

import android.content.Intent;
import android.net.Uri;

import com.alvenia.toefl.App;

/** Opens an app's page in an installed app store. */
public final class AppStoreUtils {
    private AppStoreUtils() {
    }

    /** This app's store page, or null when no store is installed. */
    public static Intent getAppStoreIntent() {
        return getAppStoreIntent(App.instance.getPackageName());
    }

    /** The package's store page, or null when no store is installed. */
    public static Intent getAppStoreIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.resolveActivity(App.instance.getPackageManager()) != null ? intent : null;
    }
}
