/*
 * Runs when a new messaging token arrives. It saves the token as "fcm_token" in the app's private
 * preferences and builds a topic name from the fcm_reg_topic string plus the app_id integer. It
 * passes that name to a_2.a().a and then calls the empty afterTopicSubscribe hook.
 */
package apd.general.PakistanJobNews.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import apd.general.PakistanJobNews.R;

import c.c.c.l.a_2;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void a(String token) {

        Log.d("MyFirebaseIdService", "Refreshed token");

        final SharedPreferences prefs = getSharedPreferences("apd.general.PakistanJobNews",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fcm_token", token);
        // commit writes synchronously, so the token is on disk before the topic call below.
        editor.commit();

        // Topic name is the configured prefix followed by the app id
        final String topic = getResources().getString(R.string.fcm_reg_topic) + getResources().getInteger(R.integer.app_id);

        a_2.a().a(topic);

        afterTopicSubscribe();

    }

    public final void afterTopicSubscribe() {
    }
}
