// Stand-in for the StartApp ad SDK, which no package registry serves. Written from the app's
// callers: init does nothing, so no ads are ever requested or shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
