// Stand-in for Firebase Cloud Messaging's RemoteMessage (short name b_2): wraps the extras of the
// delivered intent, giving the data map and the notification part.
package c.c.c.l;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public Bundle b;

    public b_2(Bundle extras) {
        this.b = extras == null ? new Bundle() : extras;
    }

    /** The data payload: every string extra except the reserved keys. */
    @SuppressWarnings("deprecation")
    public Map<String, String> c() {
        Map<String, String> data = new HashMap<>();
        for (String key : b.keySet()) {
            Object value = b.get(key);
            if (value instanceof String && !isReserved(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null when the extras hold no title and no body. */
    public a_2 d() {
        // Only title and body are read; the real notification part also carries fields such as the
        // icon and the click action.
        String title = b.getString("gcm.notification.title");
        String body = b.getString("gcm.notification.body");
        if (title == null && body == null) {
            return null;
        }
        return new a_2(title, body);
    }

    private static boolean isReserved(String key) {
        return key.equals("from") || key.equals("collapse_key") || key.equals("message_type")
                || key.startsWith("google.") || key.startsWith("gcm.");
    }

    public static class a_2 {
        public String a;
        public String b;

        public a_2(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
