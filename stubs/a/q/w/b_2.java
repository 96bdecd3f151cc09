// Stand-in for AndroidX Navigation UI's action bar updater (short name a.q.w.b_2):
// shows the destination's label as the action bar title and enables the Up/drawer button.
package a.q.w;

import a.q.f;
import a.q.i;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

public class b_2 implements f.OnDestinationChangedListener {
    private final Activity activity;
    private final c_2 configuration;

    public b_2(Activity activity, c_2 configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void a(f controller, i destination, Bundle arguments) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        if (destination.label != null) {
            actionBar.setTitle(destination.label);
        }
        // Always enabled, configuration unused; AndroidX shows Up only off top-level destinations,
        // else the drawer icon.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
