// Stand-in for AndroidX Navigation's NavDestination (short name a.q.i):
// one destination of a navigation graph, with its id, parent graph, class name and label.
package a.q;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayDeque;

public class i {
    public int d;
    public j c_4;
    public String className;
    public CharSequence label;

    // The ids from the root graph down to this destination.
    public int[] a() {
        ArrayDeque<Integer> ids = new ArrayDeque<>();
        for (i node = this; node != null; node = node.c_4) {
            ids.addFirst(node.d);
        }
        int[] result = new int[ids.size()];
        int index = 0;
        for (int id : ids) {
            result[index++] = id;
        }
        return result;
    }

    // A readable name for an id: its resource entry name, or the number when it is no resource.
    public static String a(Context context, int id) {
        if (context != null) {
            try {
                // Gives only the entry name; AndroidX's NavDestination gives the full resource
                // name with package and type.
                return context.getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                // not a resource id
            }
        }
        return Integer.toString(id);
    }
}
