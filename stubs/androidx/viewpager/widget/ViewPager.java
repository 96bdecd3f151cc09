// Stand-in for AndroidX's ViewPager: shows one page of an app.pager.PageAdapter at a time,
// keeps the neighbouring pages instantiated and changes page on a horizontal swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import app.pager.PageAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPager extends ViewGroup {

    /** Page-change listener: scrolled, selected and scroll-state changed. */
    public interface j {
        void a(int position, float positionOffset, int positionOffsetPixels);
        void a(int position);
        void b(int state);
    }

    private final List<j> listeners = new ArrayList<>();
    private final Map<Integer, Object> items = new HashMap<>();
    private final int touchSlop;
    private PageAdapter adapter;
    private int current;
    private int lastReported = -1;
    private float downX;
    private boolean dragging;
    private boolean multiTouch;

    public ViewPager(Context context) { this(context, null); }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PageAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
            }
            adapter.finishUpdate(this);
        }
        items.clear();
        adapter = newAdapter;
        current = 0;
        lastReported = -1;
        requestLayout();
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current) return;
        current = item;
        // The page jumps into place at the next layout; AndroidX scrolls to it smoothly once laid
        // out.
        for (j l : new ArrayList<>(listeners)) l.a(item);
        requestLayout();
    }

    public int getCurrentItem() { return current; }

    /** Adds a page-change listener. */
    public void a(j listener) { listeners.add(listener); }

    /** Keeps pages current-1..current+1 instantiated and destroys the others; runs at measure. */
    private void populate() {
        if (adapter == null) return;
        int count = adapter.getCount();
        adapter.startUpdate(this);
        for (Integer pos : new ArrayList<>(items.keySet())) {
            if (pos < current - 1 || pos > current + 1 || pos >= count) {
                adapter.destroyItem(this, pos, items.remove(pos));
            }
        }
        for (int pos = Math.max(0, current - 1); pos <= Math.min(count - 1, current + 1); pos++) {
            if (!items.containsKey(pos)) items.put(pos, adapter.instantiateItem(this, pos));
        }
        if (items.containsKey(current)) adapter.setPrimaryItem(this, current, items.get(current));
        adapter.finishUpdate(this);
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> e : items.entrySet()) {
            if (adapter.isViewFromObject(child, e.getValue())) return e.getKey();
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        populate();
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int ws = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(ws, hs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = adapter == null ? -1 : positionOf(child);
            int left = pos < 0 ? -2 * width : (pos - current) * width;
            child.layout(left, 0, left + width, height);
        }
        if (adapter != null && adapter.getCount() > 0 && current != lastReported) {
            lastReported = current;
            // Reported once per new page with offset 0; AndroidX reports onPageScrolled
            // continuously while the pages move.
            for (j lis : new ArrayList<>(listeners)) lis.a(current, 0f, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows a one-finger horizontal drag; returns whether a drag is under way. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !multiTouch && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                boolean swiped = !multiTouch && Math.abs(dx) > touchSlop;
                if (swiped) {
                    if (!dragging) startDrag();
                    // Pages change only on release, one at a time, and the content does not follow
                    // the finger; AndroidX drags the page with the finger and settles by fling
                    // velocity and distance.
                    setCurrentItem(current + (dx < 0 ? 1 : -1));
                }
                return endDrag();
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        notifyState(1);
    }

    private boolean endDrag() {
        boolean was = dragging;
        dragging = false;
        // Only states 1 and 0 are sent; AndroidX also reports 2 (settling) while a page animates
        // into place.
        if (was) notifyState(0);
        return was;
    }

    private void notifyState(int state) {
        for (j l : new ArrayList<>(listeners)) l.b(state);
    }
}
