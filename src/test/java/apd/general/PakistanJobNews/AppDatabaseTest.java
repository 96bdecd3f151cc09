/*
 * Tests AppDatabase on rows built in memory. It covers item and favorite queries under app,
 * category, parent and title filters, counting and deleting favorites, and recreateTables, which
 * empties items and categories while favorites stay. Results are compared through titles, which
 * flattens nested children into brackets, so one string shows both order and nesting.
 */
package apd.general.PakistanJobNews;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import app.info.data.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class AppDatabaseTest extends AppTest {

    /**
     * Builds an item row with every field the tests' rows carry. The description wraps the id in
     * spaces, order equals the id, and the given children go into childs with count_child set to
     * their number.
     */
    private static JSONObject item(int id, int category, int parent, String title, JSONObject... childs)
            throws JSONException {
        JSONObject item = new JSONObject().put("item_id", id).put("application_id", 12)
                .put("category_id", category).put("parent_id", parent).put("title", title)
                .put("description", " text " + id + " ").put("description2", "").put("type", "text")
                .put("src_type", "src").put("src", "").put("access_count", 0).put("download_count", 0)
                .put("like_count", 0).put("file_size", 0).put("order", id);
        return item.put("count_child", childs.length).put("childs", new JSONArray(childs));
    }

    /**
     * Lists titles in row order, with each row's children in brackets right after its title; e.g.
     * Alpha holding Beta holding Beta2 gives [Alpha[Beta[Beta2]]].
     */
    private static String titles(JSONArray rows) throws JSONException {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONArray childs = row.getJSONArray("childs");
            titles.add(row.getString("title") + (childs.length() > 0 ? titles(childs) : ""));
        }
        return titles.toString();
    }

    @Test
    public void queryItemsDropsNegativeFiltersFiltersTitlesAndNestsChildren() throws JSONException {
        AppDatabase db = new AppDatabase(app);
        db.insertItems(12, new JSONArray()
                .put(item(1, 1, 0, "Alpha", item(2, 1, 1, "Beta", item(3, 1, 2, "Beta2"))))
                .put(item(4, 2, 0, "Gamma")));
        // A second app id, 7, whose row alphabet also matches the alp filter below.
        db.insertItems(7, new JSONArray().put(item(5, 1, 0, "alphabet")));

        // Arguments are app id, title filter, category id and parent id. Here only the top-level
        // row of category 1 in app 12 comes back, with its children nested under it.
        assertEquals("[Alpha[Beta[Beta2]]]", titles(db.queryItems(12, "", 1, 0)));
        // An app id of -1 drops the app filter, so alphabet from app 7 joins.
        assertEquals("[Alpha[Beta[Beta2]], alphabet]", titles(db.queryItems(-1, "", 1, 0)));
        // A category of -1 drops that filter and adds Gamma from category 2.
        assertEquals("[Alpha[Beta[Beta2]], Gamma]", titles(db.queryItems(12, "", -1, 0)));
        // A parent of -1 returns rows of every level as rows of their own, each still carrying its
        // children.
        assertEquals("[Alpha[Beta[Beta2]], Beta[Beta2], Beta2]", titles(db.queryItems(12, "", 1, -1)));
        // For alp the test expects both Alpha and alphabet. Alpha comes back without Beta, since
        // Beta doesn't match the filter.
        assertEquals("[Alpha, alphabet]", titles(db.queryItems(-1, "alp", -1, 0)));
        // Item 2 is stored with the description " text 2 ", so the expected "text 2" shows that
        // the query trims it.
        assertEquals("text 2", db.queryItems(12, "Beta", 1, 1).getJSONObject(0).getString("description"));
    }

    @Test
    public void favoritesAreCountedQueriedAndDeletedWithOrWithoutTheAppFilter() throws JSONException {
        AppDatabase db = new AppDatabase(app);
        // The same item 1 saved under apps 12 and 7 makes two separate favorite rows.
        db.insertFavorite(12, item(1, 1, 0, "One"));
        db.insertFavorite(7, item(1, 1, 0, "One"));
        db.insertFavorite(12, item(2, 3, 0, "Two"));

        // Arguments are app id and item id. An app id of 0 counts across all apps, which gives 2
        // here.
        assertEquals(1, db.countFavorites(12, 1));
        assertEquals(2, db.countFavorites(0, 1));
        assertEquals("[One, Two]", titles(db.queryFavorites(12, "", -1, -1)));
        // Category 3 together with title T leaves only Two.
        assertEquals("[Two]", titles(db.queryFavorites(12, "T", 3, 0)));

        // Deleting under app 7 removes only that copy of item 1.
        db.deleteFavorite(7, 1);
        assertEquals(1, db.countFavorites(0, 1));
        // Deletion takes -1, not 0, as "every app", and so removes the copy left under app 12.
        db.deleteFavorite(-1, 1);
        assertEquals(0, db.countFavorites(0, 1));
        assertEquals("[Two]", titles(db.queryFavorites(-1, "", -1, -1)));
    }

    @Test
    public void recreateTablesEmptiesItemsAndCategoriesButKeepsFavorites() throws JSONException {
        AppDatabase db = new AppDatabase(app);
        db.insertItems(12, new JSONArray().put(item(1, 1, 0, "One")));
        db.insertCategories(new JSONArray().put(new JSONObject().put("category_id", 1).put("application_id", 12)
                .put("parent_id", 0).put("name", "Bank").put("type", "static").put("image", "")
                .put("count_child", 0).put("order", 1)));
        db.insertFavorite(12, item(2, 1, 0, "Two"));

        // Checked through a query for items and a raw row count for the category table, while the
        // favorite Two must survive.
        db.recreateTables();
        assertEquals("[]", titles(db.queryItems(-1, "", -1, -1)));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "category"));
        assertEquals("[Two]", titles(db.queryFavorites(-1, "", -1, -1)));
    }
}
