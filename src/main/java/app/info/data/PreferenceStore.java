/*
 * Opens one private SharedPreferences file and keeps a single Editor for it; writers such as
 * AppHelper must call commit on that editor for changes to persist.
 */
package app.info.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {

        this.context = context;

        preferences = this.context.getSharedPreferences(
                "apd.general.PakistanJobNews", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }
}
