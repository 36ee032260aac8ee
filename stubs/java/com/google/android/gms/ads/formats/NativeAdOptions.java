// Plain stand-in for Google AdMob (com.google.android.gms.ads.formats), not the SDK.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
	private NativeAdOptions() {
	}

	public static class Builder {
		/** No ad is served, so the video options change nothing. */
		public Builder setVideoOptions(VideoOptions videoOptions) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
