// Stand-in for Firebase Cloud Messaging's service: the push host starts it with an intent carrying
// a message or a new token; the matching callback runs on a background thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.c.c.l.b_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-messaging");
        t.setDaemon(true);
        return t;
    });

    /** New token: empty by default. */
    public void a(String token) {
    }

    /** Message received: empty by default. */
    public void a(b_2 message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        executor.execute(() -> {
            try {
                // Repeated message ids are not dropped here, and no notification is shown; the
                // real service drops repeats and may show the notification part itself when the
                // app is in the background.
                if (ACTION_MESSAGE.equals(action)) {
                    a(new b_2(intent.getExtras()));
                } else if (ACTION_NEW_TOKEN.equals(action)) {
                    a(intent.getStringExtra("token"));
                }
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
