// Stand-in for AndroidX's FileProvider: only the path strategy lookup, which maps a file
// to content://<authority>/<encoded absolute path>.
package androidx.core.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileProvider {

    /** Returns the path strategy for the given authority. */
    public static b_2 a(Context context, String authority) {
        return new b_2(authority);
    }

    /** Turns files into content Uris under one authority. */
    public static class b_2 {
        private final String authority;

        public b_2(String authority) {
            this.authority = authority;
        }

        public Uri a(File file) {
            return new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(authority)
                    .encodedPath(Uri.encode(file.getAbsolutePath(), "/"))
                    .build();
        }
    }
}
