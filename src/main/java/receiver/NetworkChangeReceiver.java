/*
 * Broadcast receiver holding a strong reference to the main activity. On every broadcast it gets,
 * it calls initAds on that activity. It never reads the intent, so any broadcast it is registered
 * for triggers the reload.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirolix.allvideodownloder.activity.activity.AONE_MainActivity;

/**
 * Registered by AONE_MainActivity.onResume for connectivity changes; each one reloads the
 * promoted apps through initAds (online list, or the saved one when offline).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final AONE_MainActivity activity;

    public NetworkChangeReceiver(AONE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initAds();
    }
}
