package app.info.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Abstract fragment that holds an {@link AbsListView}. The wrapped {@code AbsListView} can be accessed
 * through field {@link #listView}, which descendants have to initialize. {@link #onResume} sets a scroll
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
    public void onResume() {
        super.onResume();
        // listView must be set by the subclass before this runs, or this line throws
        // NullPointerException. Both pause flags are read only here, so change them before this
        // call.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return false;
    }
}
