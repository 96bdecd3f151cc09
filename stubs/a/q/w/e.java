// Stand-in for AndroidX Navigation UI's drawer selection updater (short name a.q.w.e):
// checks the drawer item of the current destination (or one of its parent graphs).
package a.q.w;

import a.q.f;
import a.q.i;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.info.ui.NavigationHelper;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.Collections;

public class e implements f.OnDestinationChangedListener {
    private final WeakReference<NavigationView> viewReference;
    private final f navController;

    public e(WeakReference<NavigationView> viewReference, f navController) {
        this.viewReference = viewReference;
        this.navController = navController;
    }

    @Override
    public void a(f controller, i destination, Bundle arguments) {
        NavigationView view = viewReference.get();
        if (view == null) {
            // The listener stays registered after the view is gone; AndroidX removes it from the
            // controller here.
            return;
        }
        updateChecked(view.getMenu(), destination);
    }

    private static void updateChecked(Menu menu, i destination) {
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            item.setChecked(NavigationHelper.matchDestinations(destination, Collections.singleton(item.getItemId())));
            if (item.hasSubMenu()) {
                updateChecked(item.getSubMenu(), destination);
            }
        }
    }
}
