/*
 * Tests each action of an item, both from grid cell buttons and from the pager's toolbar menu. The
 * actions are copy to the clipboard, share by chooser or to WhatsApp, the apply link, the favorite
 * toggle with its icon, and for the image item save and wallpaper behind runtime permissions.
 * Visibility is checked as a string with one digit per ACTIONS entry. The text item is Cashier
 * wanted, item 11, and the image item is Branch manager.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.info.data.AppDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ItemActionsTest extends AppTest {

    /**
     * Sets the digit order for assertShown and assertMenu; e.g. 1110011 means copy, share,
     * watsapp, apply and favorite show, while wallpaper and save are hidden.
     */
    private static final int[] ACTIONS = {R.id.copy, R.id.share, R.id.watsapp, R.id.wallpaper,
            R.id.save, R.id.apply, R.id.favorite};

    @Test
    public void textItemInTheGridCopiesSharesAppliesAndTogglesFavorite() {
        GridView grid = openItems(launchMain());
        View cell = grid.getChildAt(0);
        // The text item hides wallpaper and save.
        assertShown("1110011", cell);
        tap(cell.findViewById(R.id.copy));
        assertEquals("Cashier wanted", clip());
        tap(cell.findViewById(R.id.share));
        assertEquals("Cashier wanted", chosen(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        tap(cell.findViewById(R.id.watsapp));
        assertWhatsApp(Intent.EXTRA_TEXT);
        tap(cell.findViewById(R.id.apply));
        // Apply opens the item's link as a VIEW intent.
        assertEquals(Uri.parse("https://jobs.example.com/apply/11"), viewed());

        // With no favorite row the icon is option_fav_active. One tap makes one row with
        // option_fav_inactive, and a second tap brings both back.
        assertFavorite(0, R.drawable.option_fav_active, ((ImageView) cell.findViewById(R.id.favorite)).getDrawable());
        tap(cell.findViewById(R.id.favorite));
        assertFavorite(1, R.drawable.option_fav_inactive, favoriteIcon(grid));
        tap(grid.getChildAt(0).findViewById(R.id.favorite));
        assertFavorite(0, R.drawable.option_fav_active, favoriteIcon(grid));
    }

    @Test
    public void imageItemInTheGridSharesItAndSavesOrSetsItAfterThePermissions() throws IOException {
        GridView grid = openItems(launchMain());
        View cell = grid.getChildAt(1);
        // The image cell's actions show only after a wait, and then all seven are visible.
        await(() -> cell.findViewById(R.id.save).getVisibility() == View.VISIBLE);
        assertShown("1111111", cell);
        tap(cell.findViewById(R.id.share));
        Intent send = chosen(Intent.ACTION_SEND);
        assertEquals("Branch manager", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri resolves to image/jpeg and holds the same bytes as share.jpg in the
        // external cache.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        try (InputStream shared = app.getContentResolver().openInputStream(stream)) {
            byte[] jpeg = shared.readAllBytes();
            assertEquals((byte) 0xD8, jpeg[1]);
            assertArrayEquals(Files.readAllBytes(new File(app.getExternalCacheDir(), "share.jpg").toPath()), jpeg);
        }
        tap(cell.findViewById(R.id.watsapp));
        assertWhatsApp(Intent.EXTRA_STREAM);
        // The cell's buttons drive the permission checks below.
        assertSavesAndSetsWallpaper(() -> tap(cell.findViewById(R.id.save)),
                () -> tap(cell.findViewById(R.id.wallpaper)));
    }

    @Test
    public void pagerMenuActsOnTheItemShown() {
        MainActivity main = launchMain();
        // Tapping the first item's text opens the pager on it, and the toolbar menu then carries
        // the actions.
        tap(openItems(main).getChildAt(0).findViewById(R.id.text));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertMenu("1110011", menu);
        act(menu, R.id.copy);
        assertEquals("Cashier wanted", clip());
        act(menu, R.id.share);
        assertEquals("Cashier wanted", chosen(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        act(menu, R.id.watsapp);
        assertWhatsApp(Intent.EXTRA_TEXT);
        act(menu, R.id.apply);
        assertEquals(Uri.parse("https://jobs.example.com/apply/11"), viewed());
        act(menu, R.id.favorite);
        assertFavorite(1, R.drawable.option_fav_inactive, menu.findItem(R.id.favorite).getIcon());
        act(menu, R.id.favorite);
        assertFavorite(0, R.drawable.option_fav_active, menu.findItem(R.id.favorite).getIcon());

        // A 250 px drag to the left moves to the image item, whose menu adds wallpaper and save.
        swipe(main.findViewById(R.id.pager));
        assertTrue(menu.findItem(R.id.wallpaper).isVisible() && menu.findItem(R.id.save).isVisible());
        act(menu, R.id.share);
        Intent send = chosen(Intent.ACTION_SEND);
        assertEquals("Branch manager", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertSavesAndSetsWallpaper(() -> act(menu, R.id.save),
                () -> act(menu, R.id.wallpaper));
    }

    private void act(Menu menu, int id) {
        menu.performIdentifierAction(id, 0);
        idle();
    }

    private void assertSavesAndSetsWallpaper(Runnable save, Runnable wallpaper) {
        // Saved images go to a PakistanJobNews folder in external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "PakistanJobNews");
        save.run();
        // Without permissions, save toasts Denied and writes nothing.
        assertEquals("Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(!dir.exists() || dir.list().length == 0);
        // Read and wallpaper permissions alone still leave the wallpaper Denied, so write
        // permission is needed too.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER);
        ShadowToast.reset();
        wallpaper.run();
        assertEquals("Denied", ShadowToast.getTextOfLatestToast());
        // With write permission as well, save writes a .jpg. Wallpaper then starts an ATTACH_DATA
        // chooser with a content Uri whose bytes match wallpaper.jpg in the same folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.run();
        assertTrue(dir.list()[0].endsWith(".jpg"));
        wallpaper.run();
        Intent attach = chosen(Intent.ACTION_ATTACH_DATA);
        assertEquals("image/jpeg", attach.getType());
        assertEquals(ContentResolver.SCHEME_CONTENT, attach.getData().getScheme());
        try (InputStream wallpaperJpeg = app.getContentResolver().openInputStream(attach.getData())) {
            assertArrayEquals(Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()), wallpaperJpeg.readAllBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private GridView openItems(MainActivity main) {
        GridView categories = main.findViewById(R.id.grid);
        tap(categories.getChildAt(1).findViewById(R.id.text));
        await(() -> main.findViewById(R.id.grid) != categories);
        return main.findViewById(R.id.grid);
    }

    private void swipe(View pager) {
        // Down at x 300, then a move and an up at x 50 with rising times, make a 250 px drag to
        // the left.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
        idle();
    }

    /**
     * One digit per ACTIONS entry, 1 for VISIBLE, so a failed assert shows which action differs.
     */
    private void assertShown(String shown, View cell) {
        StringBuilder actual = new StringBuilder();
        for (int id : ACTIONS) {
            actual.append(cell.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        assertEquals(shown, actual.toString());
    }

    private void assertMenu(String shown, Menu menu) {
        StringBuilder actual = new StringBuilder();
        for (int id : ACTIONS) {
            actual.append(menu.findItem(id).isVisible() ? 1 : 0);
        }
        assertEquals(shown, actual.toString());
    }

    private Drawable favoriteIcon(GridView grid) {
        return ((ImageView) grid.getChildAt(0).findViewById(R.id.favorite)).getDrawable();
    }

    /**
     * Runs the looper first so the tap's database write and icon change are done; the rows counted
     * are those of item 11 in app 12.
     */
    private void assertFavorite(int rows, int iconId, Drawable icon) {
        idle();
        assertEquals(rows, new AppDatabase(app).countFavorites(12, 11));
        assertEquals(iconId, shadowOf(icon).getCreatedFromResId());
    }

    private String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Checks that the chooser wraps an intent with that action and returns the wrapped intent.
     */
    private Intent chosen(String action) {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private Uri viewed() {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    /**
     * WhatsApp intents skip the chooser: the package is set, and the text or stream extra is
     * present.
     */
    private void assertWhatsApp(String extra) {
        Intent intent = nextStarted();
        assertEquals("com.whatsapp", intent.getPackage());
        assertTrue(intent.hasExtra(extra));
    }
}
