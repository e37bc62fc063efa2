/*
 * Reads stored settings from the default shared preferences; getMode gives 0 when no mode was ever
 * saved.
 */
package com.syverex.bencaosdedomingo;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's stored settings.
 */
public final class Settings {

    private static final String KEY_MODE = "settings_mode";

    private Settings() {
    }

    public static int getMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_MODE, 0);
    }
}
