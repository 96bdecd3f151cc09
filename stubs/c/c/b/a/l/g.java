// Stand-in for Google Play services' Task (short name g): always already complete, holding
// whether it succeeded and its result; listeners are called on the main looper.
package c.c.b.a.l;

import android.os.Handler;
import android.os.Looper;

public class g<T> {
    private final boolean success;
    private final T result;

    public g(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    public boolean d() {
        return success;
    }

    /**
     * The result is returned even when unsuccessful, where Play services' getResult throws
     * instead.
     */
    public T b() {
        return result;
    }

    /**
     * Like Play services' addOnCompleteListener, this calls the listener on the main thread.
     */
    public g<T> a(c_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
