/*
 * Abstract page adapter whose subclasses supply page creation and removal, the page count,
 * matching a view to its object, and state save and restore. The update hooks do nothing unless a
 * subclass overrides them.
 */
package app.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {

    public PageAdapter() {
    }

    public abstract Parcelable saveState();

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void restoreState(Parcelable state, ClassLoader loader);


    public void setPrimaryItem(ViewGroup container, int position, Object object) {}

    public void finishUpdate(ViewGroup container) {}

    public void startUpdate(ViewGroup container) {}

    public void registerDataSetObserver(DataSetObserver observer) {
        synchronized(this) {
        }
    }

    /**
     * Every page gets a width factor of 1 unless a subclass overrides this.
     */
    public float getPageWidth() {
        return 1.f;
    }

    /**
     * Takes no position argument and returns -1 on every call.
     */
    public int getItemPosition() {
        return -1;
    }

}
