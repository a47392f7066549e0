// Stand-in for the mobile ads SDK, which is not served: only what PlayeingAct overrides.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    /**
     * Empty here, but abstract in the real class.
     */
    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
