// Plain stand-in for the Google sign-in client's request (Play services), not the SDK.
package signinclient;

/** What a sign-in asks for; the stand-in client signs nobody in, so it carries nothing. */
public final class SignInRequest {
}
