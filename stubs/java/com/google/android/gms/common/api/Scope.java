// Plain stand-in for Google Play services sign-in (com.google.android.gms.common.api), not the SDK.
package com.google.android.gms.common.api;

/** A permission a sign-in asks for, such as "profile" or "email"; nothing here reads it back. */
public final class Scope {
	public Scope(String scopeUri) {
	}
}
