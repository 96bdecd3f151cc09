// Stand-in for AndroidX's FileProvider: the path strategy lookup, which maps a file to
// content://<authority>/<encoded absolute path>, and the provider that the manifest declares under
// that authority, which lets the app that receives such a Uri read the file, read-only and only
// inside the app's own cache and files dirs or the external storage that it saves images to.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /** Returns the path strategy for the given authority. */
    public static b_2 a(Context context, String authority) {
        // The context's path configuration is ignored; AndroidX reads the allowed roots from the
        // provider's meta-data.
        return new b_2(authority);
    }

    /** Turns files into content Uris under one authority. */
    public static class b_2 {
        private final String authority;

        public b_2(String authority) {
            this.authority = authority;
        }

        public Uri a(File file) {
            // Any file maps, by absolute path; AndroidX maps to a configured root name plus
            // relative path and throws outside those roots.
            return new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(authority)
                    .encodedPath(Uri.encode(file.getAbsolutePath(), "/"))
                    .build();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file is always read-only; AndroidX opens it with the
        // requested mode.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    /** The file that the Uri names, when it lies inside the app's own or external storage. */
    private File fileOf(Uri uri) throws FileNotFoundException {
        Context context = getContext();
        try {
            File file = new File(uri.getPath()).getCanonicalFile();
            for (File root : new File[] {context.getCacheDir(), context.getFilesDir(),
                    context.getExternalCacheDir(), context.getExternalFilesDir(null),
                    Environment.getExternalStorageDirectory()}) {
                if (root != null && file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    return file;
                }
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        throw new SecurityException("Not inside the app's or external storage: " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // AndroidX returns a cursor with display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
