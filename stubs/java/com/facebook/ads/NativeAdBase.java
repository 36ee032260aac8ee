// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads), not the SDK.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** A native ad from a network with no ad to give: every load reports an error. */
public abstract class NativeAdBase implements Ad {
	public enum MediaCacheFlag { ALL }

	public NativeAdLoadConfigBuilder buildLoadAdConfig() {
		return new NativeAdLoadConfigBuilder();
	}

	/**
	 * Always posts a no-fill onError to the main looper, whereas the SDK requests an ad from the
	 * network.
	 */
	public void loadAd(final NativeLoadAdConfig config) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (config.listener != null) {
					config.listener.onError(NativeAdBase.this, new AdError(AdError.NO_FILL, "No fill"));
				}
			}
		});
	}

	public void unregisterView() {
	}

	public static class NativeAdLoadConfigBuilder {
		private NativeAdListener listener;

		public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
			this.listener = listener;
			return this;
		}

		/** Nothing is ever downloaded, so the flag changes nothing. */
		public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
			return this;
		}

		public NativeLoadAdConfig build() {
			return new NativeLoadAdConfig(listener);
		}
	}

	public static class NativeLoadAdConfig {
		final NativeAdListener listener;

		NativeLoadAdConfig(NativeAdListener listener) {
			this.listener = listener;
		}
	}
}
