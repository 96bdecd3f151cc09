// Stand-in for AndroidX Core's NotificationCompat.BigPictureStyle (short name a.i.e.f):
// an expanded notification that shows a large picture.
package a.i.e;

import android.app.Notification;
import android.graphics.Bitmap;

public class f extends h.Style {
    public CharSequence b;
    public CharSequence c;
    public boolean d;
    public Bitmap e;

    @Override
    void apply(Notification.Builder builder) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        style.setBigContentTitle(b);
        if (d) {
            style.setSummaryText(c);
        }
        style.bigPicture(e);
        builder.setStyle(style);
    }
}
