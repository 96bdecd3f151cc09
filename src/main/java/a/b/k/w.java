package a.b.k;

import a.q.f;
import a.q.i;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import apd.general.PakistanJobNews.R;

import app.info.data.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

/**
 * The app's share helpers, and the two navigation look-ups that its screens use.
 */
public class w {

    private static final String WHATSAPP = "com.whatsapp";

    /** Saves the image; the storage permissions are already granted. */
    public static void a(Context context, Activity activity, String text, Bitmap image) {
        AppHelper.saveImage(context, image);
    }

    /** Sets the image as wallpaper; its permissions are already granted. */
    public static void b(Context context, Activity activity, String text, Bitmap image) {
        AppHelper.setWallpaper(context, image);
    }

    /** Shares the image with its caption through a chooser. */
    public static void c(Context context, Activity activity, String caption, Bitmap image) {
        activity.startActivity(Intent.createChooser(imageIntent(context, caption, image), "Share using : "));
    }

    /** Shares the image to WhatsApp. */
    public static void d(Context context, Activity activity, String caption, Bitmap image) {
        activity.startActivity(imageIntent(context, caption, image).setPackage(WHATSAPP));
    }

    /** Shares a text through a chooser. */
    public static void a(Activity activity, String text, String subject) {
        activity.startActivity(Intent.createChooser(textIntent(text, subject), "Share using : "));
    }

    /** Shares a text to WhatsApp. */
    public static void b(Activity activity, String text, String subject) {
        activity.startActivity(textIntent(text, subject).setPackage(WHATSAPP));
    }

    /** The NavController of the nav host with that id, made on the first look-up. */
    public static f a(Activity activity, int hostId) {
        View host = activity.findViewById(hostId);
        f controller = (f) host.getTag();
        if (controller == null) {
            controller = new f(activity, hostId, R.xml.mobile_navigation);
            host.setTag(controller);
        }
        return controller;
    }

    /** Whether the destination or one of its parents is among the ids. */
    public static boolean a(i destination, Set<Integer> ids) {
        for (i node = destination; node != null; node = node.c_4) {
            if (ids.contains(node.d)) {
                return true;
            }
        }
        return false;
    }

    private static Intent textIntent(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** Writes the image to the app's cache and shares it as a content Uri. */
    private static Intent imageIntent(Context context, String caption, Bitmap image) {
        File file = new File(context.getExternalCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = FileProvider.a(context, context.getPackageName() + ".provider").a(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
