// Stand-in for AdMob's MobileAds: no ad network, nothing is initialised.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; AdMob's initialize sets up its SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
