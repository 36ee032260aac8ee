// Plain stand-in for Google Play services sign-in (com.google.android.gms.common.internal), not the SDK.
package com.google.android.gms.common.internal;

/** A signed-in account, as app.signin.SignInClient.saveAccount takes it. */
public interface l_2 {
}
