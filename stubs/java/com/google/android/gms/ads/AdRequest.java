// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
