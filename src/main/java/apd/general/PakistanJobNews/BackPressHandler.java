package apd.general.PakistanJobNews;

import a.b.k.w;

import android.app.Activity;

/**
 * Back in MainActivity: leaves the current screen for the one before it, and leaves the app from
 * the first screen.
 */
public class BackPressHandler {

    public static void handle(Activity activity) {
        if (!w.a(activity, R.id.nav_host_fragment).e()) {
            activity.finish();
        }
    }
}
