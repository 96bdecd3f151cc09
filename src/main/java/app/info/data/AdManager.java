/*
 * Keeps one static interstitial for the whole process and offers calls to load a banner, create
 * and load that interstitial, show an ad behind a progress dialog, and open a job's apply link.
 * initAds must run before loadInterstitial, because loadInterstitial reads the static field
 * directly. showInterstitial takes its ad as an argument and does nothing when it is null. Each
 * load request is a fresh AdRequest with no extra settings.
 */
package app.info.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import apd.general.PakistanJobNews.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one ads helper: the banner and the shared interstitial, and the apply link of a job.
 */
public class AdManager {

    /**
     * Stays null until initAds creates it, attaching the listener in the same step.
     */
    public static InterstitialAd interstitialAd;

    public static void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Makes the shared interstitial when no grid has made it yet, then asks for an ad.
     */
    public static void initAds(Context context) {
        // Because of this check, a second initAds call keeps the first ad and its listener and
        // only asks for another load.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.admob_inter_ad));
            interstitialAd.setAdListener(new InterstitialAdListener());
        }
        loadInterstitial(context);
    }

    public static void loadInterstitial(Context context) {
        // No request is made while an ad is already loaded, so repeated calls don't ask again for
        // an ad that is ready.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the progress dialog while the ad is shown or asked for; the ad's listener dismisses it
     * when the ad closes or fails to load.
     */
    public static void showInterstitial(Context context, InterstitialAd ad) {
        if (ad == null) {
            return;
        }
        NetworkUtils.showProgressDialog(context, null, context.getString(R.string.note_loading), false);
        if (ad.isLoaded()) {
            ad.show();
        } else {
            // When no ad is ready, a load starts instead of a show, and the progress dialog stays
            // up until the listener reacts.
            ad.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Opens the job's apply link, which items carry in description2.
     */
    public static void applyForJob(Context context, Activity activity, String link, String description) {
        // The link is parsed as given into a VIEW intent, and whichever app handles that Uri opens
        // it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
