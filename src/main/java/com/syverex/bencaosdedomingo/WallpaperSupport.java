package com.syverex.bencaosdedomingo;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

/**
 * What the device offers for setting a wallpaper.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * WallpaperManager.setStream exists from API 5.
     */
    public static boolean isStreamSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * A fallback is needed only where setStream is missing.
     */
    public static boolean hasFallback() {
        return !isStreamSupported();
    }

    public static void showFallback(Activity activity) {
        Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
