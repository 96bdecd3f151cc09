// Stand-in for the Mobile Ads start-up (MobileAds.initialize, short name g42): nothing to set up;
// completion is reported to the listener on the main looper.
package c.c.b.a.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.a.q.b_2;
import c.c.b.a.a.q.c_2;

public class g42 {
    private static final g42 INSTANCE = new g42();

    public static g42 a() {
        return INSTANCE;
    }

    /**
     * context and appId go unused here, unlike the real SDK start-up.
     */
    public void a(Context context, String appId, c_2 listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
        }
    }
}
