// Stand-in for AppCompat's AppCompatActivity (short name a.b.k.m): a framework Activity
// with a toolbar action bar, an Up hook q() and options menus wrapped in a.b.o.i.g.
package a.b.k;

import a.b.o.i.g;
import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import androidx.appcompat.widget.Toolbar;

public abstract class m extends Activity {

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        // AppCompat's setSupportActionBar installs its own toolbar action bar through its
        // delegate; this stub passes the toolbar to the framework's setActionBar instead.
        setActionBar(toolbar);
    }

    /** The Up action; by default the framework's parent-activity navigation. */
    public boolean q() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return q();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL && !(menu instanceof g)) {
            return super.onCreatePanelMenu(featureId, new g(this, menu));
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL && !(menu instanceof g)) {
            return super.onPreparePanel(featureId, view, new g(this, menu));
        }
        return super.onPreparePanel(featureId, view, menu);
    }
}
