// Plain stand-in for Google Play services sign-in (com.google.android.gms.common.api), not the SDK.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

/**
 * An API, named and paired with the builder of its client and that client's key. Nothing here
 * looks an API up, so it keeps none of them.
 */
public final class a<O> {
	/**
	 * Accepts a null builder or key, which the Play services Api constructor rejects.
	 */
	public <C extends f> a(String name, a_2<C, O> clientBuilder, g_2<C> clientKey) {
	}

	/** Builds an API's client (c) from its options O. */
	public abstract static class a_2<T extends f, O> {
		public abstract T c(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, O options, GoogleApiClient.b connectionCallbacks, GoogleApiClient.c connectionFailedListener);
	}

	/** An API's options. */
	public interface d {
	}

	/** An API's client. */
	public interface f {
	}

	/** The key an API's client is found by. */
	public static final class g_2<C extends f> {
	}
}
