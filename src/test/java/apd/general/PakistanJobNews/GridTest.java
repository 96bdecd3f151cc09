/*
 * Checks MainActivity's category and item grids. Cells are numbered from 01, and a tap on a
 * category name loads and stores its items. A rebuilt image cell hides its share buttons. Taps on
 * an item's text or image open the pager at that item. Back then steps from the pager to the
 * items, to the categories, and finally finishes the activity.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.info.data.AppDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A tall screen, so all rows of a grid are laid out as children.
 */
@Config(qualifiers = "h1000dp")
public class GridTest extends AppTest {

    private MainActivity main;

    private GridView grid() {
        return main.findViewById(R.id.grid);
    }

    private View cell(int position, int id) {
        return grid().getChildAt(position).findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) cell(position, id)).getText().toString();
    }

    /**
     * Taps Bank Jobs, the second category, and waits for its three items.
     */
    private void openBankJobs() {
        tap(cell(1, R.id.text));
        await(() -> grid().getAdapter().getCount() == 3);
        idle();
    }

    private int page() {
        return ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem();
    }

    @Test
    public void categoriesAreNumberedAndATapOnANameStoresAndShowsItsItems() {
        main = launchMain();
        // Numbers are two digits after a space: position 0 shows " 01".
        assertEquals(" 01", text(0, R.id.pagetitle));
        assertEquals(" 02", text(1, R.id.pagetitle));
        assertEquals("Bank Jobs", text(1, R.id.text));
        openBankJobs();
        // Four stored rows for category 1 with parent -1, against three cells in the grid.
        assertEquals(4, new AppDatabase(app).queryItems(12, "", 1, -1).length());
    }

    @Test
    public void itemsAreNumberedWithTheirTextACellForAnImageSharesNothingBeforeItAndATapOnTheTextOpensThePagerThere() {
        main = launchMain();
        openBankJobs();
        String[] texts = {"Cashier wanted", "Branch manager", "Teller"};
        for (int i = 0; i < 3; i++) {
            assertEquals(" 0" + (i + 1), text(i, R.id.pagetitle));
            assertEquals(texts[i], text(i, R.id.text));
        }
        // With the image cache cleared, a recycled view rebuilt for the image row must hide share
        // and watsapp.
        ImageLoader.getInstance().clearMemoryCache();
        View recycled = grid().getAdapter().getView(1, grid().getChildAt(0), grid());
        assertEquals(View.GONE, recycled.findViewById(R.id.share).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.watsapp).getVisibility());
        tap(cell(2, R.id.text));
        assertEquals(2, page());
    }

    @Test
    public void backLeavesThePagerOpenedByAnImageForTheGridThenTheApp() {
        main = launchMain();
        openBankJobs();
        View image = cell(1, R.id.image);
        // The tap is repeated in each round until the pager appears.
        await(() -> {
            tap(image);
            return main.findViewById(R.id.pager) != null;
        });
        assertEquals(1, page());
        // Back from the pager shows the items again.
        main.onBackPressed();
        idle();
        assertNull(main.findViewById(R.id.pager));
        assertEquals("Branch manager", text(1, R.id.text));
        // Back from the items shows the two categories.
        main.onBackPressed();
        idle();
        assertEquals(2, grid().getAdapter().getCount());
        // Back on the categories finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
