/*
 * Holds app-wide static state that several screens read and write: the ad unit id strings, two
 * promoted-app lists, the more-apps and privacy links, plus a connectivity check and a
 * default-preferences lookup. The lists start empty and the links null until other code fills
 * them, so readers must handle both cases.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import model.AppItem;

/**
 * Ad unit ids shared by every screen, the promoted-apps lists and links that AppListLoader and
 * AONE_MainActivity.fetchSplashData fill, and the connection check the screens use.
 */
public class AdUnitIds {

    // Plain ids; the ad stand-ins of stubs/ take any string.
    public static String fbNativeBannerId = "fb_native_banner";
    public static String fbInterstitialId = "fb_interstitial";
    public static String admobInterstitialId = "admob_interstitial";

    /**
     * One shared mutable list per process. Nothing here locks it, so every reader sees whatever
     * the last writer left.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();
    public static ArrayList<AppItem> secondaryAppList = new ArrayList<>();
    public static String moreAppsLink;
    public static String privacyLink;

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may give null, so the manager is checked before asking for the active
        // network. Having no active network also yields false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The string stored under key in the default preferences, or "" when there is none.
     */
    public static String readPreference(Context context, String key) {
        // Reads the app's default preferences file, the same one GalleryFragment takes its "color"
        // setting from.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
