// Stand-in for Google Mobile Ads' RewardedAd: no ad is ever served; every load reports
// "no fill" (error code 3) to its callback on the main looper.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private static final int ERROR_NO_FILL = 3;

    private final Context context;
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onRewardedAdFailedToLoad(ERROR_NO_FILL));
        }
    }
}
