/*
 * Abstract fragment base whose onCreate fills its context, activity, preference store, database
 * helper and app id from the attached host and the app's resources. Subclasses must call
 * super.onCreate first: until then appId reads 0 and the other fields are null.
 */
package app.info.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.info.data.AppDatabase;
import app.info.data.PreferenceStore;

public abstract class BaseFragment extends Fragment {

    public Context context;
    public Activity activity;
    public PreferenceStore dataStore;
    public AppDatabase database;
    public Integer appId = 0;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this.getContext();
        this.dataStore = new PreferenceStore(this.getContext());
        this.database = new AppDatabase(this.getContext());
        this.activity = this.getActivity();
        this.appId = this.context.getResources().getInteger(apd.general.PakistanJobNews.R.integer.app_id);
    }
}
