/*
 * Declares the sign-in client operations on top of the Play services client interface: connect,
 * sign in with a request, disconnect, and save an account accessor.
 */
package app.signin;

import com.google.android.gms.common.internal.IAccountAccessor;

import signinclient.SignInRequest;

public interface SignInClient extends com.google.android.gms.common.api.a.f {
	void connect();

	void signIn(SignInRequest request);

	void disconnect();

	void saveAccount(IAccountAccessor account, boolean newAccount);
}
