/*
 * Builds and starts share intents for an item's text or image, either through the system chooser
 * or aimed at the WhatsApp package. It passes save and wallpaper requests straight on to
 * AppHelper. An image share first writes the bitmap to one fixed JPEG in the external cache, then
 * hands that file out as a content Uri with read permission granted. Every image share therefore
 * overwrites the file of the share before it.
 */
package app.info.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's share helpers.
 */
public class ShareHelper {

    /**
     * setPackage with this name sends the intent straight to WhatsApp and skips the chooser.
     */
    private static final String WHATSAPP = "com.whatsapp";

    /** Saves the image; the storage permissions are already granted. */
    public static void saveImage(Context context, Activity activity, String text, Bitmap image) {
        AppHelper.saveImage(context, image);
    }

    /** Sets the image as wallpaper; its permissions are already granted. */
    public static void setWallpaper(Context context, Activity activity, String text, Bitmap image) {
        AppHelper.setWallpaper(context, image);
    }

    /** Shares the image with its caption through a chooser. */
    public static void shareImage(Context context, Activity activity, String caption, Bitmap image) {
        activity.startActivity(Intent.createChooser(imageIntent(context, caption, image), "Share using : "));
    }

    /** Shares the image to WhatsApp. */
    public static void shareImageToWhatsApp(Context context, Activity activity, String caption, Bitmap image) {
        activity.startActivity(imageIntent(context, caption, image).setPackage(WHATSAPP));
    }

    /** Shares a text through a chooser. */
    public static void shareText(Activity activity, String text, String subject) {
        activity.startActivity(Intent.createChooser(textIntent(text, subject), "Share using : "));
    }

    /** Shares a text to WhatsApp. */
    public static void shareTextToWhatsApp(Activity activity, String text, String subject) {
        activity.startActivity(textIntent(text, subject).setPackage(WHATSAPP));
    }

    /**
     * Both text paths use this plain-text SEND intent; the subject and the text go in as extras.
     */
    private static Intent textIntent(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** Writes the image to the app's cache and shares it as a content Uri. */
    private static Intent imageIntent(Context context, String caption, Bitmap image) {
        // Because the name is fixed, each image share replaces the last shared image.
        File file = new File(context.getExternalCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 on the 0–100 JPEG scale. A failed write is only printed, and the
            // intent is still built around whatever the file then holds.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The authority is the package name plus ".provider", e.g.
        // apd.general.PakistanJobNews.provider for that package, so a provider must be declared
        // under that exact authority.
        Uri uri = FileProvider.a(context, context.getPackageName() + ".provider").a(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        // Lets the receiving app read the content Uri without holding its own permission on the
        // provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
