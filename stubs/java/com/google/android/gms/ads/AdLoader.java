// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads from a network with no ad to give: every load reports a failure. */
public class AdLoader {
	public static final int NO_FILL = 3;

	private final AdListener listener;

	private AdLoader(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always posts onAdFailedToLoad(NO_FILL), unlike the SDK, which requests a native ad.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(NO_FILL);
				}
			}
		});
	}

	public static class Builder {
		private AdListener listener;

		/**
		 * Context and ad unit id are ignored.
		 */
		public Builder(Context context, String adUnitId) {
		}

		/** No ad ever loads, so the listener is never called. */
		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			this.listener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(listener);
		}
	}
}
