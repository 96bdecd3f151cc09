/*
 * Checks the right-to-left item pager by running UrduMainActivity, a MainActivity whose resources
 * report is_urdu_slide as 1. The test loads items directly through AppHelper.browseItems instead
 * of tapping the grid. It then expects the pager at index 1, with Teller at index 0 of
 * AppData.items and Branch manager at 1. Detaching and re-attaching the hosting fragment must keep
 * both the index and that order.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.content.res.Resources;

import androidx.viewpager.widget.ViewPager;

import app.info.data.AppHelper;
import app.info.ui.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RightToLeftTest extends AppTest {

    /** MainActivity as a right-to-left build has it: is_urdu_slide is 1. */
    public static class UrduMainActivity extends MainActivity {
        private Resources urdu;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (urdu == null) {
                // Wraps the base Resources and shares its impl, so every lookup except
                // is_urdu_slide answers as before; the wrapper is built once and cached in urdu.
                urdu = new Resources(base.getClassLoader()) {
                    @Override
                    public int getInteger(int id) {
                        return id == R.integer.is_urdu_slide ? 1 : super.getInteger(id);
                    }
                };
                urdu.setImpl(base.getImpl());
            }
            return urdu;
        }
    }

    @Test
    public void theReversedPagerOpensAtTheTappedItemCountedFromTheEndAndKeepsItsOrderWhenItsViewIsMadeAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(UrduMainActivity.class).setup().get();
        AppHelper.browseItems(AppHelper.getItemsUrl(main, 1), 1, 12, main, 1, R.id.nav_pager);
        await(() -> main.findViewById(R.id.pager) != null);
        idle();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Teller", AppData.items.getJSONObject(0).getString("description"));
        assertEquals("Branch manager", AppData.items.getJSONObject(1).getString("description"));

        Fragment shown = main.getFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Detach and attach rebuild the fragment's view, and the list must not be reordered a
        // second time.
        main.getFragmentManager().beginTransaction().detach(shown).commitNow();
        main.getFragmentManager().beginTransaction().attach(shown).commitNow();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Teller", AppData.items.getJSONObject(0).getString("description"));
    }
}
