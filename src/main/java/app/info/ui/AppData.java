/*
 * Static fields that every screen reads and writes directly, so all screens share one copy per
 * process. The arrays start empty rather than null, and the count starts at zero.
 */
package app.info.ui;

import android.content.Context;

import org.json.JSONArray;

/**
 * What the screens share: the categories of the category grid, the items that the grid shown last
 * holds and the pager pages through (a category's items or the favorites), the context that a
 * delayed interstitial runs with, and how many item actions were taken.
 */
public class AppData {

    public static Context currentContext;
    public static JSONArray categoriesData = new JSONArray();
    public static JSONArray items = new JSONArray();
    public static int clickCount = 0;
}
