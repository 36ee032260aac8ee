/*
 * Immutable description of one downloaded file for the download lists: display name, extension,
 * path, size, modification date and play time. Only the play time is computed here. The
 * constructor opens the file with MediaMetadataRetriever, so each new instance does disk work and
 * belongs off the main thread. getShortName and getDate format the stored fields anew on each
 * call.
 */
package model;

import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One downloaded file as the download lists show it. Built off the main thread, since the
 * constructor reads the file's duration.
 */
public class MediaItem {
    private final String name;
    private final String type;
    private final String path;
    private final long size;
    private final Date date;
    private final long duration;

    /**
     * type is the file's extension; size is in bytes; date is when the file was last changed.
     */
    public MediaItem(String name, String type, String path, long size, Date date) {
        this.name = name;
        this.type = type;
        this.path = path;
        this.size = size;
        this.date = date;
        // The duration depends only on the path, so it is read once here and kept, rather than
        // reopening the file whenever a list row is drawn.
        this.duration = readDuration(path);
    }

    /**
     * The play time in milliseconds, or 0 for an image or a file that cannot be read.
     */
    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration entry gives 0. A value that does not parse as a long throws, and
            // the catch below turns that into 0 as well.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Release runs on success and failure alike. Its own exception is swallowed so it
                // cannot replace the value already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    /**
     * The name cut to max characters, with "..." when it was longer.
     */
    public String getShortName(int max) {
        // With max 5, "Insta_abc" becomes "Insta..." (5 characters plus the dots), while a name of
        // exactly max characters is returned unchanged.
        return name.length() > max ? name.substring(0, max) + "..." : name;
    }

    public String getDate() {
        // A new SimpleDateFormat is made per call, since instances of that class are not safe to
        // share between threads. The pattern gives day, month and four-digit year separated by
        // slashes.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    public long getDuration() {
        return duration;
    }
}
