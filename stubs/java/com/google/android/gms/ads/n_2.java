// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** A loaded full-screen ad (app.ads.AdLoader.LoadCallback.onLoaded); none is ever loaded here. */
public abstract class n_2 {
}
