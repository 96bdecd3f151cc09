/*
 * Turns an incoming push message into a local notification that opens MainActivity, and saves the
 * payload under "notification_data". A non-empty data map takes priority. Its keys are copied into
 * an AppInfo and the whole map is saved as JSON text. Otherwise, if the message carries a
 * notification part, that part's two text fields fill the AppInfo. In both cases a ringtone plays
 * after the notification is shown.
 */
package apd.general.PakistanJobNews.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import apd.general.PakistanJobNews.MainActivity;

import app.info.AppInfo;

import app.info.data.NotificationHelper;

import c.c.c.l.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService  extends FirebaseMessagingService {
    @Override
    public void a(b_2 remoteMessage) {

        Log.d("MyFirebaseMsgingService", "From: " + remoteMessage.b.getString("from"));

        // A message that has both a data map and a notification part only goes down this branch;
        // the notification part is then ignored.
        if (remoteMessage.c().size() > 0) {
            Log.d("MyFirebaseMsgingService", "Message data payload: " + remoteMessage.c());

            Map<String,String> params = remoteMessage.c();
            // Any exception while building or saving the JSON is swallowed, so the notification
            // below is still shown.
            try {
                JSONObject object = new JSONObject(params);

                final SharedPreferences prefs = getSharedPreferences("apd.general.PakistanJobNews", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notification_data", object.toString());
                editor.commit();

            }catch (Exception e){

            }

            // Note the crossover: "title" becomes appName and "message" becomes appTitle. Either
            // is null when its key is absent.
            final String appName = params.get("title");
            final String appTitle = params.get("message");


            // The remaining keys map to AppInfo as image to appUrl, action to appIcon and link to
            // appVersion; each stays null when its key is missing.
            String appUrl = null;
            boolean hasUrl = params.containsKey("image");
            if(hasUrl) { appUrl = params.get("image"); }

            String appIcon = null;
            boolean hasIcon = params.containsKey("action");
            if(hasIcon) { appIcon = params.get("action"); }

            String appFlag = null;
            boolean hasFlag= params.containsKey("link");
            if(hasFlag) { appFlag = params.get("link"); }



            AppInfo appInfo = new AppInfo();
            appInfo.appName = appName;
            appInfo.appTitle = appTitle;
            appInfo.appUrl = appUrl;
            appInfo.appIcon = appIcon;
            appInfo.appVersion = appFlag;


            Intent targetIntent = new Intent(getApplicationContext(), MainActivity.class);
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.showNotification(appInfo, targetIntent);
            notificationHelper.playRingtone();



        }

        else if (remoteMessage.d() != null) {
            // Field b is logged as the body and used as appTitle, while field a becomes appName.
            Log.d("MyFirebaseMsgingService", "Message Notification Body: " + remoteMessage.d().b);
            b_2.a_2 notification = remoteMessage.d();

            String appTitle = notification.b;
            String appName = notification.a;

            AppInfo appInfo = new AppInfo();
            appInfo.appName = appName;
            appInfo.appTitle = appTitle;


            Intent targetIntent = new Intent(getApplicationContext(), MainActivity.class);
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.showNotification(appInfo, targetIntent);
            notificationHelper.playRingtone();


            // Unlike the data branch, the saved value is the object's toString rather than JSON,
            // and it is written only after the notification is shown.
            final SharedPreferences prefs = getSharedPreferences("apd.general.PakistanJobNews", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("notification_data", remoteMessage.d().toString());
            editor.commit();

        }
    }
}
