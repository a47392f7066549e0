// Stand-in for the mobile ads SDK, which is not served: only what PlayeingAct calls. No ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
