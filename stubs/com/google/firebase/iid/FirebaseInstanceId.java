// Stand-in for FirebaseInstanceId: this device's token is made once per process from a random
// UUID and handed out in an already successful task.
package com.google.firebase.iid;

import c.c.b.a.l.g;
import c.c.c.i.a_2;
import c.c.c.i.w0;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * Firebase stores its token across restarts, but this one changes on every process start.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId l() {
        return INSTANCE;
    }

    public g<a_2> b() {
        return new g<>(true, new w0(TOKEN));
    }
}
