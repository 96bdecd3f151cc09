/*
 * Caches one navigation controller on the nav host view and checks a destination chain against a
 * set of ids.
 */
package app.info.ui;

import a.q.f;
import a.q.i;

import android.app.Activity;
import android.view.View;

import apd.general.PakistanJobNews.R;

import java.util.Set;

/**
 * The two navigation look-ups that the app's screens use.
 */
public class NavigationHelper {

    /** The NavController of the nav host with that id, made on the first look-up. */
    public static f findNavController(Activity activity, int hostId) {
        View host = activity.findViewById(hostId);
        f controller = (f) host.getTag();
        // The controller is stored as the host view's tag, so later look-ups on the same view
        // return the first one. The host id must name a view in the activity, because getTag is
        // called on it.
        if (controller == null) {
            controller = new f(activity, hostId, R.xml.mobile_navigation);
            host.setTag(controller);
        }
        return controller;
    }

    /** Whether the destination or one of its parents is among the ids. */
    public static boolean matchDestinations(i destination, Set<Integer> ids) {
        // Follows c_4 from the given node until it is null and checks each node's d; an empty set
        // always gives false.
        for (i node = destination; node != null; node = node.c_4) {
            if (ids.contains(node.d)) {
                return true;
            }
        }
        return false;
    }
}
