/*
 * Stand-in for the mobile ads SDK: the real one calls the ad network, which no machine here may
 * reach. Only the members that the app calls; no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
