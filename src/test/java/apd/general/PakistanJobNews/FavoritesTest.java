package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.info.data.AppDatabase;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends AppTest {

    @Test
    public void drawerOpensTheFavoritesWhosePagerGoesBackOnUnfavoriting() {
        MainActivity main = launchMain();
        openFavorites(main);
        assertEquals(app.getString(R.string.note_fav_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());

        main.onBackPressed();
        idle();
        GridView categories = main.findViewById(R.id.grid);
        tap(categories.getChildAt(1).findViewById(R.id.text));
        await(() -> main.findViewById(R.id.grid) != categories);
        GridView items = main.findViewById(R.id.grid);
        tap(items.getChildAt(0).findViewById(R.id.favorite));
        tap(items.getChildAt(1).findViewById(R.id.favorite));

        openFavorites(main);
        GridView favorites = main.findViewById(R.id.grid);
        assertEquals(2, favorites.getAdapter().getCount());
        tap(favorites.getChildAt(1).findViewById(R.id.text));
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.favorite, 0);
        idle();
        assertNull(main.findViewById(R.id.pager));
        GridView left = main.findViewById(R.id.grid);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("Cashier wanted", ((TextView) left.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(0, new AppDatabase(app).countFavorites(12, 12));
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
