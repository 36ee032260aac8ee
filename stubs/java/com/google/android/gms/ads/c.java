// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** Interstitial events of m_2; G(int) is the failed load, the only one this stand-in sends. */
public abstract class c {
	public void C() {
	}

	public void G(int errorCode) {
	}

	public void K() {
	}

	public void P() {
	}

	public void S() {
	}
}
