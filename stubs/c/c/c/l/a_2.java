// Stand-in for FirebaseMessaging (short name a_2): topic subscriptions are only recorded in
// `topics`; each returns an already successful task.
package c.c.c.l;

import c.c.b.a.l.g;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public g<Void> a(String topic) {
        topics.add(topic);
        return new g<>(true, null);
    }
}
