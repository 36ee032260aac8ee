// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** An ad request, built with e.a; a() is the request handed on to a loader. */
public class e {
	private e() {
	}

	public e a() {
		return this;
	}

	public static class a {
		public e d() {
			return new e();
		}
	}
}
