/*
 * Downloads a JSON list of promoted apps on a plain background thread and returns it as AppItem
 * objects. load fetches the text and checks the status flag. For the primary list it also stores
 * the raw JSON and copies two links into AdUnitIds before parse reads the data array. The result
 * goes back through a main-thread Handler to the calling Context when that Context implements
 * Callback. The secondary flag is passed back unchanged so one Callback can tell the two lists
 * apart.
 */
package applist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AdUnitIds;
import model.AppItem;

/**
 * Loads the promoted-apps list: {"status":true,"ac_link":..,"privacy_link":..,"data":[apps]},
 * each app {"app_name":..,"app_icon":..,"app_link":..}.
 */
public class AppListLoader {

    public interface Callback {
        void onAppsLoaded(ArrayList<AppItem> list, boolean secondary);
    }

    /**
     * Fetches url off the main thread and hands the apps to context, a Callback, on the main
     * thread; a failed fetch hands an empty list. The primary list's JSON is kept under
     * "splash_json" for AONE_MainActivity.fetchSplashData to read when offline.
     */
    public void load(final Context context, final String url, final boolean secondary) {
        // Created on the calling thread but bound to the main looper, so the post below runs on
        // the UI thread whichever thread calls load.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Filled only on success. Because addAll runs only after parse returns, any
                // exception leaves the list empty and never half-filled.
                final ArrayList<AppItem> list = new ArrayList<>();
                try {
                    String json = fetch(url);
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-boolean status throws into the catch and gives an empty
                    // list. A status of false gives an empty list and leaves the stored data
                    // untouched.
                    if (jsonObject.getBoolean("status")) {
                        if (!secondary) {
                            // Saved before the data array is parsed, so an answer whose data array
                            // is broken still replaces the stored JSON.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("splash_json", json).apply();
                            // A missing or empty link keeps the current AdUnitIds value rather
                            // than clearing it.
                            if (!TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                                AdUnitIds.moreAppsLink = jsonObject.optString("ac_link");
                            }
                            if (!TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                                AdUnitIds.privacyLink = jsonObject.optString("privacy_link");
                            }
                        }
                        list.addAll(parse(jsonObject.getJSONArray("data")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A Context that is not a Callback gets nothing, and the list is dropped.
                        if (context instanceof Callback) {
                            ((Callback) context).onAppsLoaded(list, secondary);
                        }
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 seconds each for connecting and reading, so a dead server ends in the empty-list path
        // instead of blocking the thread indefinitely.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Only exactly 200 is accepted; the second getResponseCode call returns the same code
            // for the message.
            if (connection.getResponseCode() != 200) {
                throw new Exception("Server returned HTTP " + connection.getResponseCode());
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] data = new byte[8192];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }
            inputStream.close();
            return outputStream.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads each app of the "data" array. Static, so it also serves before any load has run.
     */
    public static ArrayList<AppItem> parse(JSONArray jsonArray) throws JSONException {
        ArrayList<AppItem> list = new ArrayList<>();
        // optString turns missing fields into "", so an entry without a name is still kept; an
        // entry that is not an object throws from getJSONObject.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject app = jsonArray.getJSONObject(i);
            list.add(new AppItem(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
        }
        return list;
    }
}
