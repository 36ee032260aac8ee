// Plain stand-in for Google AdMob (com.google.android.gms.internal.ads), not the SDK.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/** One full-screen ad load (app.ads.AdLoader.load); a() starts it and it always fails. */
public class jr2 {
	private final app.ads.AdLoader.LoadCallback callback;

	/**
	 * Keeps only the callback; the ad unit and the request go nowhere.
	 */
	public jr2(Context context, String adUnitId, AdRequest request, int orientation, app.ads.AdLoader.LoadCallback callback) {
		this.callback = callback;
	}

	@SuppressWarnings("deprecation")
	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFailed(AdLoader.NO_FILL);
			}
		});
	}
}
