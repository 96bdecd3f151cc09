// Stand-in for AndroidX Core's NotificationCompat.InboxStyle (short name a.i.e.i):
// an expanded notification that lists text lines.
package a.i.e;

import android.app.Notification;

import java.util.ArrayList;

public class i extends h.Style {
    public ArrayList<CharSequence> e = new ArrayList<>();

    @Override
    void apply(Notification.Builder builder) {
        Notification.InboxStyle style = new Notification.InboxStyle();
        for (CharSequence line : e) {
            style.addLine(line);
        }
        builder.setStyle(style);
    }
}
