/*
 * Abstract list adapter base that carries context, activity, database and app id fields; nothing
 * here sets them, so subclasses or callers must.
 */
package app.info.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import app.info.data.AppDatabase;

public abstract class AppBaseAdapter extends BaseAdapter {

    public Context context;
    public AppDatabase database;
    public Activity activity;
    public Integer appId = 0;

    public AppBaseAdapter() {
    }

}
