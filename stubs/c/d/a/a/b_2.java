// Stand-in for the permissions library's Permissions.check (short name b_2): checks the current
// grants only; no dialog is shown and nothing is requested.
package c.d.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class b_2 {

    /**
     * The rationale is ignored too; the library shows it in a dialog before asking again.
     */
    public static void a(Context context, String[] permissions, String rationale, a_2 options,
            c.d.a.a.a_2 handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.a();
        } else {
            handler.a(context, denied);
        }
    }

    /** Options: dialog titles, set by callers but unused since no dialog is shown. */
    public static class a_2 {
        public String c;
        public String d;
    }
}
