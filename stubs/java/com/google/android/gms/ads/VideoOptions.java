// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

public class VideoOptions {
	private VideoOptions() {
	}

	public static class Builder {
		public VideoOptions build() {
			return new VideoOptions();
		}
	}
}
