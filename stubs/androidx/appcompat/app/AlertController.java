// Stand-in for AppCompat's AlertController: only its params holder b_2
// (AlertParams), read by the a.b.k.l builder.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {

    /** Dialog parameters: message and the two buttons. */
    public static class b_2 {
        public CharSequence f;                      // message
        public CharSequence i;                      // positive button text
        public DialogInterface.OnClickListener k;   // positive button listener
        public CharSequence l;                      // negative button text
        public DialogInterface.OnClickListener n;   // negative button listener
    }
}
