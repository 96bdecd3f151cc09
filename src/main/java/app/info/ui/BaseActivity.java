/*
 * Abstract activity base whose onCreate sets up shared services: a static preference store, a
 * database helper, a spinner progress dialog that cannot be cancelled and shows the loading
 * string, and the process-wide image loader, which is configured on first use. Subclasses must
 * call super.onCreate before using these fields, because apart from imageLoader and loadingTimeout
 * they are null until then.
 */
package app.info.ui;

import a.b.k.m;

import android.app.ProgressDialog;
import android.os.Bundle;

import apd.general.PakistanJobNews.R;

import app.info.data.AppDatabase;
import app.info.data.PreferenceStore;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public abstract class BaseActivity extends m {

    /****************************** GLOBAL VARIABLE STARTED ********************************/
    public static PreferenceStore sharedDataStore;
    public AppDatabase database;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public ProgressDialog progressDialog;

    public int loadingTimeout = 1000;

    /****************************** GLOBAL VARIABLE ENDED ********************************/


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The static store is replaced each time any subclass is created, so all activities share
        // the instance made by the most recent onCreate.
        BaseActivity.sharedDataStore = new PreferenceStore(this.getBaseContext());
        this.database = new AppDatabase(this);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getResources().getString(R.string.note_loading));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);

        // initialize the image loader only once
        if (!this.imageLoader.isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    this.getApplicationContext()).build();

            ImageLoader.getInstance().init(config);
        }


    }

}
