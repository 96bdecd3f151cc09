package app.info.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Abstract fragment that holds an {@link AbsListView}. The wrapped {@code AbsListView} can be accessed
 * through field {@link #listView}, which descendants have to initialize. {@link #j0} sets a scroll
 * listener on it that pauses image loading on scroll or fling.
 */
public abstract class ScrollListFragment extends BaseFragment {

    /** Whether image loading pauses while the list scrolls */
    public boolean pauseOnScroll = false;
    /** Whether image loading pauses while the list is flung */
    public boolean pauseOnFling = true;

    /** {@link AbsListView} field which should be initialized in descendants */
    public AbsListView listView;

    @Override
    public void j0() {
        super.j0();
        // listView must be set by the subclass before this runs, or this line throws
        // NullPointerException. Both pause flags are read only here, so change them before this
        // call.
        listView.setOnScrollListener(new c.e.a.b.q.b_2(c.e.a.b.d.b(), pauseOnScroll, pauseOnFling));
    }

    @Override
    public void a(Menu menu) {
    }

    @Override
    public boolean a(MenuItem item) {
        item.getItemId();
        super.a(item);
        return false;
    }
}
