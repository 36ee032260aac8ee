/*
 * Static helpers for downloaded media: getSize reads the byte size behind a file or content URI,
 * and formatDuration turns a millisecond count into a clock-style string.
 */
package utils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.Locale;

public class MediaUtils {

    /**
     * The size in bytes of the file behind uri, or 0 when it cannot be read.
     */
    public static long getSize(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file URI is measured directly through File.length, which gives 0 for a missing
            // file. Every other scheme goes through the content resolver.
            return new File(uri.getPath()).length();
        }
        // Try-with-resources closes the descriptor. Any failure to open it, such as a missing
        // entry, becomes 0.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            return fd == null ? 0 : fd.getStatSize();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour: 83000 gives "1:23".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // 3723000 ms is 3723 s, giving "1:02:03". Below an hour the minutes are not padded, so
            // 59999 ms gives "0:59". Locale.US keeps the digits ASCII on every device.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
