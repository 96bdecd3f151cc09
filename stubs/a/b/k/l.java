// Stand-in for AppCompat's AlertDialog (short name a.b.k.l) and its Builder (a_2),
// built on the framework AlertDialog.
package a.b.k;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertController;

public class l extends android.app.AlertDialog {

    public l(Context context) {
        super(context);
    }

    /** Builder: fill in the params a_5, then a() creates the dialog. */
    public static class a_2 {
        private final Context context;
        public AlertController.b_2 a_5;

        public a_2(Context context) {
            this.context = context;
            this.a_5 = new AlertController.b_2();
        }

        /** Creates a dialog with the message and the buttons whose text is set. */
        public l a() {
            // Only the message and the positive and negative buttons are applied here; AppCompat's
            // create() also applies the title, icon, neutral button, custom view and cancelable
            // flag.
            l dialog = new l(context);
            AlertController.b_2 p = a_5;
            if (p.f != null) {
                dialog.setMessage(p.f);
            }
            if (p.i != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.i, p.k);
            }
            if (p.l != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.l, p.n);
            }
            return dialog;
        }
    }
}
