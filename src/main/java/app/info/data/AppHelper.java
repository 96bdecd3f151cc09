/*
 * Static helpers that load categories and items into the app, save or apply images, keep favorites
 * and copy text. browseCategories and browseItems share a cache-first flow. They count the
 * matching rows in AppDatabase; when rows exist they build a JSON array, store its text in
 * BaseActivity.sharedDataStore under "catData" or "itemsData", and move on to the next screen.
 * Otherwise they check the network, fetch the URL with a Volley GET, insert the "data" array and
 * call themselves again. Most actions end with an interstitial through AdManager; setWallpaper
 * delays its interstitial through HomeRefreshRunnable, which reads AppData.currentContext, so that
 * field is set before the post.
 */
package app.info.data;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import apd.general.PakistanJobNews.InternetActivity;
import apd.general.PakistanJobNews.R;

import app.info.ui.AppData;
import app.info.ui.BaseActivity;
import app.info.ui.NavigationHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {



    /**
     * Serves categories from the local category table when it has any rows, and otherwise fetches
     * from sUrl, stores the "data" array and calls itself again so the second pass takes the
     * cached branch. An application_id of 0 counts every row.
     */
    public static void browseCategories(String sUrl, final int application_id, final Context context, final Class<? extends Activity> activity){
        // Each call makes its own Volley queue and database handle. The listeners capture db, and
        // it is closed in the cached branch, the offline branch and in both listeners.
        final RequestQueue queue = Volley.newRequestQueue(context);
        final AppDatabase db = new AppDatabase(context);
        db.titleColumn = context.getString(R.string.item_order);
        db.sortOrder = context.getString(R.string.item_sorting);

        // countQuery is kept as fetchedQuery for the response listener, so the repeat check uses
        // the same filter as this count; for example, application_id 7 gives "SELECT  * FROM
        // category WHERE application_id = '7'".
        String countQuery = "SELECT  * FROM category";
        if (application_id != 0){
            countQuery += " WHERE application_id = '"+application_id+"'";
        }
        Cursor cursor_count = db.getReadableDatabase().rawQuery(countQuery, null);
        int itemCount_db = cursor_count.getCount();
        cursor_count.close();

        if(itemCount_db > 0){
            Log.e("IN DB" ,"------------");


            //GET DATA FROM DB INSTEAD OF SERVER
            String where = "";
            // Only a positive id narrows this listing, while the count above is narrowed for any
            // non-zero id.
            if (application_id > 0){
                where += " AND application_id = '"+application_id+"' ";
            }
            // Search term is always empty here, so the first branch is taken
            String search = "";
            // "WHERE 1=1" lets the optional " AND ..." clause be appended without checking whether
            // it is the first condition.
            Cursor c = db.getReadableDatabase().rawQuery(
                    "SELECT id as _id, * from category"
                            + (search.isEmpty() ?
                            " WHERE 1=1 "
                            + where
                            + " ORDER BY `" + db.nameColumn + "` "
                            + db.sortDirection + ";"

                            :

                            " WHERE name LIKE '%"
                                    + search
                                    + "%' "
                                    + where
                                    + " ORDER BY `" + db.nameColumn + "` "
                                    + db.sortDirection + ";"), null);

            if (c != null) {
                c.moveToFirst();
            }

            //Create JSONArray of category rows here
            JSONArray resultSet_category = new JSONArray();

            if (c.moveToFirst()) {
                while (c.isAfterLast() == false) {
                    JSONObject category_obj = new JSONObject();
                    try {
                        category_obj.put("_id", Integer.valueOf(c.getString(c.getColumnIndex("_id"))));
                        category_obj.put("application_id", Integer.valueOf(c.getString(c.getColumnIndex("application_id"))));
                        category_obj.put("category_id", Integer.valueOf(c.getString(c.getColumnIndex("category_id"))));
                        category_obj.put("parent_id", Integer.valueOf(c.getString(c.getColumnIndex("parent_id"))));
                        category_obj.put("name",c.getString(c.getColumnIndex("name")));
                        category_obj.put("type",c.getString(c.getColumnIndex("type")));
                        category_obj.put("image",c.getString(c.getColumnIndex("image")));
                        // The key is stored with the single quotes included, as 'order', so
                        // readers of "catData" must look it up under that quoted name.
                        category_obj.put("\'order\'", Integer.valueOf(c.getString(c.getColumnIndex("order"))));
                        resultSet_category.put(category_obj);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    c.moveToNext();
                }
            }

            c.close();
            db.close();

            /*** SAVE TO SHARED PREFERENCE ***/
            PreferenceStore sharedDataStore = BaseActivity.sharedDataStore;
            // Readers of "catData" get the JSON array text built above; the old value is removed
            // and committed first, then the new one is written and committed.
            if (sharedDataStore.editor != null) {
                sharedDataStore.editor.remove("catData").commit();
            }
            sharedDataStore = BaseActivity.sharedDataStore;
            sharedDataStore.editor.putString("catData", resultSet_category.toString());
            sharedDataStore.editor.commit();


            Intent intent = new Intent(context, activity);
            intent.putExtra("apd.general.PakistanJobNews.universalimageloader.IMAGE_POSITION", 0);
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity context, from
            // which a plain startActivity would fail.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Reached only when no matching rows are cached; with no connection it opens
        // InternetActivity and sends no request.
        if(!NetworkUtils.isInternetAvailable(context)) {
            db.close();
            context.startActivity(new Intent(context, InternetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        // countQuery is copied into a final local so the anonymous listener can read it.
        final String fetchedQuery = countQuery;
        StringRequest ins = new StringRequest(Request.Method.GET,  sUrl,  new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json;
                    JSONArray jsonArray;
                    json = new JSONObject(response);
                    // A response that is not JSON, or that has no "data" array, throws
                    // JSONException and ends in the toast below with nothing inserted.
                    jsonArray = json.getJSONArray("data");
                    db.insertCategories(jsonArray);

                    // The call repeats only when rows for this filter are now stored; an empty
                    // "data" array, or rows of other applications, end here.
                    Cursor fetched = db.getReadableDatabase().rawQuery(fetchedQuery, null);
                    int fetchedCount = fetched.getCount();
                    fetched.close();
                    db.close();
                    if (fetchedCount > 0) {
                        // The repeated call counts again, now finds rows and takes the cached
                        // branch, so it does not send a second request.
                        browseCategories(sUrl, application_id, context, activity);
                    }
                } catch (JSONException e) {
                    db.close();
                    Toast.makeText(context, "Unexpected browseCats Response : "+e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                db.close();
                Toast.makeText(context, "Error in browseCats : "+error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // The empty defaults map adds nothing, so the request parameters are just the two
                // fixed api_ entries.
                Map<String, String> defaults = Collections.emptyMap();

                Map<String, String> params = new HashMap<String, String>();
                params.put("api_email", "api.user@mail.example");
                params.put("api_password", "API_PASSWORD");
                params.putAll(defaults);
                return params;
            }
        };

        // Adding request to request queue
        queue.add(ins);
    }


    /**
     * On API 23 and up, passes the wallpaper and storage permissions, a rationale and two option
     * strings to c.d.a.a.b_2.a with an anonymous callback; its no-argument a() writes the
     * wallpaper and its two-argument a() shows "Denied". Older versions write the wallpaper at
     * once.
     */
    public static void setWallpaperWithPermission(final Context context, final Activity activity, final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permissions = {Manifest.permission.SET_WALLPAPER, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            String rationale = context.getString(R.string.note_permission_required);
            c.d.a.a.b_2.a_2 options = new c.d.a.a.b_2.a_2();
            options.c = context.getString(R.string.note_info);
            options.d = context.getString(R.string.note_warning);

            // Check permissions
            c.d.a.a.b_2.a(activity, permissions, rationale, options, new c.d.a.a.a_2() {
                @Override
                public void a() {
                    setWallpaper(context, bitmap);
                }

                @Override
                public void a(final Context context, ArrayList<String> deniedCan) {
                    Toast.makeText(context, "Denied", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            setWallpaper(context, bitmap);
        }
    }

    /**
     * Item counterpart of browseCategories: cached rows come from db.queryItems, are stored under
     * "itemsData" and in AppData.items, and navigateToItem then opens resId_destination at
     * item_position. Otherwise the items are fetched, inserted and the method is called again.
     */
    public static void browseItems(String sUrl, final int category_id, final int application_id, final Activity activity, final int item_position, final int resId_destination){
        // The base context is used for the database, the queue, the toasts and starting
        // activities, while the activity itself is kept for navigation.
        Context context = activity.getBaseContext();
        final RequestQueue queue = Volley.newRequestQueue(context);
        final AppDatabase db = new AppDatabase(context);
        db.titleColumn = context.getString(R.string.item_order);
        db.sortOrder = context.getString(R.string.item_sorting);

        String countQuery = "";
        // A negative category_id counts every category; for example, -1 with application_id 5
        // gives "SELECT  * FROM item WHERE 1=1 AND app_id = '5'", and 3 with 0 gives "... WHERE
        // category_id = '3'". The item table filters on app_id, not application_id.
        if (category_id < 0) {
            countQuery = "SELECT  * FROM item WHERE 1=1";
        } else {
            countQuery = "SELECT  * FROM item WHERE category_id = '"+category_id+"'";
        }
        //APPLICATION ID
        if (application_id > 0) {
            countQuery += " AND app_id = '"+application_id+"'";
        }

        Cursor cursor_count = db.getReadableDatabase().rawQuery(countQuery, null);
        int itemCount_db = cursor_count.getCount();
        cursor_count.close();

        if(itemCount_db > 0){
            Log.e("IN DB" ,"------------");

            //GET DATA FROM DB INSTEAD OF SERVER
            String where = "";
            JSONArray resultSet_item = db.queryItems(application_id, where, category_id, 0);
            db.close();

            /*** SAVE TO SHARED PREFERENCE ***/
            PreferenceStore sharedDataStore = BaseActivity.sharedDataStore;
            if (sharedDataStore.editor != null) {
                sharedDataStore.editor.remove("itemsData").commit();
            }
            sharedDataStore = BaseActivity.sharedDataStore;
            sharedDataStore.editor.putString("itemsData", resultSet_item.toString());
            sharedDataStore.editor.commit();

            // AppData.items must be set before navigateToItem, which reads its length to mirror
            // positions for right-to-left slides.
            AppData.items = resultSet_item;
            navigateToItem(activity, item_position, resId_destination);
            return;
        }
        if(!NetworkUtils.isInternetAvailable(context)) {
            db.close();
            context.startActivity(new Intent(context, InternetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        //IF NOT IN DB THEN GET FROM SERVER
        final String fetchedQuery = countQuery;
        StringRequest ins = new StringRequest(Request.Method.GET,  sUrl,  new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json;
                    JSONArray jsonArray;
                    json = new JSONObject(response);

                    jsonArray = json.getJSONArray("data");
                    db.insertItems(application_id, jsonArray);

                    // As in browseCategories, the call repeats only when rows for this filter are
                    // now stored.
                    Cursor fetched = db.getReadableDatabase().rawQuery(fetchedQuery, null);
                    int fetchedCount = fetched.getCount();
                    fetched.close();
                    db.close();
                    if (fetchedCount > 0) {
                        browseItems(sUrl, category_id, application_id, activity, item_position, resId_destination);
                    }
                } catch (JSONException e) {
                    db.close();
                    Toast.makeText(context, "Unexpected browseItems Response : "+e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                db.close();
                Toast.makeText(context, "Error in browseItems : "+error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> defaults = Collections.emptyMap();

                Map<String, String> params = new HashMap<String, String>();
                params.put("api_email", "api.user@mail.example");
                params.put("api_password", "API_PASSWORD");
                params.putAll(defaults);
                return params;
            }
        };

        // Adding request to request queue
        queue.add(ins);
        return;
    }


    /**
     * Same flow as setWallpaperWithPermission, but it lists only the two storage permissions and
     * ends in saveImage.
     */
    public static void saveImageWithPermission(final Context mContext, final Activity activity, final Bitmap param){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
            String rationale = mContext.getString(R.string.note_permission_required);
            c.d.a.a.b_2.a_2 options = new c.d.a.a.b_2.a_2();
            options.c = mContext.getString(R.string.note_info);
            options.d = mContext.getString(R.string.note_warning);

            // Check permissions
            c.d.a.a.b_2.a(activity, permissions, rationale, options, new c.d.a.a.a_2() {
                @Override
                public void a() {
                    saveImage(mContext, param);
                }

                @Override
                public void a(final Context context, ArrayList<String> deniedCan) {
                    Toast.makeText(context, "Denied", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            saveImage(mContext, param);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the external storage folder named by
     * dir_name, then broadcasts the file to the media scanner, shows a toast and an interstitial.
     * Any exception, including a failed write, ends in the error toast instead.
     */
    public static void saveImage(final Context context, Bitmap param){
        // Spaces are stripped from the folder name; for example, "My Pics" becomes "MyPics".
        String dirName = context.getString(R.string.dir_name).replace(" ","");
        String name = Environment.getExternalStorageDirectory().toString()
                + "/"
                + dirName;
        File dirs = new File(name);
        dirs.mkdirs();
        // nextInt(10000) gives 0 to 9999; a number that an earlier save holds gets the time added,
        // so that save stays.
        int num = new Random().nextInt(10000);
        // For example, num 42 gives "42.jpg"; if that file exists, the name becomes "42-" plus the
        // current milliseconds plus ".jpg".
        String image_name = num + ".jpg";
        File file = new File(dirs, image_name);
        if(file.exists()){
            file = new File(dirs, num + "-" + System.currentTimeMillis() + ".jpg");
        }
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            param.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.flush();
            fo.close();

            Intent intent = null;
            // From KitKat on, a scan-file broadcast carries the file URI; earlier versions send
            // ACTION_MEDIA_MOUNTED with the file path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                ((FileProvider.b_2) FileProvider.a(context, context.getPackageName() + ".provider")).a(file);
                intent.setData(Uri.fromFile(file));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse(file.getPath()));
            }
            context.sendBroadcast(intent);


            Toast.makeText(context, context.getString(R.string.item_save_success), Toast.LENGTH_SHORT).show();
            AdManager.showInterstitial(context, AdManager.interstitialAd);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.item_save_error), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Always writes to the same wallpaper.jpg and deletes any earlier copy first, so each call
     * replaces it. The file is then offered through an ACTION_ATTACH_DATA chooser with an
     * image/jpeg URI built from the "<package>.provider" authority.
     */
    public static void setWallpaper(final Context context, Bitmap param){
        String dirName = context.getString(R.string.dir_name).replace(" ","");
        String name = Environment.getExternalStorageDirectory().toString()
                + "/"
                + dirName;
        File dirs = new File(name);
        dirs.mkdirs();
        String image_name = "wallpaper.jpg";
        File path = new File(dirs, image_name);
        if(path.exists()){
            path.delete();
        }
        try {
            path.createNewFile();
            FileOutputStream fo = new FileOutputStream(path);
            param.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.flush();
            fo.close();

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // From Android N on, the read grant lets the app picked in the chooser open the
            // content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(FileProvider.a(context, context.getPackageName() + ".provider").a(path), "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            context.startActivity(Intent.createChooser(intent, "Set as:"));

            // Show the interstitial a second after the chooser opens
            AppData.currentContext = context;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new HomeRefreshRunnable(), 1000);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.item_save_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void navigateToItem(Activity activity, int item_position, int resId_destination){

        Bundle bundle = new Bundle();

        // Right-to-left slides count positions from the end
        if (activity.getResources().getInteger(R.integer.is_urdu_slide) > 0) {
            item_position = (AppData.items.length()-1) - item_position;
        }

        // This is the same position key that browseCategories puts on its Intent.
        bundle.putInt("apd.general.PakistanJobNews.universalimageloader.IMAGE_POSITION", item_position);

        NavigationHelper.findNavController(activity, R.id.nav_host_fragment).a(resId_destination, bundle, null);
    }

    /**
     * Picks uniformly from the androidcolors array; an empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static int getRandomColor(Activity activity){
        //pick random android color
        int[] colors = activity.getResources().getIntArray(R.array.androidcolors);
        Random r = new Random();
        int color = colors[r.nextInt(colors.length)];
        return color;
    }

    /**
     * The renames run before the placeholders are filled, so "{application_id}" becomes "{app_id}"
     * and is then filled. For example,
     * "administrator/item/?application_id={application_id}&category_id={category_id}" with app 3
     * and cat 8 becomes "index.php/api/app/items/?app_id=3&cat_id=8", and then "cat/items" because
     * both parameters are present.
     */
    public static String getItemsUrl(Activity activity, int cat_id){
        String items_url = activity.getResources().getString(R.string.items_url)
                .replace("application_id", "app_id")
                .replace("category_id", "cat_id")
                .replace("administrator/", "index.php/api/")
                .replace("/item/", "/app/items/")
                .replace("{app_id}", ""+activity.getResources().getInteger(R.integer.app_id))
                .replace("{cat_id}", ""+cat_id)
                ;

        // The patterns are plain literals, so these matchers only test whether each text occurs in
        // the URL.
        Matcher matcher1 = Pattern.compile("cat_id=").matcher(items_url);
        Matcher matcher2 = Pattern.compile("app_id=").matcher(items_url);
        if(matcher2.find() && matcher1.find()){
            items_url = items_url.replace("/app/items/", "/cat/items/");
        }
        return items_url;
    }


    /**
     * Deletes the favorite when one exists for this appId and item_id, and inserts obj otherwise.
     * An obj without an integer "item_id" throws JSONException before any change and shows the
     * error toast.
     */
    public static void toggleFavorite(Context context, AppDatabase db, int appId, JSONObject obj){
        Toast message = null;
        try {
            if(db.countFavorites(appId, obj.getInt("item_id")) > 0){
                db.deleteFavorite(appId, obj.getInt("item_id"));
                message = Toast.makeText(context, context.getString(R.string.item_remove_fav), Toast.LENGTH_SHORT);
            }else {
                db.insertFavorite(appId, obj);
                message = Toast.makeText(context, context.getString(R.string.item_save_fav), Toast.LENGTH_SHORT);
            }
            message.show();
            AdManager.showInterstitial(context, AdManager.interstitialAd);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.item_save_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the primary clip with param under the label "Text Label", then shows a toast and
     * the interstitial.
     */
    public static void copyToClipboard(Context context, String param) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text Label", param);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.note_done_copy), Toast.LENGTH_SHORT).show();
        AdManager.showInterstitial(context, AdManager.interstitialAd);
    }

}
