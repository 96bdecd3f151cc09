// Stand-in for AndroidX Core's TaskStackBuilder (short name a.i.e.p):
// collects intents and starts them together as one task stack.
package a.i.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class p {
    public ArrayList<Intent> b = new ArrayList<>();

    private final Context context;

    public p(Context context) {
        this.context = context;
    }

    public p a(Intent intent) {
        b.add(intent);
        return this;
    }

    public void a() {
        if (b.isEmpty()) {
            throw new IllegalStateException("No intents added to the task stack; cannot start activities");
        }
        Intent[] intents = b.toArray(new Intent[0]);
        // Flags are added only when the context is not an Activity; AndroidX adds them to the
        // first intent always.
        if (!(context instanceof Activity)) {
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        }
        context.startActivities(intents);
    }
}
