/*
 * Helpers over java.io.File for listing a folder, splitting a name at its last dot, and reading a
 * path's modified time or whether it exists. The instance methods keep no state; getInstance
 * shares one object and ignores its Context.
 */
package app.files;

import android.content.Context;

import java.io.File;
import java.util.Date;

/**
 * File helpers for the download folders. Listings are never null: a missing or unreadable folder
 * gives an empty array.
 */
public class FileUtils {
    private static FileUtils instance;

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * The entries of dir, folders included, in no particular order.
     */
    public File[] getFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a folder or can't be read; returning an empty
        // array instead spares callers a null check.
        return files != null ? files : new File[0];
    }

    /**
     * Same as getFiles.
     */
    public File[] listFiles(File dir) {
        return getFiles(dir);
    }

    /**
     * The text after the last dot of name, or "" when it has none: "a.b.mp4" gives "mp4".
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // With no dot, lastIndexOf gives -1 and the result is ""; a trailing dot, as in "a.", also
        // gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * name without its last dot and what follows: "a.b.mp4" gives "a.b".
     */
    public static String removeExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The file's last-modified time.
     */
    public static Date getFileDate(String path) {
        // lastModified is 0 for a missing file, which gives the 1970 epoch as the Date.
        return new Date(new File(path).lastModified());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
