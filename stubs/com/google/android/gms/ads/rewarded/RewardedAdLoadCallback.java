// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: load outcome callbacks, empty by default.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
