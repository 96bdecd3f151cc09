// Stand-in for AppCompat's AppCompatDelegate (short name a.b.k.o): only
// setCompatVectorFromResourcesEnabled, which just remembers the flag.
package a.b.k;

public class o {

    private static boolean vectorsEnabled;

    /** Records whether vector drawables may be loaded from resources. */
    public static void a(boolean enabled) {
        // Unlike AppCompat, this flag affects no resource loading here.
        vectorsEnabled = enabled;
    }
}
