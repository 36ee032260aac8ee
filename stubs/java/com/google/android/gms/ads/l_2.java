// Plain stand-in for Google AdMob (com.google.android.gms.ads), not the SDK.
package com.google.android.gms.ads;

/** Callback for a shown full-screen ad (app.ads.AdLoader.showAd). */
public abstract class l_2 {
}
