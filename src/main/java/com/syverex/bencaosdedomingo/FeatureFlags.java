package com.syverex.bencaosdedomingo;

/**
 * Build-time switches of the app.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * Off in this build, so the wallpaper action is offered.
     */
    public static boolean isEnabled() {
        return false;
    }
}
