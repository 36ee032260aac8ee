/*
 * Defines the sign-in API descriptor: API pairs the name "SignIn.API" with SignInClientBuilder and
 * a client key, so clients built from it receive SignInOptions. The static block also builds two
 * Scope objects and an internal API whose builder throws, and keeps none of them.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import signinclient.SignInClientImpl;

public final class SignIn {

	private static final com.google.android.gms.common.api.a.g_2<SignInClientImpl> CLIENT_KEY = new com.google.android.gms.common.api.a.g_2<>();
	private static final com.google.android.gms.common.api.a.g_2<SignInClientImpl> INTERNAL_CLIENT_KEY = new com.google.android.gms.common.api.a.g_2<>();
	public static final com.google.android.gms.common.api.a.a_2<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
	public static final com.google.android.gms.common.api.a<SignInOptions> API;
	private static final com.google.android.gms.common.api.a.a_2<SignInClientImpl, Object> INTERNAL_CLIENT_BUILDER = new UnsupportedClientBuilder();

	static {
		new Scope("profile");
		new Scope("email");
		API = new com.google.android.gms.common.api.a<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
		new com.google.android.gms.common.api.a<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
	}
}
