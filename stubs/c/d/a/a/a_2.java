// Stand-in for the permissions library's PermissionHandler (short name a_2): told whether all
// requested permissions are granted or which ones are denied.
package c.d.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a_2 {
    public abstract void a();

    public abstract void a(Context context, ArrayList<String> deniedPermissions);
}
