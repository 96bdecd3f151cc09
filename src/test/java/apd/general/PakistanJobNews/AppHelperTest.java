/*
 * Tests AppHelper's network paths. openUrl on SplashActivity is run against a local HTTP server on
 * port 8090 that records each request path. The test also checks how admin-style urls are
 * rewritten into api urls. Finally, browseCategories and browseItems must serve data from the
 * content server, then from stored data once that server stops, and send the user to
 * InternetActivity when there is no network.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import app.info.data.AppHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppHelperTest extends AppTest {

    @Test
    public void openUrlFetchesTheRewrittenUrlOnceAndToastsAnAnswerWithoutDataOrNoAnswer() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Held in an array so the handler lambda reads the answer that the test changes between
        // calls.
        String[] answer = {"{}"};
        // A server of its own on 8090, apart from the 8089 server AppTest starts, so only
        // openUrl's requests are recorded.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 0);
        http.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // The content length is the string length, which equals the byte count for the ASCII
            // answers used here.
            exchange.sendResponseHeaders(200, answer[0].length());
            exchange.getResponseBody().write(answer[0].getBytes());
            exchange.close();
        });
        http.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        String url = "http://127.0.0.1:8090/administrator/category/?application_id={application_id}&category_id=4";
        try {
            splash.openUrl(url);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The admin url becomes an api path: /administrator/category/ turns into
            // /index.php/api/app/cats/, {application_id} is filled with 12 as app_id, and
            // category_id=4 is renamed cat_id=4.
            assertEquals("[/index.php/api/app/cats/?app_id=12&cat_id=4]", requests.toString());
            // An answer without a data field shows up as a toast that carries the JSONException
            // text.
            assertEquals("Unexpected browseCats Response : org.json.JSONException: No value for data",
                    ShadowToast.getTextOfLatestToast());

            answer[0] = "{\"data\":[]}";
            splash.openUrl(url);
            // A valid empty answer gives no toast or activity to wait for, so the looper runs for
            // ten fixed rounds instead.
            for (int wait = 0; wait < 10; wait++) {
                idle();
                Thread.sleep(50);
            }
            // Exactly two requests, so the second call fetched once and was not repeated.
            assertEquals(2, requests.size());
        } finally {
            http.stop(0);
        }

        // The server is stopped, so the fetch fails: the test expects an "Error in browseCats"
        // toast and no started activity.
        splash.openUrl(url);
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Error in browseCats : "));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void itemsUrlTakesTheCatItemsPathOnlyWithBothIds() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).get();
        // With both ids available, the path becomes api/cat/items with app_id 12 and cat_id 5, on
        // the host of the url resource.
        assertEquals("http://127.0.0.1:8089/index.php/api/cat/items/?app_id=12&cat_id=5",
                AppHelper.getItemsUrl(splash, 5));
        // This activity answers every string id with one url that has no application_id parameter,
        // so getItemsUrl must fall back to api/app/items with cat_id alone.
        Activity withoutAppId = new Activity() {
            @Override
            public Resources getResources() {
                Resources real = app.getResources();
                return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "http://h/administrator/item/?category_id={category_id}";
                    }
                };
            }
        };
        assertEquals("http://h/index.php/api/app/items/?cat_id=5", AppHelper.getItemsUrl(withoutAppId, 5));
    }

    @Test
    public void fetchedCategoriesAndItemsAreServedFromTheDatabaseForOneOrEveryCategoryAndUncachedItemsOfflineOpenInternetActivity() throws Exception {
        MainActivity main = launchMain();
        String itemsUrl = AppHelper.getItemsUrl(main, 1);
        // Fetches category 1 of app 12 into the grid; three cells show that the items arrived.
        AppHelper.browseItems(itemsUrl, 1, 12, main, 0, R.id.nav_grid);
        await(() -> ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount() == 3);
        // From here on, every answer must come from what the earlier fetches stored.
        server.stop();

        // With the server down, browseCategories still starts MainActivity, and the categories are
        // left as JSON in the catData preference with Bank Jobs second.
        AppHelper.browseCategories("http://127.0.0.1:8089/index.php/api/app/cats/?app_id=12", 12, app, MainActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        String catData = app.getSharedPreferences("apd.general.PakistanJobNews", Context.MODE_PRIVATE).getString("catData", "");
        assertEquals("Bank Jobs", new JSONArray(catData).getJSONObject(1).getString("name"));

        // Position 2 with nav_pager opens the pager on the third item.
        AppHelper.browseItems(itemsUrl, 1, 12, main, 2, R.id.nav_pager);
        idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // A category of -1 still gives the three stored items.
        AppHelper.browseItems(itemsUrl, -1, 12, main, 0, R.id.nav_grid);
        idle();
        assertEquals(3, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
        // With no active network, the uncached category 2 leads to InternetActivity and no toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHelper.browseItems(AppHelper.getItemsUrl(main, 2), 2, 12, main, 0, R.id.nav_grid);
        assertEquals(InternetActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
