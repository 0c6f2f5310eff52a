/*
 * Stand-in for the ad SDK's MobileAds (com.google.android.gms.ads), which no registry here serves.
 * Only the member the app calls; there is no ad service behind it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
