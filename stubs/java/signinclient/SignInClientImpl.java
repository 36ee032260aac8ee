// Plain stand-in for the Google sign-in client (Play services), not the SDK: it does no network
// and signs nobody in.
package signinclient;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.d;

import app.signin.SignInClient;
import app.signin.SignInOptions;

public class SignInClientImpl implements SignInClient {
	/**
	 * Ignores every argument, so the connection callbacks and the failure listener are never
	 * called.
	 */
	public SignInClientImpl(Context context, Looper looper, boolean requireSignIn, d clientSettings, SignInOptions options, GoogleApiClient.b connectionCallbacks, GoogleApiClient.c connectionFailedListener) {
	}

	@Override public void connect() {
		Log.i("SignInClientImpl", "No sign-in service here: not signed in.");
	}

	@Override public void signIn(SignInRequest request) {
	}

	@Override public void disconnect() {
	}

	@Override public void saveAccount(IAccountAccessor account, boolean newAccount) {
	}
}
