/*
 * Base for the Robolectric tests. Before each test it starts a ContentServer on port 8089 with
 * src/test/resources/content/data.json, and it stops that server afterwards. Its helpers run the
 * main looper while background threads finish, wait for started activities, launch the app through
 * SplashActivity into MainActivity, and deliver taps as touch events.
 */
package apd.general.PakistanJobNews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/**
 * What the tests share: the content server stand-in on the tests' own data, the app launched as
 * its launcher starts it, and taps given as a user gives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ContentServer server;
    protected Application app;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = new ContentServer(new File("src/test/resources/content/data.json"), 8089);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with the app's background work, until the condition holds. */
    protected void await(BooleanSupplier condition) {
        // At most 400 rounds of 25 ms of looper time plus a 10 ms real sleep, about 10 s of looper
        // time and 4 s of sleep, before the test fails.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                // The real sleep gives background threads time to deliver their results before the
                // next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next activity that the app starts, after waiting for it. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The lambda keeps what it polled, because getNextStartedActivity removes the intent it
        // returns.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches SplashActivity and follows it to MainActivity. */
    protected MainActivity launchMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        // MainActivity is built from the very intent SplashActivity started, so it receives the
        // same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void tap(View view) {
        // A down and an up at the same point form a tap. The looper then runs so the click's work
        // is done before the test goes on.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
