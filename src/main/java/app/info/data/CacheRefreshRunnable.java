/*
 * Shows the shared interstitial with whatever AppData.currentContext holds when it runs.
 */
package app.info.data;

import app.info.ui.AppData;

public class CacheRefreshRunnable implements Runnable {


    @Override
    public void run() {
        AdManager.showInterstitial(AppData.currentContext, AdManager.interstitialAd);
    }
}
