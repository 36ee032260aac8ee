/*
 * Builder behind the sign-in internal API: every request to build a client throws
 * NoSuchMethodError, so that API cannot produce a working client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class UnsupportedClientBuilder extends com.google.android.gms.common.api.a.a_2 {
	@Override public final com.google.android.gms.common.api.a.f c(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, Object options, GoogleApiClient.b connectionCallbacks, GoogleApiClient.c connectionFailedListener) {
		throw new NoSuchMethodError();
	}
}
