package com.syverex.bencaosdedomingo;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here. It loads no ad and leaves the
 * banner area empty.
 */
public final class AdBanner {

    private AdBanner() {
    }

    public static void show(Activity activity, LinearLayout adLayout) {
        // No ad service: the area stays empty.
    }
}
