// Stand-in for AndroidX Navigation UI's AppBarConfiguration (short name a.q.w.c_2):
// the top-level destination ids, the drawer and a fallback up listener.
package a.q.w;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Set;

public class c_2 {
    private final Set<Integer> topLevelDestinationIds;
    private final DrawerLayout drawer;
    private final Object fallbackOnNavigateUpListener;

    public c_2(Set<Integer> topLevelDestinationIds, DrawerLayout drawer,
               Object fallbackOnNavigateUpListener, Object unused) {
        this.topLevelDestinationIds = topLevelDestinationIds;
        this.drawer = drawer;
        this.fallbackOnNavigateUpListener = fallbackOnNavigateUpListener;
    }

    public DrawerLayout a() {
        return drawer;
    }

    public Object b() {
        return fallbackOnNavigateUpListener;
    }

    public Set<Integer> c() {
        return topLevelDestinationIds;
    }
}
