// Stand-in for AndroidX Navigation UI's drawer item listener (short name a.q.w.d):
// a drawer item navigates to the destination with the item's id, then the drawer closes.
package a.q.w;

import a.q.f;
import a.q.j;

import android.view.MenuItem;
import android.view.ViewParent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class d implements NavigationView.b_2 {
    private final f navController;
    private final NavigationView view;

    public d(f navController, NavigationView view) {
        this.navController = navController;
        this.view = view;
    }

    @Override
    public boolean a(MenuItem item) {
        int id = item.getItemId();
        j graph = navController.d();
        boolean navigated = false;
        if (graph != null && (graph.d == id || graph.find(id) != null)) {
            // No options here, so picks stack up; AndroidX pops to the graph's start and launches
            // single-top.
            navController.a(id, null);
            navigated = true;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof DrawerLayout) {
            ((DrawerLayout) parent).b();
        }
        return navigated;
    }
}
