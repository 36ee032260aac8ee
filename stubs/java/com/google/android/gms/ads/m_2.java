// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial (f sets the unit, c loads, d sets the listener): every load fails. */
public class m_2 {
	private c listener;

	public m_2(Context context) {
	}

	public void f(String adUnitId) {
	}

	/** The failure is posted, so a listener set just after c() still hears it. */
	public void c(e request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.G(AdLoader.NO_FILL);
				}
			}
		});
	}

	public void d(c listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded: never. */
	public boolean b() {
		return false;
	}

	/** Shows the ad: there is none. */
	public void i() {
	}
}
