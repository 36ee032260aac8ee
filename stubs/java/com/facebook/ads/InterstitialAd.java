// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad from a network with no ad to give: every load fails, nothing is shown. */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	/**
	 * Ignores both arguments; the SDK uses the placement id to request ads.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always posts a no-fill onError; the SDK requests an ad instead.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL, "No fill"));
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void show() {
	}
}
