// Plain stand-in for Google Play services (com.google.android.gms.common.internal), not the SDK.
package com.google.android.gms.common.internal;

/** Argument checks. */
public final class r_2 {
	private r_2() {
	}

	/** Returns obj, or throws NullPointerException with msg when obj is null. */
	public static <T> T j(T obj, Object msg) {
		if (obj == null) {
			throw new NullPointerException(String.valueOf(msg));
		}
		return obj;
	}
}
