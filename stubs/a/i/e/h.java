// Stand-in for AndroidX Core's NotificationCompat.Builder (short name a.i.e.h):
// collects the notification's parts and builds a real android.app.Notification.
package a.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class h {

    // Base of the styles (inbox, big picture): applies itself to a framework builder.
    public abstract static class Style {
        abstract void apply(Notification.Builder builder);
    }

    private static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    public Notification N;
    public PendingIntent f;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private CharSequence ticker;
    private boolean autoCancel;
    private Bitmap largeIcon;
    private Style style;

    public h(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.N = new Notification();
        this.N.when = System.currentTimeMillis();
    }

    // Content title.
    public h c(CharSequence title) {
        this.title = d(title);
        return this;
    }

    // Content text.
    public h b(CharSequence text) {
        this.text = d(text);
        return this;
    }

    public h a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    // Ticker text.
    public h a(CharSequence ticker) {
        this.ticker = d(ticker);
        return this;
    }

    public h a(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public h a(Style style) {
        this.style = style;
        return this;
    }

    // Limits a text to 5120 characters; null stays null.
    public static CharSequence d(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    /**
     * Only N.icon and N.when are copied from N into the built notification, so other fields set on
     * N, such as flags, defaults or sound, are lost here; AndroidX's builder carries them over.
     */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(N.icon)
                .setWhen(N.when)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setAutoCancel(autoCancel)
                .setTicker(ticker)
                .setLargeIcon(largeIcon);
        if (style != null) {
            style.apply(builder);
        }
        return builder.build();
    }
}
