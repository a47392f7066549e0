// Stand-in for the mobile ads SDK, which is not served: only what PlayeingAct calls. No ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * An empty body here; the real call starts the ads SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
