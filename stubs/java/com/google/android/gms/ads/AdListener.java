// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** Ad events; every one does nothing unless overridden. This stand-in only ever fails a load. */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
