/*
 * Shows the splash layout, recreates the database tables and, after loadingTimeout, passes the
 * cat_url resource to openUrl, which rewrites it into an API URL. A category URL goes to
 * AppHelper.browseCategories with MainActivity as the target; any other URL only has its path
 * adjusted and its app_id parsed.
 */
package apd.general.PakistanJobNews;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.info.data.AppHelper;
import app.info.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends BaseActivity {

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        database.recreateTables();
        new Handler().postDelayed(new Runnable() { //opens the category URL once the splash delay has passed
            @Override
            public void run() {
                openUrl(getResources().getString(R.string.cat_url));
            }
        }, loadingTimeout);
    }


    @Override
    public void onStop() {super.onStop();}

    public void openUrl(String url) {

        // The replacements run in order, so "application_id" is renamed before "{app_id}" is
        // filled: "administrator/category/?application_id={application_id}" with app_id 7 becomes
        // "index.php/api/category/?app_id=7", and then "index.php/api/app/cats/?app_id=7" below.
        url = url.replace("application_id","app_id");
        url = url.replace("category_id","cat_id");
        url = url.replace("administrator/","index.php/api/");
        url = url.replace("/item/","/app/items/");
        url = url.replace("{app_id}",getResources().getInteger(R.integer.app_id)+"");

        Pattern pattern = Pattern.compile("/category/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            url = url.replace("/category/", "/app/cats/");
            AppHelper.browseCategories(url, Integer.parseInt(Uri.parse(url).getQueryParameter("app_id")),getApplicationContext(),MainActivity.class);
        } else {
            final Pattern pattern1 = Pattern.compile("cat_id=");
            final Matcher matcher1  = pattern1.matcher(url);
            final Pattern pattern2 = Pattern.compile("app_id=");
            final Matcher matcher2  = pattern2.matcher(url);
            if (matcher2.find() && matcher1.find()) {
                url = url.replace("/app/items/", "/cat/items/");
            }
            // Integer.parseInt throws NumberFormatException when app_id is missing or not a
            // number, in this branch and in the one above.
            int application_id = Integer.parseInt(Uri.parse(url).getQueryParameter("app_id"));
            Log.e("RESS", "BROWSE ITEMS");
        }
    }
}
