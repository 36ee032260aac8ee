/*
 * Wraps the private "instagram_login" SharedPreferences in string and boolean getters and setters
 * keyed by the public constants. Reads fall back to "" and false, so a key never written reads the
 * same as one cleared on sign-out.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram sign-in that AONE_LoginActivity stores and AONE_FacebookActivity reads, kept in
 * SharedPreferences so it survives restarts. Signing out writes "" and false over each key.
 */
public class PrefsManager {
    public static final String KEY_USERNAME = "insta_username";
    public static final String KEY_PASSWORD = "insta_password";
    public static final String KEY_SESSION_ID = "insta_session_id";
    public static final String KEY_USER_ID = "insta_user_id";
    public static final String KEY_LOGGED_IN = "insta_logged_in";

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // MODE_PRIVATE lets only this app read the file.
        preferences = context.getSharedPreferences("instagram_login", Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences per name, so every instance sees the same values.
     */
    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right afterwards sees the new value, and the caller doesn't wait for the disk.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
