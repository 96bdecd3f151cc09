// Stand-in for the pager image's pinch-zoom touch listener (short name c.b.a.b_2):
// scales the touched view between 1x and 5x with a ScaleGestureDetector.
package c.b.a;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class b_2 implements View.OnTouchListener {

    private final ScaleGestureDetector detector;
    private View target;
    private float scale = 1f;

    public b_2(Context context) {
        detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        scale = Math.max(1f, Math.min(5f, scale * d.getScaleFactor()));
                        if (target != null) {
                            target.setScaleX(scale);
                            target.setScaleY(scale);
                        }
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        target = view;
        detector.onTouchEvent(event);
        return true;
    }
}
