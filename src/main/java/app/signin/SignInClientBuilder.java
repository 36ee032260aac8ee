/*
 * Builds the SignInClientImpl for the sign-in API and passes through the context, looper, client
 * settings and connection callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import signinclient.SignInClientImpl;

final class SignInClientBuilder extends com.google.android.gms.common.api.a.a_2 {
	@Override public final com.google.android.gms.common.api.a.f c(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, Object options, GoogleApiClient.b connectionCallbacks, GoogleApiClient.c connectionFailedListener) {
		SignInOptions signInOptions = (SignInOptions) options;
		// Callers may pass no options; falling back to DEFAULT_OPTIONS means the client is always
		// built with non-null options.
		if(signInOptions == null) {
			signInOptions = SignInOptions.DEFAULT_OPTIONS;
		}

		return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
	}
}
