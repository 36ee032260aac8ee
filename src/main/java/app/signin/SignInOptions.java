/*
 * Immutable option set for the sign-in API. The constructor is private, so DEFAULT_OPTIONS is the
 * only instance. Each getter returns false or null, whatever arguments were given.
 */
package app.signin;

public final class SignInOptions implements com.google.android.gms.common.api.a.d {

	/**
	 * The argument order differs from the field order: the server client id comes third and
	 * idTokenRequested fourth, before hostedDomain and offlineAccess.
	 */
	public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, false, null, null);
	private final boolean forceCodeForRefreshToken;
	private final boolean serverAuthRequested;
	private final boolean idTokenRequested;
	private final boolean offlineAccess;
	private final String serverClientId;
	private final String hostedDomain;
	/**
	 * These are boxed Long so null can mean no time bound; both time fields are always null here.
	 */
	private final Long startTimeMillis;
	private final Long endTimeMillis;

	private SignInOptions(boolean forceCodeForRefreshToken, boolean serverAuthRequested, String serverClientId, boolean idTokenRequested, String hostedDomain, boolean offlineAccess, Long startTimeMillis, Long endTimeMillis) {
		// Every instance holds the default values; the arguments are not stored.
		this.forceCodeForRefreshToken = false;
		this.serverAuthRequested = false;
		this.serverClientId = null;
		this.idTokenRequested = false;
		this.offlineAccess = false;
		this.hostedDomain = null;
		this.startTimeMillis = null;
		this.endTimeMillis = null;
	}

	public final Long getStartTimeMillis() {
		return startTimeMillis;
	}

	public final String getHostedDomain() {
		return hostedDomain;
	}

	public final Long getEndTimeMillis() {
		return endTimeMillis;
	}

	public final String getServerClientId() {
		return serverClientId;
	}

	public final boolean isIdTokenRequested() {
		return idTokenRequested;
	}

	public final boolean isServerAuthRequested() {
		return serverAuthRequested;
	}

	public final boolean isForceCodeForRefreshToken() {
		return forceCodeForRefreshToken;
	}

	public final boolean isOfflineAccess() {
		return offlineAccess;
	}
}
