// Plain stand-in for Google Play services sign-in (com.google.android.gms.common.api), not the SDK.
package com.google.android.gms.common.api;

/**
 * Unlike Play services' GoogleApiClient, this class declares no methods, such as connect().
 */
public abstract class GoogleApiClient {
	/** Connection callbacks handed to a client builder. */
	public interface b {
	}

	/** Connection-failure listener handed to a client builder. */
	public interface c {
	}
}
