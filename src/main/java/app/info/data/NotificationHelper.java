/*
 * Builds and posts one notification from an AppInfo, using appTitle as the message, appName as the
 * title and appUrl as an image address. showNotification downloads that image with
 * HttpURLConnection and picks a picture style when a bitmap was decoded, or an inbox style
 * otherwise. The notification opens MainActivity and is posted on channel "myChannel" under the
 * fixed id 200, so each post replaces the previous one. Because the download blocks the calling
 * thread, showNotification must not run on the main thread.
 */
package app.info.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import apd.general.PakistanJobNews.MainActivity;
import apd.general.PakistanJobNews.R;

import app.info.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

    public Context context;
    /**
     * The constructor puts a single entry, "MainActivity".
     */
    public Map<String, Class> registeredActivities = new HashMap<>();

    public NotificationHelper(Context context) {
        this.context = context;

        registeredActivities.put("MainActivity", MainActivity.class);
    }

    /**
     * Plays the default notification sound; any exception, including a null ringtone, is only
     * printed.
     */
    public void playRingtone() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showNotification(AppInfo appInfo, Intent intent) {

        // push notification
        String message = appInfo.appTitle;
        String title = appInfo.appName;
        String imageUrl = appInfo.appUrl;


        Bitmap myBitmap = null;
        // A null appUrl skips the download. A failed connection or a stream that cannot be decoded
        // leaves myBitmap null, so the inbox branch is taken.
        if (imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                myBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PendingIntent contentIntent = null;

        // The intent argument is replaced here, so the notification always opens MainActivity.
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on top, and FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent with request code 0.
        intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        a.i.e.h builder = new a.i.e.h(context, "myChannel");
        // Both branches set the same fields on builder and differ only in the style object passed
        // to builder.a.
        if (myBitmap == null) {
            a.i.e.i inboxStyle = new a.i.e.i();
            inboxStyle.e.add(a.i.e.h.d(message));
            builder.N.icon = R.mipmap.ic_launcher;
            builder.c(title);
            builder.N.when = 0L;
            builder.a(true);
            builder.b(title);
            builder.f = contentIntent;
            builder.a(inboxStyle);


        } else {

            a.i.e.f bigPictureStyle = new a.i.e.f();
            bigPictureStyle.b = a.i.e.h.d(title);
            // Only this branch strips HTML markup from the message, through Html.fromHtml.
            bigPictureStyle.c = a.i.e.h.d(Html.fromHtml(message).toString());
            bigPictureStyle.d = true;
            bigPictureStyle.e = myBitmap;

            builder.N.icon = R.mipmap.ic_launcher;
            builder.c(title);
            builder.N.when = 0L;
            builder.a(true);
            builder.b(title);
            builder.f = contentIntent;
            builder.a(bigPictureStyle);


        }
        builder.N.icon = R.mipmap.ic_launcher;
        builder.a(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
        builder.a(message);
        Notification my_notification = builder.a();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 on, the channel is created before notify, under the same id given to the
        // builder; creating it again on later calls is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("myChannel", "myChannelName", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(200, my_notification);
    }
}
