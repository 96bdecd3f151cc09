/*
 * Dismisses the NetworkUtils progress dialog when the interstitial closes or fails to load. On
 * close, it also loads a new ad into AdManager.interstitialAd, so the next showInterstitial call
 * has one to show.
 */
package app.info.data;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
        if (NetworkUtils.isProgressDialogShowing()) {
            NetworkUtils.dismissProgressDialog();
        }
        InterstitialAd ad = AdManager.interstitialAd;
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (NetworkUtils.isProgressDialogShowing()) {
            NetworkUtils.dismissProgressDialog();
        }
    }
}
