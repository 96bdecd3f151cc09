/*
 * Handles back for an activity by looking up the controller of its nav_host_fragment and calling
 * e() on it; when e() returns false, the activity finishes.
 */
package apd.general.PakistanJobNews;

import android.app.Activity;

import app.info.ui.NavigationHelper;

/**
 * Back in MainActivity: leaves the current screen for the one before it, and leaves the app from
 * the first screen.
 */
public class BackPressHandler {

    public static void handle(Activity activity) {
        if (!NavigationHelper.findNavController(activity, R.id.nav_host_fragment).e()) {
            activity.finish();
        }
    }
}
