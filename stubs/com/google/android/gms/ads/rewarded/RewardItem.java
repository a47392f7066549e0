// Stand-in for the mobile ads SDK, which is not served: the reward that a rewarded ad hands on.
package com.google.android.gms.ads.rewarded;

/**
 * Declares neither getAmount nor getType, both of which the real interface has.
 */
public interface RewardItem {
}
