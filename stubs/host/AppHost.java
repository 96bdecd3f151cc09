// Stand-in for the phone that hosts the app: starts the content server stand-in on a data file,
// launches SplashActivity under Robolectric as the launcher does, follows it to the screen that it
// opens and prints that screen. Run by the README's start command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import apd.general.PakistanJobNews.MainActivity;
import apd.general.PakistanJobNews.R;
import apd.general.PakistanJobNews.SplashActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ContentServer server = new ContentServer(new File(System.getProperty("data", "stubs/server/data.json")), 8089);
        server.start();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            for (long waited = 0; next == null && waited < 20000; waited += 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Robolectric only records started intents, so the next screen is built by hand
                // below, where a phone would open it itself.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            if (next == null) {
                throw new IllegalStateException("SplashActivity opened no screen");
            }
            System.out.println("Screen: " + next.getComponent().getShortClassName());
            if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return;
            }
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = main.findViewById(R.id.grid);
            // Cells come straight from the adapter rather than from a drawn screen.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                TextView number = cell.findViewById(R.id.pagetitle);
                TextView name = cell.findViewById(R.id.text);
                System.out.println(number.getText() + "  " + name.getText());
            }
        } finally {
            server.stop();
        }
    }
}
