/*
 * Follows favorites through the UI. An empty list toasts, then three items of a category are
 * favorited from the grid and a row of the favorites grid is shared. Opening a row starts the
 * pager with a progress dialog, and the toolbar menu follows the page shown. Unfavoriting the
 * shown item then returns to a grid of the rest. openFavorites also checks that the drawer entry
 * is visible.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.info.data.AppDatabase;

import com.google.android.material.navigation.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen, so every grid row the test reaches is laid out as a child view.
 */
@Config(qualifiers = "h1000dp")
public class FavoritesTest extends AppTest {

    @Test
    public void drawerOpensTheFavoritesWhoseRowsShareAndWhosePagerAsksForAdsFollowsThePageAndGoesBackOnUnfavoriting() {
        MainActivity main = launchMain();
        openFavorites(main);
        // An empty favorites list toasts note_fav_empty and shows an empty grid.
        assertEquals(app.getString(R.string.note_fav_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());

        main.onBackPressed();
        idle();
        GridView categories = main.findViewById(R.id.grid);
        tap(categories.getChildAt(1).findViewById(R.id.text));
        await(() -> main.findViewById(R.id.grid) != categories);
        GridView items = main.findViewById(R.id.grid);
        // Waits for the second row's save button before the three rows are favorited.
        await(() -> items.getChildAt(1).findViewById(R.id.save).getVisibility() == View.VISIBLE);
        for (int row = 0; row < 3; row++) {
            // Favorites all three items of Bank Jobs.
            tap(items.getChildAt(row).findViewById(R.id.favorite));
        }

        openFavorites(main);
        GridView favorites = main.findViewById(R.id.grid);
        assertEquals(3, favorites.getAdapter().getCount());
        tap(favorites.getChildAt(1).findViewById(R.id.share));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing row 1 sends its text, Branch manager.
        assertEquals("Branch manager", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the image cache is cleared, a view rebuilt for the image row hides share.
        ImageLoader.getInstance().clearMemoryCache();
        View recycled = favorites.getAdapter().getView(1, favorites.getChildAt(0), favorites);
        assertEquals(View.GONE, recycled.findViewById(R.id.share).getVisibility());
        // Counted first so that the next assert sees exactly one new dialog, a ProgressDialog,
        // when the row opens the pager.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(favorites.getChildAt(1).findViewById(R.id.text));
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Page 1 is the image item, so wallpaper shows.
        assertTrue(menu.findItem(R.id.wallpaper).isVisible());
        // Page 2 is a text item, so wallpaper hides and copy shows.
        pager.setCurrentItem(2);
        idle();
        assertFalse(menu.findItem(R.id.wallpaper).isVisible());
        assertTrue(menu.findItem(R.id.copy).isVisible());
        // Unfavoriting item 13 on page 2 leaves the pager for a favorites grid of two rows with
        // Branch manager second, and no favorite row is left for item 13.
        menu.performIdentifierAction(R.id.favorite, 0);
        idle();
        assertNull(main.findViewById(R.id.pager));
        GridView left = main.findViewById(R.id.grid);
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("Branch manager", ((TextView) left.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(0, new AppDatabase(app).countFavorites(12, 13));
    }

    private void openFavorites(MainActivity main) {
        main.onNavigateUp();
        idle();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        Menu menu = drawer.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.nav_favorites) {
                assertEquals(View.VISIBLE, drawer.getChildAt(i).getVisibility());
                drawer.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
