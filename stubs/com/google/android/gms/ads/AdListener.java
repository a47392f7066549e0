// Stand-in for the mobile ads SDK, which is not served: only what PlayeingAct overrides.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
