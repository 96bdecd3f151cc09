/*
 * Tests the item pager reached from the category grid. openItems taps the second category, waits
 * until a new grid replaces the old one, and returns it; each test then taps an item to open the
 * ViewPager. swipe sends a down, move, up gesture and idles so the page settles, and shownText
 * returns the text of the page laid out at left 0. The first test checks the paging bounds and
 * which toolbar items each page shows. The second checks that the third page load creates a
 * ProgressDialog that is no longer showing and that no second dialog appears.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PagerTest extends AppTest {

    @Test
    public void swipesBetweenTheItemsFromTheTappedOneAndTheMenuFollowsThePage() {
        MainActivity main = launchMain();
        tap(openItems(main).getChildAt(1).findViewById(R.id.text));
        ViewPager pager = main.findViewById(R.id.pager);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Branch manager", shownText(pager));
        assertTrue(menu.findItem(R.id.wallpaper).isVisible() && menu.findItem(R.id.save).isVisible());
        assertFalse(menu.findItem(R.id.copy).isVisible());

        // Dragging from x 300 to 50 moves to the next page: from the tapped index 1 to 2, which is
        // the last, since another swipe stays at 2.
        swipe(pager, 300, 50);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Teller", shownText(pager));
        assertTrue(menu.findItem(R.id.copy).isVisible());
        assertFalse(menu.findItem(R.id.wallpaper).isVisible() || menu.findItem(R.id.save).isVisible());
        swipe(pager, 300, 50);
        assertEquals(2, pager.getCurrentItem());
        // Two swipes the other way go from page 2 back to page 0, the first item.
        swipe(pager, 50, 300);
        swipe(pager, 50, 300);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Cashier wanted", shownText(pager));
    }

    @Test
    public void anInterstitialIsAskedForAsTheThirdPageLoadsAndItsNoFillClosesTheProgress() {
        MainActivity main = launchMain();
        tap(openItems(main).getChildAt(0).findViewById(R.id.text));
        assertNull(ShadowDialog.getLatestDialog());
        ViewPager pager = main.findViewById(R.id.pager);
        swipe(pager, 300, 50);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        swipe(pager, 300, 50);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private String shownText(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Neighbouring pages are laid out off screen, so only the page on screen starts at
            // left 0.
            if (page.getLeft() == 0) {
                return ((TextView) page.findViewById(R.id.text)).getText().toString();
            }
        }
        return null;
    }

    private GridView openItems(MainActivity main) {
        GridView categories = main.findViewById(R.id.grid);
        tap(categories.getChildAt(1).findViewById(R.id.text));
        // The tap swaps in a new grid for the category's items, so a change of identity marks the
        // load as done.
        await(() -> main.findViewById(R.id.grid) != categories);
        return main.findViewById(R.id.grid);
    }

    private void swipe(View pager, float from, float to) {
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 100, 0));
        idle();
    }
}
