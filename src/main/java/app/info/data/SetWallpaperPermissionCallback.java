/*
 * Keeps the constructor arguments in final fields until a() runs. The two-argument a() ignores the
 * denied list and toasts with the context it is given, not the stored one.
 */
package app.info.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * On grant, hands the stored context, activity, text and image to ShareHelper.setWallpaper. On denial only a toast
 * appears.
 */
public class SetWallpaperPermissionCallback extends c.d.a.a.a_2 {

    public final Context context;
    /**
     * text is only passed on to ShareHelper.setWallpaper.
     */
    public final String text;
    public final Activity activity;
    public final Bitmap image;

    public SetWallpaperPermissionCallback(Context context, Activity activity, String text, final Bitmap image) {
        this.context = context;
        this.activity = activity;
        this.text = text;
        this.image = image;
    }

    @Override
    public void a() {
        ShareHelper.setWallpaper(context, activity, text, image);
    }

    @Override
    public void a(final Context context, ArrayList<String> deniedCan) {
        Toast.makeText(context, "Denied", Toast.LENGTH_SHORT).show();
    }
}
