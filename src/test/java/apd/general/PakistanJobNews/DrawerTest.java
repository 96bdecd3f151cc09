/*
 * Drives MainActivity's navigation drawer through its menu. Up on the categories screen opens the
 * drawer, and its entries share the store link, open more apps, ask for a rating with a market
 * link and a web fallback, restart the activity, go home, and exit. choose and rate act on the
 * drawer that is shown and then run the looper, and viewed waits for the next started VIEW intent.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DrawerTest extends AppTest {

    /**
     * The store page path used in both the market and the web links that sharing and rating are
     * checked against.
     */
    private static final String STORE_PAGE = "details?id=apd.general.PakistanJobNews";

    @Test
    public void upOnTheCategoriesOpensTheDrawerWhoseItemsShareRateAndRestart() {
        MainActivity main = launchMain();
        View drawer = main.findViewById(R.id.nav_view);
        assertEquals(View.GONE, drawer.getVisibility());
        // On the categories screen, up shows the drawer instead of going back.
        main.onNavigateUp();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        choose(main, R.id.nav_share);
        // Choosing an entry hides the drawer again.
        assertEquals(View.GONE, drawer.getVisibility());
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the web store link for the app's package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/" + STORE_PAGE));

        choose(main, R.id.nav_moreapps);
        assertEquals(Uri.parse(app.getString(R.string.link_moreapps)), viewed());

        // While Robolectric does not check whether started intents resolve, positive starts the
        // market link.
        rate(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://" + STORE_PAGE), viewed());
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // From here on, started intents must resolve, and only the web link has a handler. So
        // positive falls back from the market link to the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        rate(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getData(), viewed());
        // Negative closes the dialog without starting anything.
        AlertDialog dialog = rate(main, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Resolution checks are turned off again so that later starts need no handlers.
        shadowOf(app).checkActivities(false);

        // nav_grid finishes this activity and starts a fresh MainActivity.
        choose(main, R.id.nav_grid);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void upOnThePagerGoesBackHomeOpensTheCategoriesAndExitFinishes() {
        MainActivity main = launchMain();
        GridView categories = main.findViewById(R.id.grid);
        // Opens the second category; the await waits until a new grid replaces the categories.
        tap(categories.getChildAt(1).findViewById(R.id.text));
        await(() -> main.findViewById(R.id.grid) != categories);
        // Tapping the first item's text opens the pager.
        tap(((GridView) main.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.text));
        // Up from the pager goes back to the category's three items, with the drawer hidden.
        main.onNavigateUp();
        idle();
        assertNull(main.findViewById(R.id.pager));
        assertEquals(3, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());

        // From the items, up opens the drawer, and home brings back the two categories.
        main.onNavigateUp();
        choose(main, R.id.nav_home);
        assertEquals(2, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());

        main.onNavigateUp();
        // Exit finishes the activity without starting another.
        choose(main, R.id.nav_exit);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Uri viewed() {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    private AlertDialog rate(MainActivity main, int button) {
        choose(main, R.id.nav_rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.note_rate_body), shadowOf(dialog).getMessage().toString());
        // Clicks the chosen button, then runs the looper so any intent it starts is recorded.
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private void choose(MainActivity main, int id) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        Menu menu = drawer.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == id) {
                // Clicks the drawer child at the index of the menu item with that id, so the
                // drawer's children must be in menu order.
                drawer.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
