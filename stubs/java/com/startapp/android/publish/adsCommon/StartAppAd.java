// Stand-in for the StartApp ad SDK, which no package registry serves. Written from the app's
// callers: there is no splash ad and no ad on back, so both calls do nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}
