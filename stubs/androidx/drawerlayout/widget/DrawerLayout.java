// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose side-gravity children are
// drawers, hidden until opened with d(gravity) and hidden again by b().
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Absolute horizontal gravity of a drawer child, or 0 when the child is not a drawer. */
    private int drawerGravity(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int gravity = ((FrameLayout.LayoutParams) lp).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int abs = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return (abs == Gravity.LEFT || abs == Gravity.RIGHT) ? abs : 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        b();
    }

    /** Opens the drawer on the given (possibly relative) side. */
    public void d(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        // With no drawer on that side nothing happens; AndroidX throws IllegalArgumentException.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0 && drawerGravity(child) == side) {
                // Shown at once through visibility; AndroidX slides the drawer in over a dimmed
                // scrim.
                child.setVisibility(View.VISIBLE);
                child.bringToFront();
                return;
            }
        }
    }

    /** Closes all drawers. */
    public void b() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0) {
                // Hidden at once; AndroidX slides it out.
                child.setVisibility(View.GONE);
            }
        }
    }
}
