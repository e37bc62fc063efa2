/*
 * Static helper that starts the given Intent from an activity; the private constructor blocks
 * instances.
 */
package com.syverex.bencaosdedomingo;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's activities.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
