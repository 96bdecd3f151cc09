package app.info.data;

/**
 * Both callbacks dismiss any progress dialog. The first also sends a new request to the shared
 * interstitial.
 */
public class InterstitialAdListener extends c.c.b.a.a.b_2 {
    @Override
    public void a() {
        if (NetworkUtils.isProgressDialogShowing()) {
            NetworkUtils.dismissProgressDialog();
        }
        c.c.b.a.a.h ad = AdHelper.interstitialAd;
        c.c.b.a.a.d adRequest = new c.c.b.a.a.d.a_2().a();
        ad.a_5.a(adRequest.a);
    }

    @Override
    public void a(int errorCode) {
        if (NetworkUtils.isProgressDialogShowing()) {
            NetworkUtils.dismissProgressDialog();
        }
    }
}
