/*
 * Launches MainActivity and checks two things about its category grid: it holds exactly two
 * entries, and the text view of its first child reads "Army Jobs".
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launchLoadsTheCategoriesAndShowsThemInTheGrid() {
        MainActivity main = launchMain();
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        TextView name = grid.getChildAt(0).findViewById(R.id.text);
        assertEquals("Army Jobs", name.getText().toString());
    }
}
