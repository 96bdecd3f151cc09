// Stand-in for Material's NavigationView: a vertical list of clickable title rows, one per
// item of the menu named by the layout's app:menu attribute.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    /** Called when a row is clicked; returning true checks the item. */
    public interface b_2 {
        boolean a(MenuItem item);
    }

    private final Menu menu;
    private b_2 listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        PopupMenu popup = new PopupMenu(context, this);
        menu = popup.getMenu();
        int menuRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("menu".equals(attrs.getAttributeName(i))) {
                    menuRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (menuRes != 0) {
            popup.getMenuInflater().inflate(menuRes, menu);
        }
        // Rows are built once, with titles only and no icons, so items added or retitled later
        // never appear, and only visibility is read again at measure time; the real view rebuilds
        // its list on any menu change.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setClickable(true);
            row.setOnClickListener(v -> {
                if (listener != null && listener.a(item)) {
                    item.setChecked(true);
                }
            });
            addView(row);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount() && i < menu.size(); i++) {
            getChildAt(i).setVisibility(menu.getItem(i).isVisible() ? View.VISIBLE : View.GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
