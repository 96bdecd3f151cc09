// Stand-in for AndroidX's Fragment: the framework Fragment under the AndroidX name.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
