/*
 * Keeps app content in a local SQLite database with item, favorite and category tables, and
 * converts between JSON arrays and rows. The insert methods read each JSON object's fields by
 * name, parse the numeric ones with Integer.valueOf and write one row per object; insertItems also
 * recurses into each object's childs array, so nested items become rows linked by parent_id. The
 * query methods build a filtered SELECT, turn each row into a JSONObject and rebuild childs from
 * the item table. The public titleColumn and sortOrder fields set the ORDER BY clause for both
 * query methods.
 */
package app.info.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper opens the file lazily: the first getReadableDatabase or getWritableDatabase
 * call on a device without app.db runs onCreate.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Placed between backticks in the ORDER BY clause of queryItems and queryFavorites, so it must
     * name an existing column of the table being read.
     */
    public String titleColumn = "title";
    public String nameColumn = "name";
    /**
     * Appended unquoted after the ORDER BY column, so it must hold a sort keyword such as ASC or
     * DESC.
     */
    public String sortOrder = "ASC";
    public String sortDirection = "ASC";

    /**
     * Drops and recreates the item and category tables, discarding all their rows, while the
     * favorite table and its rows stay as they are. The DDL is the same as in onCreate, so both
     * paths produce the same columns.
     */
    public void recreateTables() {

        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL("DROP TABLE IF EXISTS item");
        db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`id`	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`app_id`	INTEGER NOT NULL DEFAULT 0,`item_id`	INTEGER NOT NULL DEFAULT 0,`parent_id`	INTEGER NOT NULL DEFAULT 0,`application_id`	INTEGER NOT NULL DEFAULT 0,`title`	TEXT NOT NULL DEFAULT '',`description`	TEXT NOT NULL DEFAULT '',`description2`	TEXT NOT NULL DEFAULT '',`category_id`	INTEGER NOT NULL DEFAULT 0,`type`	INTEGER NOT NULL DEFAULT 'image',`src_type`	INTEGER NOT NULL DEFAULT 'src',`src`	INTEGER NOT NULL DEFAULT '',`download_count`	INTEGER NOT NULL DEFAULT 0,`like_count`	INTEGER NOT NULL DEFAULT 0,`access_count`	INTEGER NOT NULL DEFAULT 0,`file_size`	INTEGER NOT NULL DEFAULT 0,`count_child`	INTEGER NOT NULL DEFAULT 0,'order'	INTEGER NOT NULL DEFAULT 0);");

        db.execSQL("DROP TABLE IF EXISTS category");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id`	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`category_id` INTEGER NOT NULL DEFAULT 0,`application_id`	INTEGER NOT NULL DEFAULT 0,`parent_id`	INTEGER NOT NULL DEFAULT 0,`type` TEXT NOT NULL DEFAULT 'static',`name` TEXT NOT NULL DEFAULT '',`image` TEXT NOT NULL DEFAULT '',`count_child` INTEGER NOT NULL DEFAULT 0,'order'	INTEGER NOT NULL DEFAULT 0);");
    }

    /**
     * Returns item rows as a JSONArray of objects, each carrying a childs array. A negative appId,
     * categoryId or parentId leaves that filter out, while zero or any positive value filters on
     * equality. An empty result gives an empty array.
     */
    public JSONArray queryItems(int appId, String  query, int categoryId, int parentId) {

        Cursor cursor = null;
        String queryWhere = "";

        SQLiteDatabase db = this.getReadableDatabase();

        // Example: appId 3, categoryId -1 and parentId 0 give AND app_id = '3' AND parent_id =
        // '0', which selects rows of app 3 in any category whose parent_id is 0, the column
        // default.
        if (appId >= 0) {
            queryWhere += " AND app_id = '" + appId + "' ";
        }

        if (categoryId >= 0) {
            queryWhere += " AND category_id = '" + categoryId + "' ";
        }

        if (parentId >= 0) {
            queryWhere += " AND parent_id = '" + parentId + "' ";
        }

        if(query == ""){
            // WHERE 1=1 lets every added filter begin with AND, whichever of them were added.
            String queryString = "SELECT id as _id, * from item WHERE 1=1 "+queryWhere
                    + " ORDER BY `" + this.titleColumn + "` ";

            queryString =  queryString + this.sortOrder + ";";

            cursor = db.rawQuery(queryString, null);
        }else{
            // The search text is bound as a parameter and wrapped in percent signs, so a query of
            // news matches any title containing news, such as Latest news today.
            String queryString = "SELECT id as _id, * from item WHERE title LIKE ? "
                    + queryWhere + " ORDER BY `" + this.titleColumn + "` ";

            queryString =  queryString + this.sortOrder + ";";
            cursor = db.rawQuery(queryString, new String[]{"%" + query + "%"});
        }

        if (null != cursor) {
            cursor.moveToFirst();
        }

        JSONArray arrayModel = new JSONArray();

        // moveToFirst returns false on an empty result, so the loop is skipped and the empty array
        // is returned.
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {

                JSONObject model = new JSONObject();
                try {
                    // app_id comes from the argument, not the row, so a call with appId -1 puts -1
                    // into every object even though rows of all apps are read.
                    model.put("app_id", appId);
                    // Numeric columns are read as strings and parsed; text that is not an integer
                    // throws NumberFormatException, which the JSONException catch does not handle,
                    // so it leaves this method.
                    model.put("_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("_id")
                            )
                    ));
                    model.put("item_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("item_id")
                            )
                    ));
                    model.put("application_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("application_id")
                            )
                    ));
                    model.put("category_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("category_id")
                            )
                    ));
                    model.put("parent_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("parent_id")
                            )
                    ));

                    model.put("title", cursor.getString(
                            cursor.getColumnIndex("title")
                    ));
                    model.put("description", cursor.getString(
                            cursor.getColumnIndex("description")
                    ));
                    model.put("description2", cursor.getString(
                            cursor.getColumnIndex("description2")
                    ));
                    model.put("type", cursor.getString(
                            cursor.getColumnIndex("type")
                    ));
                    model.put("src_type", cursor.getString(
                            cursor.getColumnIndex("src_type")
                    ));
                    model.put("src", cursor.getString(
                            cursor.getColumnIndex("src")
                    ));
                    model.put("access_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("access_count")
                            )
                    ));
                    model.put("download_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("download_count")
                            )
                    ));
                    model.put("like_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("like_count")
                            )
                    ));
                    model.put("count_child", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("count_child")
                            )
                    ));
                    model.put("file_size", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("file_size")
                            )
                    ));

                    // SQLite reports the column declared as 'order' under the plain name order,
                    // which is the name looked up here.
                    model.put("order", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("order")
                            )
                    ));

                    // Children must match the same app, category and search text, and their
                    // parent_id must equal this row's item_id. Example: a row with item_id 12 and
                    // count_child 2 triggers queryItems(appId, query, categoryId, 12), and the
                    // rows it returns become this object's childs. The recursion stops at rows
                    // whose count_child is 0 or less.
                    JSONArray childs = new JSONArray();
                    if (model.getInt("count_child") > 0) {
                        childs = this.queryItems(
                                appId, query, categoryId,
                                Integer.valueOf(cursor.getString(
                                        cursor.getColumnIndex("item_id")
                                ))
                        );
                    }
                    // A row without children still gets an empty childs array, so readers can call
                    // getJSONArray on childs for every object.
                    model.put("childs", childs);

                    arrayModel.put(model);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // This advance sits outside the try, so a row that throws JSONException is skipped
                // and does not stall the loop.
                cursor.moveToNext();
            }
        }
        // Only the cursor is closed; the helper's database stays open, and the recursive calls
        // made inside the loop use it as well.
        cursor.close();

        return arrayModel;

    }

    /**
     * Works like queryItems, but the top-level rows come from the favorite table. The filters,
     * search and sort rules are the same, and each object's childs are built by calling
     * queryItems.
     */
    public JSONArray queryFavorites(int appId, String  query, int categoryId, int parentId) {

        Cursor cursor = null;
        String queryWhere = "";

        SQLiteDatabase db = this.getReadableDatabase();

        if (appId >= 0) {
            queryWhere += " AND app_id = '" + appId + "' ";
        }

        if (categoryId >= 0) {
            queryWhere += " AND category_id = '" + categoryId + "' ";
        }

        if (parentId >= 0) {
            queryWhere += " AND parent_id = '" + parentId + "' ";
        }

        if(query == ""){
            String queryString = "SELECT id as _id, * from favorite WHERE 1=1 "+queryWhere
                    + " ORDER BY `" + this.titleColumn + "` ";

            queryString =  queryString + this.sortOrder + ";";

            cursor = db.rawQuery(queryString, null);
        }else{
            String queryString = "SELECT id as _id, * from favorite WHERE title LIKE ? "
                    + queryWhere + " ORDER BY `" + this.titleColumn + "` ";

            queryString =  queryString + this.sortOrder + ";";
            cursor = db.rawQuery(queryString, new String[]{"%" + query + "%"});
        }

        if (null != cursor) {
            cursor.moveToFirst();
        }

        JSONArray arrayModel = new JSONArray();

        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {

                JSONObject model = new JSONObject();
                try {
                    // As in queryItems, app_id holds the argument rather than the stored column.
                    model.put("app_id", appId);
                    model.put("_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("_id")
                            )
                    ));
                    model.put("item_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("item_id")
                            )
                    ));
                    model.put("application_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("application_id")
                            )
                    ));
                    model.put("category_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("category_id")
                            )
                    ));
                    model.put("parent_id", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("parent_id")
                            )
                    ));

                    model.put("title", cursor.getString(
                            cursor.getColumnIndex("title")
                    ));
                    model.put("description", cursor.getString(
                            cursor.getColumnIndex("description")
                    ));
                    model.put("description2", cursor.getString(
                            cursor.getColumnIndex("description2")
                    ));
                    model.put("type", cursor.getString(
                            cursor.getColumnIndex("type")
                    ));
                    model.put("src_type", cursor.getString(
                            cursor.getColumnIndex("src_type")
                    ));
                    model.put("src", cursor.getString(
                            cursor.getColumnIndex("src")
                    ));
                    model.put("access_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("access_count")
                            )
                    ));
                    model.put("download_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("download_count")
                            )
                    ));
                    model.put("like_count", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("like_count")
                            )
                    ));
                    model.put("count_child", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("count_child")
                            )
                    ));
                    model.put("file_size", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("file_size")
                            )
                    ));

                    model.put("order", Integer.valueOf(
                            cursor.getString(
                                    cursor.getColumnIndex("order")
                            )
                    ));

                    // children are read from the item table
                    JSONArray childs = new JSONArray();
                    if (model.getInt("count_child") > 0) {
                        // Example: a favorite with item_id 12 and count_child 2 returns the item
                        // rows whose parent_id is 12 that match the same app, category and search
                        // text.
                        childs = this.queryItems(
                                appId, query, categoryId,
                                Integer.valueOf(cursor.getString(
                                        cursor.getColumnIndex("item_id")
                                ))
                        );
                    }
                    model.put("childs", childs);

                    arrayModel.put(model);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                cursor.moveToNext();
            }
        }
        cursor.close();

        return arrayModel;

    }

    /**
     * Opens app.db at schema version 1; raising this number makes the helper call onUpgrade on
     * existing installs the next time the database is opened.
     */
    public AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    /**
     * IF NOT EXISTS lets onUpgrade call this method after dropping tables, without failing on the
     * favorite table, which is not dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The last column is named order and is quoted because order is an SQL keyword; the reads
        // and writes below use that same name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`id`	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`app_id`	INTEGER NOT NULL DEFAULT 0,`item_id`	INTEGER NOT NULL DEFAULT 0,`parent_id`	INTEGER NOT NULL DEFAULT 0,`application_id`	INTEGER NOT NULL DEFAULT 0,`title`	TEXT NOT NULL DEFAULT '',`description`	TEXT NOT NULL DEFAULT '',`description2`	TEXT NOT NULL DEFAULT '',`category_id`	INTEGER NOT NULL DEFAULT 0,`type`	INTEGER NOT NULL DEFAULT 'image',`src_type`	INTEGER NOT NULL DEFAULT 'src',`src`	INTEGER NOT NULL DEFAULT '',`download_count`	INTEGER NOT NULL DEFAULT 0,`like_count`	INTEGER NOT NULL DEFAULT 0,`access_count`	INTEGER NOT NULL DEFAULT 0,`file_size`	INTEGER NOT NULL DEFAULT 0,`count_child`	INTEGER NOT NULL DEFAULT 0,'order'	INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id`	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`app_id`	INTEGER NOT NULL DEFAULT 0,`item_id`	INTEGER NOT NULL DEFAULT 0,`parent_id`	INTEGER NOT NULL DEFAULT 0,`application_id`	INTEGER NOT NULL DEFAULT 0,`title`	TEXT NOT NULL DEFAULT '',`description`	TEXT NOT NULL DEFAULT '',`description2`	TEXT NOT NULL DEFAULT '',`category_id`	INTEGER NOT NULL DEFAULT 0,`type`	INTEGER NOT NULL DEFAULT 'image',`src_type`	INTEGER NOT NULL DEFAULT 'src',`src`	INTEGER NOT NULL DEFAULT '',`download_count`	INTEGER NOT NULL DEFAULT 0,`like_count`	INTEGER NOT NULL DEFAULT 0,`access_count`	INTEGER NOT NULL DEFAULT 0,`file_size`	INTEGER NOT NULL DEFAULT 0,`count_child`	INTEGER NOT NULL DEFAULT 0,'order'	INTEGER NOT NULL DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id`	INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`category_id` INTEGER NOT NULL DEFAULT 0,`application_id`	INTEGER NOT NULL DEFAULT 0,`parent_id`	INTEGER NOT NULL DEFAULT 0,`type` TEXT NOT NULL DEFAULT 'static',`name` TEXT NOT NULL DEFAULT '',`image` TEXT NOT NULL DEFAULT '',`count_child` INTEGER NOT NULL DEFAULT 0,'order'	INTEGER NOT NULL DEFAULT 0);");
    }

    /**
     * Drops item and category but keeps favorite, so saved favorites survive a version change;
     * onCreate then recreates the two dropped tables and leaves favorite in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS item");
        db.execSQL("DROP TABLE IF EXISTS category");
        onCreate(db);
    }

    /**
     * Counts the favorite rows that have this item_id, using the cursor's row count. Here an appId
     * of 0 also leaves out the app filter, because the check is appId > 0. Example:
     * countFavorites(0, 5) counts favorites of item 5 across all apps, while countFavorites(2, 5)
     * counts only those with app_id 2.
     */
    public int countFavorites(int appId, int item_id) {
        int count = 0;


        String query = "SELECT * FROM favorite WHERE item_id = '" + item_id + "'";
        if (appId > 0) {
            query += " AND app_id = '" + appId + "'";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Inserts each object as an item row under appId, then recurses into its childs array when
     * count_child is positive, so a nested tree becomes rows linked by their own parent_id values.
     * Rows are appended and nothing is replaced, so inserting the same data twice gives duplicate
     * rows unless the table was emptied first, for example with recreateTables.
     */
    public void insertItems(int appId, JSONArray modelObject) {

        SQLiteDatabase db = this.getWritableDatabase();

        if (modelObject.length() > 0) {
            for (int i = 0; i < modelObject.length(); i++) {

                ContentValues cv = new ContentValues();

                try {
                    JSONObject item = modelObject.getJSONObject(i);
                    cv.put("app_id", appId);
                    // Numeric fields are read with getString and then parsed, so the JSON may hold
                    // them as numbers or as numeric strings. A non-numeric string throws
                    // NumberFormatException, which is not caught here.
                    cv.put("item_id", Integer.valueOf(item.getString("item_id")));
                    cv.put("application_id", Integer.valueOf(item.getString("application_id")));
                    cv.put("category_id", Integer.valueOf(item.getString("category_id")));
                    cv.put("parent_id", Integer.valueOf(item.getString("parent_id")));

                    cv.put("title", item.getString("title"));
                    // Only the two description fields are trimmed. If any key read here is
                    // missing, getString throws JSONException, and that object is skipped before
                    // the insert.
                    cv.put("description", item.getString("description").trim());
                    cv.put("description2", item.getString("description2").trim());
                    cv.put("type", item.getString("type"));
                    cv.put("src_type", item.getString("src_type"));
                    cv.put("src", item.getString("src"));
                    cv.put("access_count", Integer.valueOf(item.getString("access_count")));
                    cv.put("download_count", Integer.valueOf(item.getString("download_count")));
                    cv.put("like_count", Integer.valueOf(item.getString("like_count")));
                    cv.put("file_size", Integer.valueOf(item.getString("file_size")));

                    // count_child is optional for the row itself; when it is absent the column
                    // default of 0 is stored.
                    if (item.has("count_child")) {
                        cv.put("count_child", Integer.valueOf(item.getString("count_child")));
                    }

                    // The key keeps its quotes because it goes into the INSERT column list as
                    // written, and order is an SQL keyword.
                    cv.put("'order'", Integer.valueOf(item.getString("order")));

                    db.insert("item", null, cv);

                    cv.clear();

                    // This runs after the insert, so when count_child is absent the row is already
                    // stored and the JSONException thrown here only skips the children. Example:
                    // count_child 2 with a childs array of two objects stores both objects through
                    // the recursive call.
                    int count_child = Integer.valueOf(item.getString("count_child"));
                    if (count_child > 0) {
                        JSONArray childs = item.getJSONArray("childs");
                        // The recursive call uses the same appId, so every descendant row is
                        // stored under the same app.
                        this.insertItems(appId, childs);
                        // the recursive call closes the shared database
                        db = this.getWritableDatabase();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Each call, recursive or not, closes the helper's database when it finishes; later
        // methods reopen it through getReadableDatabase or getWritableDatabase.
        db.close();
    }

    /**
     * Inserts one favorite row from item under appId, using the same field mapping as insertItems
     * except that descriptions are stored untrimmed and childs are not stored. queryFavorites
     * rebuilds the children from the item table instead. A missing required key throws
     * JSONException before the insert, so the table is left unchanged.
     */
    public void insertFavorite(int appId, JSONObject item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        try {
            cv.put("app_id", appId);
            cv.put("item_id", Integer.valueOf(item.getString("item_id")));
            cv.put("application_id", Integer.valueOf(item.getString("application_id")));
            cv.put("category_id", Integer.valueOf(item.getString("category_id")));
            cv.put("parent_id", Integer.valueOf(item.getString("parent_id")));

            cv.put("title", item.getString("title"));
            cv.put("description", item.getString("description"));
            cv.put("description2", item.getString("description2"));
            cv.put("type", item.getString("type"));
            cv.put("src_type", item.getString("src_type"));
            cv.put("src", item.getString("src"));
            cv.put("access_count", Integer.valueOf(item.getString("access_count")));
            cv.put("download_count", Integer.valueOf(item.getString("download_count")));
            cv.put("like_count", Integer.valueOf(item.getString("like_count")));
            cv.put("file_size", Integer.valueOf(item.getString("file_size")));
            if (item.has("count_child")) {
                cv.put("count_child", Integer.valueOf(item.getString("count_child")));
            }

            cv.put("'order'", Integer.valueOf(item.getString("order")));

            db.insert("favorite", null, cv);

            cv.clear();


        } catch (JSONException e) {
            e.printStackTrace();
        }

        db.close();
    }

    /**
     * Appends one category row per object. Every field read here, count_child included, is
     * required, so an object that lacks any of them is skipped by the JSONException catch.
     * Existing rows are kept, so repeated calls add duplicates.
     */
    public void insertCategories(JSONArray modelObject) {

        SQLiteDatabase db = this.getWritableDatabase();

        if (modelObject.length() > 0) {
            for (int i = 0; i < modelObject.length(); i++) {

                ContentValues cv = new ContentValues();

                try {
                    JSONObject item = modelObject.getJSONObject(i);
                    cv.put("category_id", Integer.valueOf(item.getString("category_id")));
                    cv.put("application_id", Integer.valueOf(item.getString("application_id")));
                    cv.put("parent_id", Integer.valueOf(item.getString("parent_id")));

                    cv.put("name", item.getString("name"));
                    cv.put("type", item.getString("type"));
                    cv.put("image", item.getString("image"));
                    cv.put("count_child", Integer.valueOf(item.getString("count_child")));
                    cv.put("'order'", Integer.valueOf(item.getString("order")));

                    db.insert("category", null, cv);

                    cv.clear();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        db.close();
    }

    /**
     * Deletes every favorite row with this item_id, limited to appId when appId is zero or more.
     * Example: deleteFavorite(-1, 5) removes item 5 from the favorites of all apps, while appId 0
     * here filters on app_id 0, unlike in countFavorites.
     */
    public void deleteFavorite(int appId, int item_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "DELETE FROM favorite WHERE item_id = '" + item_id + "'";

        if (appId >= 0) {
            query += " AND app_id = '" + appId + "' ";
        }

        query += ";";

        db.execSQL(query);
    }

}
